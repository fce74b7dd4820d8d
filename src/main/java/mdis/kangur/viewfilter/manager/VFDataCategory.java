/*
 * A serializable record holding a filter options list, written by hand as a version int followed
 * by the list.
 */
package mdis.kangur.viewfilter.manager;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;

public class VFDataCategory implements Serializable
{
	private static final long  serialVersionUID = -7954471727555567901L;
	
	public Integer			   mVersion = 2;
	public ViewFilterOptionsList mFilterOptionsList;
	
	public VFDataCategory()
	{	
	}
	
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
	{
		Integer version = ois.readInt();
		
		// A version-1 stream is read no further. Both fields then stay null, because
		// deserialization skips field initializers. Any other version reads the list and is marked
		// 2.
		if (version != 1)
		{
			mVersion = 2;
			mFilterOptionsList = (ViewFilterOptionsList)ois.readObject();
	    }
    }
	
	private void writeObject(ObjectOutputStream oos) throws IOException
	{
		oos.writeInt(mVersion);
		oos.writeObject(mFilterOptionsList);
	}	
}

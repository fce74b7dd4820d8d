/*
 * A persisted settings record for one country: the holder of chosen option values and the filter
 * list they apply to. It is written as a version int followed by both objects in a fixed order.
 * getViewFilterOptionsList rebuilds one option per stored filter and merges them into the holder.
 */
package mdis.kangur.viewfilter.manager;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import mdis.bidsystem2.viewfilter.ViewFilter;
import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.bidsystem2.viewfilter.ViewFiltersList;

public class VFDataCountry implements Serializable
{
	private static final long serialVersionUID = -8151753463672096552L;
	
    public Integer                mVersion = 2;
	public ViewFilterOptionsHolder mViewFilterOptionsHolder;
	public ViewFiltersList         mViewFilterList;
	
	public VFDataCountry()
	{	
	}
	
	/**
	 * Returns null when no filter list is stored. Otherwise mViewFilterOptionsHolder must be
	 * non-null, since mergeList is called on it.
	 */
	public ViewFilterOptionsList getViewFilterOptionsList()
	{
		ViewFilterOptionsList result = null;
		
		if (mViewFilterList != null)
		{
			result =new  ViewFilterOptionsList();
			
			for (ViewFilter viewFilter: mViewFilterList)
			{
				result.add(new ViewFilterOption(viewFilter));
			}
			
			mViewFilterOptionsHolder.mergeList(result);
		}
		
		return result;
	}
	
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
	{
		Integer version = ois.readInt();
		
		// A version-1 stream carries nothing more, so both fields stay null. The reads must follow
		// the order writeObject writes in.
		if (version != 1)
		{
			mVersion = 2;
			mViewFilterOptionsHolder = (ViewFilterOptionsHolder)ois.readObject();
			mViewFilterList = (ViewFiltersList)ois.readObject();
	    }
    }
	
	private void writeObject(ObjectOutputStream oos) throws IOException
	{
		oos.writeInt(mVersion);
		oos.writeObject(mViewFilterOptionsHolder);
		oos.writeObject(mViewFilterList);
	}	
}

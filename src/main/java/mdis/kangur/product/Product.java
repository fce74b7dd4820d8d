/*
 * Serializable product record with public fields for id, name, description, image strings,
 * parameters and a bitmap. The lists and the bitmap start empty rather than null, while id, name
 * and description start null.
 */
package mdis.kangur.product;

import java.io.Serializable;
import java.util.Vector;

import mdis.bidsystem2.kern.SerializableBitmap;

public class Product implements Serializable {
	public Long			mId;
	public String		mName;
	public String		mDescription;

	public Vector<String>		mImagesList	= new Vector<String>();
	public Vector<ProductParameter>	mParameters	= new Vector<ProductParameter>();
	public SerializableBitmap		mImage		= new SerializableBitmap();

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// mId must be set before toString is called, because a null mId throws
		// NullPointerException here.
		buffer.append(mId.toString());
		buffer.append(",");
		buffer.append(mName);
		buffer.append(",");
		buffer.append(mDescription);		
		buffer.append("\n");
		buffer.append("Parameters count: " + mParameters.size());
		return buffer.toString();
	}
	
	public String getName()
	{
		return mName;
	}
}

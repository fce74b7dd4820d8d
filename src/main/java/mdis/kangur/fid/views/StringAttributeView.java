/*
 * Shows only the attribute's name, in the string layout inflated by AttributeView; it is also the
 * factory's fallback for unknown types.
 */
package mdis.kangur.fid.views;

import android.widget.TextView;

import mdis.bidsystem2.fid.Attribute;
import mdis.kangur.R;

public class StringAttributeView extends AttributeView 
{
	public StringAttributeView(Attribute attrib)
	{
		mAttribute = attrib;
		mLayoutId = Integer.valueOf(R.layout.attributeview_string); 
	}
	
	@Override
	public void initViewData()
	{		
		TextView mNameView = 
				(TextView) mView.findViewById(R.id.attribViewName);
		
		mNameView.setText(mAttribute.mName);
	}

}

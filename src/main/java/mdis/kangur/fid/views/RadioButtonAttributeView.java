/*
 * Shows an attribute's name and a radio group with one button per '|'-separated option, added in
 * initViewData once AttributeView.initView has inflated the radio layout.
 */
package mdis.kangur.fid.views;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import mdis.bidsystem2.fid.Attribute;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class RadioButtonAttributeView extends AttributeView 
{	
	public RadioButtonAttributeView(Attribute attrib)
	{
		mAttribute = attrib;
		mLayoutId = Integer.valueOf(R.layout.attributeview_radiobutton); 
	}
	
	@Override
	public void initViewData()
	{		
		TextView mNameView = (TextView) mView.findViewById(R.id.attribViewName);

		
		mNameView.setText(mAttribute.mName);
		RadioGroup mRadioGroup = 
				(RadioGroup) mView.findViewById(R.id.radioGroup);
		String[] desc = mAttribute.mOptionsDescription.split("\\|");
		for (int i=0; i < desc.length; i++)
		{
			RadioButton cb = new RadioButton(KangurSystem.getContext());
			cb.setText(desc[i]);
			cb.setTextColor(Color.BLACK);
			// Adding the buttons to the RadioGroup makes them exclusive, so at most one option is
			// checked; none is checked at start.
			mRadioGroup.addView(cb);
		}
	}

}

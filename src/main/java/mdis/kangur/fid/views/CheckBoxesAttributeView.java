/*
 * Shows an attribute's name and one unchecked checkbox per option, built in initViewData after
 * AttributeView.initView has inflated the checkbox layout.
 */
package mdis.kangur.fid.views;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import mdis.bidsystem2.fid.Attribute;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class CheckBoxesAttributeView extends AttributeView
{
	public CheckBoxesAttributeView(Attribute attrib)
	{
		mAttribute = attrib;
		mLayoutId = Integer.valueOf(R.layout.attributeview_checkbox); 
	}
	
	@Override
	public void initViewData()
	{		
		TextView mNameView = (TextView) mView.findViewById(R.id.attribViewName);

		
		mNameView.setText(mAttribute.mName);
		LinearLayout layout = 
				(LinearLayout) mView.findViewById(R.id.layoutCheckBoxes);
		// Options are stored as a '|'-separated list
		String[] desc = mAttribute.mOptionsDescription.split("\\|");
		// The '|' is escaped because split takes a regex; "red|green|" gives two boxes since
		// trailing empty parts are dropped, while an empty description still gives one box with no
		// text.
		for (int i=0; i < desc.length; i++)
		{
			CheckBox cb = new CheckBox(KangurSystem.getContext());
			cb.setText(desc[i]);
			cb.setTextColor(Color.BLACK);
			layout.addView(cb);
		}
	}

}

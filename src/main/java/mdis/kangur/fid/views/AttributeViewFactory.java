/*
 * Chooses the AttributeView subclass for an Attribute from its mType, and for type 1 also from
 * mResponseType; any type without a branch, such as 0 or 7, falls back to StringAttributeView.
 */
package mdis.kangur.fid.views;

import mdis.bidsystem2.fid.Attribute;
import mdis.kangur.fid.IntegerRangeAttributeView;

public class AttributeViewFactory 
{
	public static AttributeView createView(Attribute attrib)
	{
		if (attrib.mType.intValue() == 1)
		{
			// Type 1 with response type 1 is shown as a plain string view
			if (attrib.mResponseType.intValue() == 1)
				return new StringAttributeView(attrib);
			else
				return new IntegerRangeAttributeView(attrib);
		}
		if (attrib.mType.intValue() == 4)
		{
			return new ComboBoxAttributeView(attrib);
		}
		if (attrib.mType.intValue() == 6)
		{
			return new CheckBoxesAttributeView(attrib);
		}
		if (attrib.mType.intValue() == 5)
		{
			return new RadioButtonAttributeView(attrib);
		}			
		// Types 2 and 3 share IntegerRangeAttributeView with type 1 whenever its response type is
		// not 1.
		if (attrib.mType.intValue() == 2)
		{
			return new IntegerRangeAttributeView(attrib);
		}	
		if (attrib.mType.intValue() == 3)
		{
			return new IntegerRangeAttributeView(attrib);
		}	
		return new StringAttributeView(attrib);
	}
}

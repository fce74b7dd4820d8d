/*
 * Picks the editor subclass for an option from its filter's control type, data type and range
 * flag; the caller then calls edit on the returned editor.
 */
package mdis.kangur.viewfilter.editor;

import mdis.bidsystem2.viewfilter.ViewFilter;
import mdis.bidsystem2.viewfilter.ViewFilterOption;

public class AttributeEditorFactory {
	public static AttributeEditor createView(ViewFilterOption value) {

		AttributeEditor view=null;
		
		Integer controlType =value.getViewFilter().getControlType();
		Integer dataType    =value.getViewFilter().getDataType();
		Boolean isRangeValue=value.getViewFilter().isRange();

		// Boxed Integers are compared with compareTo because == on them compares references. For
		// text controls, string data maps to the text editor, integer and long data to the integer
		// editors, and float data to the float editors, each split by the range flag.
		if(controlType.compareTo(ViewFilter.TYPE_TEXT)==0)
		{
				if(dataType.compareTo(ViewFilter.TYPE_STRING)==0)
					view=new TextAttributeEditor();
				else if(dataType.compareTo(ViewFilter.TYPE_INTEGER)==0)
					if(isRangeValue)
						view=new IntegerRangeAttributeEditor();
					else
						view=new IntegerAttributeEditor();
				else if(dataType.compareTo(ViewFilter.TYPE_LONG)==0)
					if(isRangeValue)
						view=new IntegerRangeAttributeEditor();
					else
						view=new IntegerAttributeEditor();
				else if(dataType.compareTo(ViewFilter.TYPE_FLOAT)==0)
					if(isRangeValue)
						view=new FloatRangeAttributeEditor();
					else
						view=new FloatAttributeEditor();
		}
		else if(controlType.compareTo(ViewFilter.TYPE_COMBOBOX)==0)
			view=new RadioGroupAttributeEditor(); 
		else if(controlType.compareTo(ViewFilter.TYPE_CHECKBOX)==0)
			view=new CheckboxAttributeEditor();
		
		// Null for any other combination, such as a text control with another data type, or an
		// unknown control type.
		return view;
	}
}

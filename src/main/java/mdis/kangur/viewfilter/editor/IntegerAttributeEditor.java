/*
 * Edits a single integer option, also used for long data, through one text field. The field is
 * filled from the option's value id, and the parsed number is saved back as text.
 */
package mdis.kangur.viewfilter.editor;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.viewfilter.IViewFiltersDataManager2;

public class IntegerAttributeEditor extends AttributeEditor {
	
	public void edit(ViewFilterOption value,IViewFiltersDataManager2 mManager) {
		this.mManager=mManager;
		init(value);
    	initLayout();
    	
    	show();
	}

	private void initLayout() {
                    
            LayoutInflater factory = LayoutInflater.from(new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));
            mView = factory.inflate(R.layout.attributeview_integer_alert, null);
        	
           	TextView view=(TextView)mView.findViewById(R.id.attributeIntegerRangeInfo);
           
           	EditText valueView=(EditText)mView.findViewById(R.id.attributeInteger);
           	
           	if(mAttributeValue.isSet())
           		valueView.setText(mAttributeValue.getValueId());
           	else
           		valueView.setText("");

          	// Puts the cursor after any existing text.
          	valueView.setSelection(valueView.getText().length());

           
   }
	
	public Boolean saveOptions() {
    	Integer rValue=0;
       	
       	TextView valueView=(TextView)mView.findViewById(R.id.attributeInteger);
       	
       	try
       	{
       		// Integer.valueOf accepts an optional sign and decimal digits within int range, so
       		// "007" is stored as "7". Empty text, decimals such as "2.5", or values beyond
       		// 2147483647 throw, and the handler returns true, so the dialog closes with the option
       		// unchanged.
       		rValue=Integer.valueOf(valueView.getText().toString());
       	}
       	catch(NumberFormatException nfe)
       	{
       		return true;
       	}
    	
       	mAttributeValue.setValueId(rValue.toString());
        mManager.getObserversManager().onDataStateChanged(0);
		return true;
	}

	/**
	 * Resets the option and notifies the observers; the neutral button then closes the dialog.
	 */
	public void clearOptions() {
		mAttributeValue.reset();
        mManager.getObserversManager().onDataStateChanged(0);
	}

}

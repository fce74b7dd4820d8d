/*
 * Edits a single float value option through one text field. The field is filled from the option's
 * value id, and the parsed float is saved back as text.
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

public class FloatAttributeEditor extends AttributeEditor {

	public void edit(ViewFilterOption value,IViewFiltersDataManager2 mManager) {
		this.mManager=mManager;
		init(value);
    	initLayout();
    	
    	show();
	}

	private void initLayout() {
		
        LayoutInflater factory = LayoutInflater.from(new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));
        mView = factory.inflate(R.layout.attributeview_float_alert, null);
    	
       	TextView view=(TextView)mView.findViewById(R.id.attributeFloatRangeInfo);
       
       	EditText valueView=(EditText)mView.findViewById(R.id.attributeFloat);
       	
       	if(mAttributeValue.isSet())
       		valueView.setText(mAttributeValue.getValueId());
       	else
       		valueView.setText("");

      	// Puts the cursor after any existing text.
      	valueView.setSelection(valueView.getText().length());

       
	}
	
	public Boolean saveOptions() {
		
       	Float rValue=0.f;
       	
       	TextView valueView=(TextView)mView.findViewById(R.id.attributeFloat);
       	
       	try
       	{
       		// Empty or non-numeric text throws here, and the handler returns true, so the dialog
       		// closes and the option keeps its previous value.
       		rValue=Float.valueOf(valueView.getText().toString());
       	}
       	catch(NumberFormatException nfe)
       	{
       		return true;
       	}
    	
       	// Stored in Float's own string form: for example "1.50" becomes "1.5" and "1e3" becomes
       	// "1000.0".
       	mAttributeValue.setValueId(rValue.toString());
        mManager.getObserversManager().onDataStateChanged(0);
		return true;
		
	}

	public void clearOptions() {
		mAttributeValue.reset();
        mManager.getObserversManager().onDataStateChanged(0);
	}
}

/*
 * Edits a float range option with a minimum field and a maximum field, each optional. initLayout
 * fills the fields from the option when it is set. saveOptions parses both fields, checks their
 * order and writes the bounds back, returning false to keep the dialog open on bad input.
 */
package mdis.kangur.viewfilter.editor;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.viewfilter.IViewFiltersDataManager2;

public class FloatRangeAttributeEditor extends AttributeEditor{

	public void edit(ViewFilterOption value,IViewFiltersDataManager2 mManager) {
		this.mManager=mManager;
		init(value);
    	initLayout();
    	
    	show();
	}

	private void initLayout() {
                    
            LayoutInflater factory = LayoutInflater.from(new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));
            mView = factory.inflate(R.layout.attributeview_floatrange_alert, null);
        	
           	TextView view=(TextView)mView.findViewById(R.id.attributeIntegerRangeInfo);
           
           	EditText valueMinView=(EditText)mView.findViewById(R.id.attributeIntegerMin);
        	TextView valueMaxView=(TextView)mView.findViewById(R.id.attributeIntegerMax);

           	
           	// Each bound is shown only when it is set; an unset option clears both fields.
           	if(mAttributeValue.isSet()){
               	if(mAttributeValue.getMinValue()!=null)
               		valueMinView.setText(mAttributeValue.getMinValue());
               	else
               		valueMinView.setText("");               		
           		if(mAttributeValue.getMaxValue()!=null)
           			valueMaxView.setText(mAttributeValue.getMaxValue());
               	else
               		valueMaxView.setText("");               		
           	}else{
               	valueMinView.setText("");               		
           		valueMaxView.setText("");
           	}
           	
          	// The cursor is placed after the minimum field's text.
          	valueMinView.setSelection(valueMinView.getText().length());

           
    	}
	
	public Boolean saveOptions() {

		Float rMinValue=null;
       	Float rMaxValue=null;
       	
       	TextView valueMinView=(TextView)mView.findViewById(R.id.attributeIntegerMin);
       	TextView valueMaxView=(TextView)mView.findViewById(R.id.attributeIntegerMax);

       	String sMinValue=valueMinView.getText().toString();
       	String sMaxValue=valueMaxView.getText().toString();

       	// An empty field means no bound and is not parsed. Text that is not a number shows the
       	// range error and returns false, so the dialog stays open with the input intact.
       	if(sMinValue.length()>0)
       	{
        	try
	       	{
	       		rMinValue=Float.valueOf(valueMinView.getText().toString());
	       	}
	       	catch(NumberFormatException nfe)
	       	{
	       		Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringIncorrectRange), Toast.LENGTH_SHORT).show();
	       		return false;
	       	}
       	}

       	if(sMaxValue.length()>0){
       		try
	       	{
	       		rMaxValue=Float.valueOf(valueMaxView.getText().toString());
	       	}
	       	catch(NumberFormatException nfe)
	       	{
	       		Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringIncorrectRange), Toast.LENGTH_SHORT).show();
	       		return false;
	       	}
       	}

       	
       	// When both bounds are present, a min greater than the max is rejected: min 10 with max 5
       	// fails, while 5 and 10 are stored as "5.0" and "10.0". Equal bounds are accepted.
       	if(rMinValue!=null&&rMaxValue!=null){
       		if(rMinValue>rMaxValue){
       			Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringIncorrectRange), Toast.LENGTH_SHORT).show();
       			return false;
       		}
       		else
       		{	
       			mAttributeValue.setMinValue(rMinValue.toString());
       			mAttributeValue.setMaxValue(rMaxValue.toString());
       		}
       	}else if(rMinValue!=null){
   			mAttributeValue.setMinValue(rMinValue.toString());
   			mAttributeValue.setMaxValue(null);
       	}
       	else if(rMaxValue!=null){
   			mAttributeValue.setMinValue(null);
   			mAttributeValue.setMaxValue(rMaxValue.toString());
       	}
    	else{
   			mAttributeValue.setMinValue(null);
   			mAttributeValue.setMaxValue(null);
    	}

    	
        // Reached only after a successful parse and order check; the observers are notified and
        // true lets the dialog close.
        mManager.getObserversManager().onDataStateChanged(0);
		return true;
	}

	public void clearOptions() {
		mAttributeValue.reset();
        mManager.getObserversManager().onDataStateChanged(0);
	}
}

/*
 * Edits a checkbox filter option: a single checkbox for boolean data, or otherwise one checkbox
 * per listed value. initLayout builds the boxes and pre-checks them from the option. saveOptions
 * rebuilds the option from the boxes' states and then notifies the manager's observers.
 */
package mdis.kangur.viewfilter.editor;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.Vector;

import mdis.bidsystem2.viewfilter.ViewFilter;
import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.viewfilter.IViewFiltersDataManager2;

public class CheckboxAttributeEditor extends AttributeEditor {

	class  CheckBoxesList    extends Vector<CheckBox> {} 
	
	/**
	 * Box order matches the filter's values order, which saveOptions relies on to map box i back
	 * to values.get(i).
	 */
	private CheckBoxesList mCheckBoxesList=new CheckBoxesList();
	
	public void edit(ViewFilterOption value,IViewFiltersDataManager2 mManager) {
		this.mManager=mManager;
		init(value);
    	initLayout();
    	show();
	}

	private void initLayout() {
            
        LayoutInflater factory = LayoutInflater.from(new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));
        
        CheckBox cb;
        Vector<String> values, desc;

        mView = factory.inflate(R.layout.attributeview_checbox_alert, null);
        mLayout= (LinearLayout)mView.findViewById(R.id.layoutCheckBoxes);
                        
        if(mAttributeValue.getViewFilter().getDataType()==ViewFilter.TYPE_BOOLEAN)
        {
        	cb=(CheckBox)factory.inflate(R.layout.attribute_checkbox, null);
        	cb.setText("Tak");
        	// Starts checked only when the option is set and its value id is exactly "true".
        	if(mAttributeValue.isSet()&&mAttributeValue.getValueId().compareTo("true")==0)
        		cb.setChecked(true);
        	mLayout.addView(cb);
        	mCheckBoxesList.add(cb);
        }
    	else
    	{
	        desc=mAttributeValue.getViewFilter().getValuesDescription();
	        values=mAttributeValue.getViewFilter().getValuesIds();
	      
	        // One box per description; the value id at the same index decides whether it starts
	        // checked.
	        for(int i=0;i<desc.size();i++)
	        {
	        	
	        	cb=(CheckBox)factory.inflate(R.layout.attribute_checkbox, null);
	        	cb.setText(desc.get(i));
	        	
	        	if(mAttributeValue.isValueIdSet(values.get(i)))
	        		cb.setChecked(true);
	        	
	        	mLayout.addView(cb);
	        	mCheckBoxesList.add(cb);
	        }
	        
    	}
        
	}
	
	public Boolean saveOptions() {

		Vector<String> values;
		Integer counter=0;		
		
    	values=mAttributeValue.getViewFilter().getValuesIds();
        // The option is reset first, so boxes left unchecked drop their earlier values.
        mAttributeValue.reset();

        // For boolean data the single box writes "true" or "false", so after OK the option always
        // carries one of the two.
        if(mAttributeValue.getViewFilter().getDataType()==ViewFilter.TYPE_BOOLEAN)
        {
        	if(mCheckBoxesList.get(0).isChecked()){
        		mAttributeValue.setValueId("true");
        	}else{
        		mAttributeValue.setValueId("false");
        	}
        }else{
        	// Example: with three values and boxes 0 and 2 checked, the ids at positions 0 and 2
        	// are added in that order.
        	for(CheckBox chk : mCheckBoxesList){
        		if(chk.isChecked())
        			mAttributeValue.addValueId(values.get(counter));
        		counter++;
        	}
        }
        mManager.getObserversManager().onDataStateChanged(0);
		// Always true, so OK closes the dialog.
		return true;
	}
	
	public void clearOptions() {
		// Clears the option and notifies the observers; the boxes in the dialog are left as they
		// are.
		mAttributeValue.reset();
        mManager.getObserversManager().onDataStateChanged(0);
	}

}

/*
 * Shows a dialog with one radio button per value of the option's filter and stores the picked
 * value id. initLayout builds the buttons in description order, using each index as the view id,
 * and keeps them in mRadioButtonsList. saveOptions uses that list to map the first checked button
 * back to the value id at the same index. Picking a button saves at once and dismisses the dialog.
 */
package mdis.kangur.viewfilter.editor;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Vector;

import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.viewfilter.IViewFiltersDataManager2;

public class RadioGroupAttributeEditor extends AttributeEditor
{
	private RadioButtonsList mRadioButtonsList = new RadioButtonsList();
	
	public RadioGroupAttributeEditor()
	{
	}
	
	@Override
	public void edit(ViewFilterOption value, IViewFiltersDataManager2 manager)
	{
		mManager = manager;
		
		init(value);
		initLayout();

		show();
	}
	
	private void initLayout()
	{
		Context context = new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog);
		LayoutInflater factory = LayoutInflater.from(context);
		mView = factory.inflate(R.layout.attributeview_radiobuttons_alert, null);

		RadioGroup group = (RadioGroup)mView.findViewById(R.id.radioGroup);

		// desc and values are used as parallel vectors: index i of each describes the same choice,
		// so values needs at least as many entries as desc.
		Vector<String> desc = mAttributeValue.getViewFilter().getValuesDescription(), values = mAttributeValue.getViewFilter().getValuesIds();

		String value = mAttributeValue.getValueId();
		RadioButton cb1 = null;
		
		for (int i = 0; i < desc.size(); i++)
		{
		    RadioButton cb = (RadioButton)factory.inflate(R.layout.attribute_radiobutton, null);
		    
		    cb.setLayoutParams(new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		    cb.setText(desc.get(i));
		    cb.setId(i);
		    
		    // The matching button is checked only after the loop. The listener is attached later
		    // still, so this preselection neither saves nor dismisses.
		    if ((value != null) && (value.compareTo(values.get(i)) == 0))
		    	cb1 = cb;
		 
		    group.addView(cb);
		    mRadioButtonsList.add(cb);
		}
		
		if (cb1 != null)
			cb1.setChecked(true);
		
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				saveOptions();
				mDialog.dismiss();
			}
		});
	}
	
	@Override
	public Boolean saveOptions()
	{
		Vector<String> values = mAttributeValue.getViewFilter().getValuesIds();
		String rValue = null;
		
		Integer counter = 0;
		// Position in the list equals the index into values because buttons were added in the same
		// order as desc.
		for (RadioButton cb: mRadioButtonsList)
		{
			if (cb.isChecked() == true)
			{
				rValue = values.get(counter);
				break;
			}
			
			counter++;
		}
		
		// When no button is checked the stored value id is left unchanged, but observers are still
		// notified.
		if (rValue != null)
			mAttributeValue.setValueId(rValue);
		
	    mManager.getObserversManager().onDataStateChanged(0);
	    
	    return true;
	}

	@Override
	public void clearOptions()
	{
	    mAttributeValue.reset();

	    mManager.getObserversManager().onDataStateChanged(0);
	}
	
	class RadioButtonsList extends Vector<RadioButton>
	{	
	}
}

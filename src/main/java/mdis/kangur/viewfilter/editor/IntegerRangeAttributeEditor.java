/*
 * Lets the user edit a minimum and maximum integer bound for one filter option in a dialog. edit
 * stores the manager, then runs init, initLayout and show in that order; initLayout reads
 * mAttributeValue and fills mView, which saveOptions later reads back. saveOptions parses both
 * fields. It rejects text that is not a number, or a minimum above the maximum, with a short toast
 * and returns false. Otherwise it writes the bounds back as strings and notifies the manager's
 * observers, as clearOptions does after a reset.
 */
package mdis.kangur.viewfilter.editor;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.viewfilter.IViewFiltersDataManager2;

public class IntegerRangeAttributeEditor extends AttributeEditor
{
	public IntegerRangeAttributeEditor()
	{
	}
	
	@Override
	public void edit(ViewFilterOption value, IViewFiltersDataManager2 manager)
	{
		// Stored first because saveOptions and clearOptions notify observers through it.
		mManager = manager;
		
		init(value);
		initLayout();
		
		show();
	}
	
	private void initLayout()
	{
		Context context = new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog), wrapper = context;
		LayoutInflater factory = LayoutInflater.from(wrapper);
		mView = factory.inflate(R.layout.attributeview_integerrange_alert, null);
		
		TextView view = (TextView)mView.findViewById(R.id.attributeIntegerRangeInfo);
		EditText valueMinView = (EditText)mView.findViewById(R.id.attributeIntegerMin);
		TextView valueMaxView = (TextView)mView.findViewById(R.id.attributeIntegerMax);
		
		// An unset option opens with both fields empty. A set option shows each stored bound, or
		// an empty field where that bound is null.
		if (mAttributeValue.isSet())
		{
			if (mAttributeValue.getMinValue() != null)
				valueMinView.setText(mAttributeValue.getMinValue());
			else
				valueMinView.setText("");
			
			if (mAttributeValue.getMaxValue() != null)
				valueMaxView.setText(mAttributeValue.getMaxValue());
			else
				valueMaxView.setText("");
		}
		else
		{
			valueMinView.setText("");
			valueMaxView.setText("");
		}
		
		// Puts the cursor after any prefilled minimum so typing appends to it.
		valueMinView.setSelection(valueMinView.getText().length());
	}

	@Override
	public Boolean saveOptions()
	{
		Integer rMinValue = null, rMaxValue = null;
		
		TextView valueMinView = (TextView)mView.findViewById(R.id.attributeIntegerMin);
	    TextView valueMaxView = (TextView)mView.findViewById(R.id.attributeIntegerMax);
		
	    String sMinValue = valueMinView.getText().toString(), sMaxValue = valueMaxView.getText().toString();
	    
	    // Empty text means no bound and leaves it null. Only non-empty text is parsed, so letters
	    // or a value outside the int range fail here.
	    if (sMinValue.length() > 0)
	    {
	    	try
	    	{
	    		rMinValue = Integer.valueOf(sMinValue);
	    	}
	    	catch (NumberFormatException ex)
	    	{
	    		Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringIncorrectRange), Toast.LENGTH_SHORT).show();
	    		return false;
	    	}
	    }
	    
	    if (sMaxValue.length() > 0)
	    {
	    	try
	    	{
	    		rMaxValue = Integer.valueOf(sMaxValue);
	    	}
	    	catch (NumberFormatException ex)
	    	{
	    		Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringIncorrectRange), Toast.LENGTH_SHORT).show();
	    		return false;
	    	}
	    }
	    
	    // Example: min 10 with max 5 is rejected and nothing is written, while min 5 with max 10
	    // stores "5" and "10". Values are written back through toString, so "007" is stored as
	    // "7".
	    if ((rMinValue != null) && (rMaxValue != null))
	    {
	    	if (rMinValue.intValue() > rMaxValue.intValue())
	    	{
	    		Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringIncorrectRange), Toast.LENGTH_SHORT).show();
	    		return false;
	    	}
	    	
	    	mAttributeValue.setMinValue(rMinValue.toString());
	    	mAttributeValue.setMaxValue(rMaxValue.toString());
	    }
	    else if (rMinValue != null)
	    {
	    	mAttributeValue.setMinValue(rMinValue.toString());
	    	mAttributeValue.setMaxValue(null);
	    }
	    else if (rMaxValue != null)
	    {
	    	mAttributeValue.setMinValue(null);
	    	mAttributeValue.setMaxValue(rMaxValue.toString());
	    }
	    else
	    {
	    	mAttributeValue.setMinValue(null);
	    	mAttributeValue.setMaxValue(null);
	    }
	    
	    // Reached only after the option is updated; every validation failure returns earlier
	    // without notifying.
	    mManager.getObserversManager().onDataStateChanged(0);
	    
	    return true;
	}

	@Override
	public void clearOptions()
	{
	    mAttributeValue.reset();
	    
	    mManager.getObserversManager().onDataStateChanged(0);
	}
}

/*
 * Edits a free-text filter option in a dialog and keeps the text as the option's value id. edit
 * runs init, initLayout and show in that order. saveOptions reads the field back from mView,
 * stores non-empty text or resets the option when the field is empty, then notifies the manager's
 * observers, as clearOptions does after a reset.
 */
package mdis.kangur.viewfilter.editor;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.viewfilter.IViewFiltersDataManager2;

public class TextAttributeEditor extends AttributeEditor
{
	public TextAttributeEditor()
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
		Context context = new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog), wrapper = context;
		LayoutInflater factory = LayoutInflater.from(wrapper);
		mView = factory.inflate(R.layout.attributeview_text_alert, null);
		
		TextView view = (TextView)mView.findViewById(R.id.attributeIntegerRangeInfo);
		EditText valueView = (EditText)mView.findViewById(R.id.attributeText);
		
		// An unset option, or one with a null value id, opens with an empty field.
		if (mAttributeValue.isSet())
		{
			if (mAttributeValue.getValueId() != null)
				valueView.setText(mAttributeValue.getValueId());
			else
				valueView.setText("");
		}
		else
		{
			valueView.setText("");
		}
		
		// Places the cursor after any prefilled text.
		valueView.setSelection(valueView.getText().length());
	}

	@Override
	public Boolean saveOptions()
	{
		Integer rValue = 0;
		
		TextView valueView = (TextView)mView.findViewById(R.id.attributeText);
		
		String text = valueView.getText().toString();
		
		// Empty text resets the option rather than storing an empty string, so clearing the field
		// has the same effect as clearOptions.
		if ((text != null) && (text.length() > 0))
			mAttributeValue.setValueId(valueView.getText().toString());
		else mAttributeValue.reset();
	    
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

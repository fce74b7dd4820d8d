/*
 * Shows a dialog of radio buttons, one for each variant in a VariantAttributeList, and reports the
 * chosen variant id to a listener. edit runs init, initLayout and show in that order: initLayout
 * inflates the view and the buttons, and show places that view in an AlertDialog built on the
 * activity context. The button ids are the list indexes and the buttons are kept in list order, so
 * saveOptions maps the checked button back to its variant by counting. OK calls saveOptions and
 * then closes the dialog; Cancel closes it without calling the listener.
 */
package mdis.kangur.bid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Vector;

import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.kern.item.VariantAttributeList;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class SelectVariantDialog {

	private Context mContext;
	private LinearLayout mLayout;
	private View mView;
	private VariantAttributeList mVariantAttributeList;
	class RadioButtonsList extends Vector<RadioButton>{}
	private RadioButtonsList mRadioButtonsList;
	public interface OnVariantSelectedListener {
		public void onVariabtSelected(String iVariantId);
	}
	/**
	 * Starts as the id passed in, which preselects its button, and holds the chosen id after
	 * saveOptions.
	 */
	private String mActiveId;
	private OnVariantSelectedListener mListener;
	
	public SelectVariantDialog(VariantAttributeList iVariantAttributeList, 
			String iVarinatId, OnVariantSelectedListener iListener) {
		super();
		mContext = KangurSystem.getContext();
		mVariantAttributeList = new VariantAttributeList();
		mRadioButtonsList = new RadioButtonsList();
		mVariantAttributeList = iVariantAttributeList;
		mActiveId = iVarinatId;
		this.
		mListener = iListener;
	}
	
	protected void init()
	{
	}
	
	/**
	 * mView must already be built by initLayout, or the dialog opens without the radio buttons.
	 */
	public StateCode show()
	{
		mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())
        	.setTitle("Wybierz wariant")
        	.setView(mView)
        	.setPositiveButton(mContext.getString(R.string.stringOK), 
        		new DialogInterface.OnClickListener() 
        		{
        			public void onClick(DialogInterface dialog, int whichButton) 
        			{
        				// saveOptions returns true in every case, so OK always closes the dialog.
        				if(saveOptions())
        					mDialog.dismiss();
        			}
        		})
        	.setNegativeButton(mContext.getString(R.string.stringCancel), 
        		new DialogInterface.OnClickListener() 
        		{
        			public void onClick(DialogInterface dialog, int whichButton) 
        			{
        				mDialog.dismiss();
        			}
        		})
        		.create();
        mDialog.show();
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return StateCode.OK;
	}
	private AlertDialog mDialog;
	/**
	 * The order matters: initLayout must create mView before show puts it in the dialog.
	 */
	public void edit()
	{
		init();
		initLayout();
		show();
	}
	private void initLayout() 
	{
		LayoutInflater factory = LayoutInflater.
				from(new ContextThemeWrapper(KangurSystem.getActivityContext(),
						R.style.AppThemeDialog));

    	mView = factory.inflate(R.layout.attributeview_radiobuttons_alert, null);
    	RadioGroup radioGroup = (RadioGroup) mView.findViewById(R.id.radioGroup);
		RadioButton cb;
		RadioButton activeCb = null;
		// Each label is the quantity in parentheses and then the description, so a variant with
		// quantity 3 and description "Red" reads "(3) Red".
		for(int i=0; i<mVariantAttributeList.size(); i++)
		{
			cb = (RadioButton) factory.inflate(R.layout.attribute_radiobutton, null);
			RadioGroup.LayoutParams  rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1);
			cb.setLayoutParams(rprms); 
			String desc = "";
			desc += "(";
			desc += mVariantAttributeList.get(i).mQuantity.toString();
			desc += ") ";
			desc += mVariantAttributeList.get(i).getDescription();
			
			cb.setText(desc);
			// The button id is its index in the variant list.
			cb.setId(i);
			// compareTo returning 0 means the ids are equal strings; when several match, the last
			// match is checked.
			if(mActiveId!=null && 
					mActiveId.compareTo(mVariantAttributeList.get(i).mId)==0)
				activeCb = cb;
			radioGroup.addView(cb);
			mRadioButtonsList.add(cb);
		}
		if(activeCb!=null)
			activeCb.setChecked(true);
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			  public void onCheckedChanged(RadioGroup group, int checkedId) {
			    ;
			  }
			});
	}

	/**
	 * Takes the first checked button; because buttons were added in list order, counter is its
	 * index in mVariantAttributeList.
	 */
	public Boolean saveOptions()
	{
		Integer counter = 0;
		for(RadioButton cb : mRadioButtonsList)
		{
			if(cb.isChecked())
			{
				mActiveId = mVariantAttributeList.get(counter).mId;
				break;
			}
			counter++;
		}
		// When no button is checked, mActiveId keeps its earlier value, which may be null, and the
		// listener is still called with it.
		if(mListener!=null)
			mListener.onVariabtSelected(mActiveId);

		return true;
	}
}

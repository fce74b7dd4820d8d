/*
 * Shows an attribute's name and a button; each click builds a new dialog listing the attribute's
 * '|'-separated options as checkboxes. The inner dialog class is not static, so it reads the outer
 * view's mAttribute, and it uses KangurSystem's activity context to host the dialog. A small
 * adapter subclass forces black text in drop-down rows.
 */
package mdis.kangur.fid.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import mdis.bidsystem2.fid.Attribute;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class ComboBoxAttributeView extends AttributeView 
{
	public ComboBoxAttributeView(Attribute attrib)
	{
		mAttribute = attrib;
		mLayoutId = Integer.valueOf(R.layout.attributeview_combobox); 
	}
	
	@Override
	public void initViewData()
	{		
		TextView mNameView = (TextView) mView.findViewById(R.id.attribViewName);

		
		mNameView.setText(mAttribute.mName);

		Button btn = (Button) mView.findViewById(R.id.button1);
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A fresh dialog is built on every click, so checkbox states from an earlier
				// opening are not kept.
				new CheckBoxAttributeDlg().show();
			}
		});
	}
	
	static class CustomArrayAdapter<T> extends ArrayAdapter<T> {
	    public CustomArrayAdapter(Context ctx, T[] objects) {
	        super(ctx, android.R.layout.simple_spinner_item, objects);
	    }

	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
	        // Drop-down rows reuse the closed-spinner layout from getView, then get black text.
	        View view = super.getView(position, convertView, parent);
	        TextView tv = (TextView) view.findViewById(android.R.id.text1);
	        tv.setTextColor(Color.BLACK);        
	        return view;
	    }
	}
	
	class CheckBoxAttributeDlg
	{
		private AlertDialog mDialog;
		private LinearLayout mLayout;
		
		public StateCode show()
		{
			Context context = KangurSystem.getContext();
			LayoutInflater factory = LayoutInflater.from(
					new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));
			View textEntryView = 
					factory.inflate(R.layout.attributeview_checbox_alert, null);
			
			mLayout = (LinearLayout) textEntryView.findViewById(R.id.layoutCheckBoxes);
			String[] desc = mAttribute.mOptionsDescription.split("\\|");
			for (int i=0; i < desc.length; i++)
			{
				CheckBox cb = new CheckBox(KangurSystem.getContext());
				cb.setText(desc[i]);
				cb.setTextColor(Color.BLACK);
				mLayout.addView(cb);
			}			
			
			// Both buttons only dismiss the dialog; mDialog is assigned before show is called, so
			// it is set whenever a button can be pressed.
			mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())
			.setTitle(context.getString(R.string.stringSearchSortOptions))
			.setView(textEntryView)
			.setPositiveButton(context.getString(R.string.stringOK), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					mDialog.dismiss();
				}
			})
			.setNegativeButton(context.getString(R.string.stringCancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					mDialog.dismiss();
				}
			})
			.create();
			
			
			mDialog.show();
						
			// Returns at once, since show does not wait for the user to press a button.
			return StateCode.OK;
		}
	}
}

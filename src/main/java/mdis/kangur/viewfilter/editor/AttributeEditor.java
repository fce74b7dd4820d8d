/*
 * Base for the dialogs that each edit one view-filter option. Each subclass implements edit, which
 * stores the manager, calls init with the option, builds mView in its own layout code and then
 * calls show. show wraps that view in an alert dialog whose OK button runs saveOptions and whose
 * neutral button runs clearOptions.
 */
package mdis.kangur.viewfilter.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.viewfilter.IViewFiltersDataManager2;

abstract public class AttributeEditor {
		
		protected Context                    mContext;
		protected ViewFilterOption           mAttributeValue;
		protected IViewFiltersDataManager2   mManager;
		protected View                       mView;
		protected LinearLayout               mLayout;
		protected AlertDialog                mDialog;
		
		
		public AttributeEditor(){
			// The stored context is used for strings; the dialog itself is built on the activity
			// context, which a dialog window needs.
			mContext=KangurSystem.getContext();
		}
		protected void init(ViewFilterOption value){
			mAttributeValue=value;
		}
		
		/**
		 * init and a built mView must come first, since the title is read from mAttributeValue and
		 * the body is mView.
		 */
		public StateCode show() {
			
				       
			mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())  
			.setTitle(mAttributeValue.getName())                 
			.setView(mView)         
			.setPositiveButton(mContext.getString(R.string.stringOK), new DialogInterface.OnClickListener() {  
			         public void onClick(DialogInterface dialog, int whichButton) {  
			        	if(saveOptions())
			        		mDialog.dismiss();  
			         }                                           
			     })  
			     .setNegativeButton(mContext.getString(R.string.stringCancel), new DialogInterface.OnClickListener() {  
			         public void onClick(DialogInterface dialog, int whichButton) {  
			        	 mDialog.dismiss();  
			         }  
			     }).setNeutralButton("Wyczysc", new DialogInterface.OnClickListener() {  
			         public void onClick(DialogInterface dialog, int whichButton) {  
			        	 clearOptions();   
			         }  
			     })
			     .create(); 
			 
			mDialog.show();
			// The buttons exist only after show(). Replacing the positive listener here stops the
			// dialog's automatic dismiss, so it closes only when saveOptions returns true and
			// stays open on invalid input.
			mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			         public void onClick(View v) {
			        	if(saveOptions())
			        		mDialog.dismiss();
			         }
			     });
			// Keeps the soft keyboard showing for the editors' text fields.
			mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			
			// The result is OK whenever the dialog could be built and shown.
			return StateCode.OK;
		}
		
		abstract public void           edit(ViewFilterOption value,IViewFiltersDataManager2 manager);
		abstract public Boolean        saveOptions();
		abstract public void           clearOptions();
}

/*
 * Connects the login-check task to an indeterminate, cancellable progress dialog. onTaskStart
 * builds and shows the dialog. Cancelling the dialog reports CANCEL_BUTTON to the registered
 * cancel listener, and onCancel or onEnd later close it and clear the reference. The dialog
 * subclass clears mDialog when its state is saved, so later calls never touch a dialog tied to an
 * activity being torn down. Progress and message updates are ignored.
 */
package mdis.kangur.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import mdis.kangur.R;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

public class CheckLoginTaskUIConnector implements ITaskUIConnetcor, DialogInterface.OnCancelListener {

	private Activity mActivity;
	private TaskType mTaskType;
	/**
	 * Null before onTaskStart, and after onEnd, onCancel or a state save; every close path checks
	 * it first.
	 */
	private ProgressDialog mDialog;
	/**
	 * May stay null; the dialog cancel handler checks before calling it.
	 */
	private ITaskCancelListener mCancelListener;

	public CheckLoginTaskUIConnector(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public TaskType getTaskType() {
		return mTaskType;
	}

	@Override
	public void onCancel() {
		// Dismisses the dialog and drops the reference, so a later onEnd does
		// nothing.
		if (mDialog != null) {
			// Dismissing a dialog whose activity window is already destroyed can throw, so it is
			// dismissed only when still showing on a live activity.
			if (mDialog.isShowing() && !mActivity.isDestroyed())
				mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public void onEnd() {
		if (mDialog != null) {
            if (mDialog.isShowing() && !mActivity.isDestroyed())
			    mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public void onTaskStart() {
		createDialog();
		mDialog.show();
	}
	
	@Override
	public void setProgress(Integer iProgress) {
		
	}		

	@Override
	public void setCancelListener(ITaskCancelListener cancelListener) {
		mCancelListener = cancelListener;
	}

	@Override
	public void setMessage(String msg) {
		
	}

	@Override
	public void setTaskType(TaskType taskType) {
		mTaskType = taskType;
	}
	
	public Dialog createDialog() {
		
		// Uses the subclass so that saving state clears mDialog.
		mDialog = new CheckLoginProgress(mActivity);
		mDialog.setTitle(mActivity.getString(R.string.nameLoginCheckTask));
		mDialog.setMessage(mActivity.getString(R.string.stringBidSystemConnecting));
		mDialog.setIndeterminate(true);
		// Cancelable lets the back key cancel the dialog, which reaches onCancel(DialogInterface)
		// through the listener set next.
		mDialog.setCancelable(true);
		mDialog.setOnCancelListener(this);

		return mDialog;
	}	

	private class CheckLoginProgress extends ProgressDialog {

		CheckLoginProgress(Context context) {
			super (context);
		}
		
	    @Override
		public Bundle onSaveInstanceState() {
	        // Clearing the field here stops onEnd and onCancel from dismissing a dialog that
	        // belongs to an activity being recreated.
	        mDialog = null;
	    	return super.onSaveInstanceState();
		}		
	}

	/**
	 * Called by the dialog when the user cancels it; the no-argument onCancel is the one that
	 * closes the dialog.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if (mCancelListener != null) {
			mCancelListener.onCancel(CancelReason.CANCEL_BUTTON);
		}
	}	
}

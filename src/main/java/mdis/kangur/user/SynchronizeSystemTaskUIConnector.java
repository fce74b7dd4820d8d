/*
 * Connects the system-synchronize task to an indeterminate, cancellable progress dialog.
 * onTaskStart creates and shows it, setMessage changes its text while it exists, and onEnd or
 * onCancel dismiss it and clear the reference. A user cancel on the dialog is passed to the cancel
 * listener as CANCEL_BUTTON.
 */
package mdis.kangur.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import mdis.kangur.R;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

public class SynchronizeSystemTaskUIConnector implements ITaskUIConnetcor, DialogInterface.OnCancelListener {

	private Activity mActivity;
	private TaskType mTaskType;
	private ProgressDialog mDialog;
	private ITaskCancelListener mCancelListener;

	public SynchronizeSystemTaskUIConnector(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public TaskType getTaskType() {
		return mTaskType;
	}

	@Override
	public void onCancel() {
		if (mDialog != null) {
			mDialog.hide();
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public void onEnd() {
		if (mDialog != null) {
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
		// Messages sent before onTaskStart or after the dialog closes are dropped.
		if (mDialog != null) {
			mDialog.setMessage(msg);
		}
	}

	@Override
	public void setTaskType(TaskType taskType) {
		mTaskType = taskType;
	}
	
	public Dialog createDialog() {
		
		mDialog = new ProgressDialog(mActivity);
		mDialog.setTitle(mActivity.getString(R.string.nameSynchronizeSystemTask));
		// The first message repeats the title text until setMessage replaces it.
		mDialog.setMessage(mActivity.getString(R.string.nameSynchronizeSystemTask));
		mDialog.setIndeterminate(true);
		mDialog.setCancelable(true);
		mDialog.setOnCancelListener(this);

		return mDialog;
	}	

	/**
	 * Fired by the dialog on user cancel; the listener may still be null if never set.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if (mCancelListener != null) {
			mCancelListener.onCancel(CancelReason.CANCEL_BUTTON);
		}
	}	
}

/*
 * Shows a task as an indeterminate, cancelable progress dialog on the given activity. KangurTask's
 * constructor registers the task as the cancel listener and stores its type here; when the user
 * cancels the dialog, onCancel(DialogInterface) forwards CANCEL_BUTTON to that task.
 */
package mdis.kangur.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class StandardTaskUIConnector implements ITaskUIConnetcor, DialogInterface.OnCancelListener
{
	private TaskType mTaskType;
	private String mTaskName = "";
	private Activity mActivity;
	private ProgressDialog mDialog;
	private ITaskCancelListener mCancelListener;
	
	public StandardTaskUIConnector (Activity aActivity, String aTaskName)
	{
		this.mActivity = aActivity;
		this.mTaskName = aTaskName;
	}
	
	@Override
	public TaskType getTaskType() {
		return mTaskType;
	}

	@Override
	public void onCancel() 
	{
		if(mDialog!=null)
		{
			mDialog.hide();
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public void onEnd() 
	{
		if(mDialog!=null)
		{
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public void onTaskStart() 
	{
		// A new dialog is built on each start, so one connector can serve repeated runs.
		createDialog();
		mDialog.show();
	}

	@Override
	public void setCancelListener(ITaskCancelListener iCancelListener) {
		mCancelListener = iCancelListener;
	}

	@Override
	public void setMessage(String aMessage) 
	{
		if(mDialog != null)
			mDialog.setMessage(aMessage);
	}

	/**
	 * Left empty; the dialog is indeterminate and shows no count.
	 */
	@Override
	public void setProgress(Integer iProgress) {		
	}

	@Override
	public void setTaskType(TaskType taskType) {
		mTaskType = taskType;
	}

	public Dialog createDialog()
	{
		mDialog = new ProgressDialog(mActivity);
		// The task name serves as both title and first message until setMessage replaces it.
		mDialog.setTitle(mTaskName);
		mDialog.setMessage(mTaskName);
		mDialog.setIndeterminate(true);
		mDialog.setCancelable(true);
		mDialog.setOnCancelListener(this);
		return mDialog;
	}
	@Override
	public void onCancel(DialogInterface dialog) 
	{
		if(mCancelListener != null)
			mCancelListener.onCancel(CancelReason.CANCEL_BUTTON);
	}
}

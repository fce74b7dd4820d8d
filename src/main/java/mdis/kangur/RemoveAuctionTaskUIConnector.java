/*
 * Shows a cancelable, indeterminate progress dialog while an auction is being removed, and passes
 * a user cancel back to the task. The task supplies its type and its cancel listener through the
 * setters. onTaskStart builds and shows the dialog, setMessage updates its text, and onEnd or
 * onCancel close it and drop the reference. A back-key cancel reaches onCancel(DialogInterface),
 * which reports CANCEL_BUTTON to the listener.
 */
package mdis.kangur;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

public class RemoveAuctionTaskUIConnector implements ITaskUIConnetcor,DialogInterface.OnCancelListener {
  private Activity mActivity;
  private ITaskCancelListener mCancelListener;
  private TaskType mTaskType;
  private ProgressDialog mDialog;
  
  public RemoveAuctionTaskUIConnector(Activity activity) {
    mActivity = activity;
  }
    
  @Override
  public TaskType getTaskType() {
    return(mTaskType);
  }

  @Override
  public void onCancel() {
    // The null check makes a second close, or a close before the dialog was shown, do nothing.
    if(mDialog != null) {
      mDialog.hide();
      mDialog.dismiss();
      mDialog = null;
    }
  }

  @Override
  public void onEnd() {
    if(mDialog != null) {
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
  public void setCancelListener(ITaskCancelListener cancelListener) {
    mCancelListener = cancelListener;
  }

  @Override
  public void setMessage(String msg) {
    if(mDialog != null) {
      mDialog.setMessage(msg);
    }
  }

  @Override
  public void setProgress(Integer iProgress) {
  }

  @Override
  public void setTaskType(TaskType taskType) {
    mTaskType = taskType;
  }
  
  public Dialog createDialog() {
    mDialog = new ProgressDialog(mActivity);

    mDialog.setTitle("Usuwanie aukcji.");
    mDialog.setMessage("Synchronizacja z serwisem aukcyjnym");
    mDialog.setIndeterminate(true);
    // Being cancelable lets the back key close the dialog, which then calls
    // onCancel(DialogInterface) below.
    mDialog.setCancelable(true);
    mDialog.setOnCancelListener(this);

    return(mDialog);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // With no listener set, a cancelled dialog just closes and nothing is reported.
    if(mCancelListener != null) {
      mCancelListener.onCancel(CancelReason.CANCEL_BUTTON);
    }
  }

}

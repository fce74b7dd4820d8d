/*
 * Runs one system synchronization for an activity and reports its outcome. synchronize starts a
 * SynchronizeSystemTask with this manager as its state listener; onTaskEnd and onTaskCancelled
 * show a toast, drop the task reference and refresh the auctions overview. saveLocalState and
 * restoreLocalState carry an unfinished run across activity recreation: the running task is
 * cancelled with ACTIVITY_CLOSING, and a flag in the bundle makes the restore start a fresh run.
 */
package mdis.kangur.synchronize;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import mdis.bidsystem.overview.DCAAuctionsListsOverview;
import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.SynchronizeSystemTask;
import mdis.kangur.tasks.TaskType;
import mdis.kangur.user.SynchronizeSystemTaskUIConnector;

public class SynchronizeSystemManager implements ITaskStateChangedListener
{
	/**
	 * Null when no run is in progress; set by synchronize and cleared on save, end or cancel.
	 */
	private SynchronizeSystemTask mSynchronizeSystemTask = null;
	private Activity mActivity;
	private DCAAuctionsListsOverview mDCAAuctionsListsOverview;
	
	
	public SynchronizeSystemManager(Activity aActivity, DCAAuctionsListsOverview aDCAAuctionsListsOverview)
	{
		this.mActivity = aActivity;
		this.mDCAAuctionsListsOverview = aDCAAuctionsListsOverview;
	}
	
	public StateCode synchronize()
	{
		mSynchronizeSystemTask = new SynchronizeSystemTask(new SynchronizeSystemTaskUIConnector(mActivity), this); 
		mSynchronizeSystemTask.execute(null);
		// The result is always OK because the real outcome arrives later through onTaskEnd.
		return StateCode.OK;
	}
	
	public void saveLocalState(Bundle savedInstanceState)
	{
		if(mSynchronizeSystemTask!=null && mSynchronizeSystemTask.getStatus()!=UserTask.Status.FINISHED)
		{
			mSynchronizeSystemTask.onCancel(CancelReason.ACTIVITY_CLOSING);
			// The key matches the one read in restoreLocalState; a missing key reads as false
			// there, so nothing restarts.
			savedInstanceState.putBoolean("mSynchronizeSystemTask", true);
			mSynchronizeSystemTask = null;
		}
	}
	
	public void restoreLocalState(Bundle savedInstanceState) 
	{
		if(savedInstanceState.getBoolean("mSynchronizeSystemTask"))
			synchronize();
	}
	
	@Override
	public void onTaskStart(TaskType iTaskType) {
	}

	@Override
	public void onTaskCancelled(TaskType eTaskType, CancelReason iReason) {
	
		// Only a user cancel gets a toast; an activity-closing cancel stays silent.
		if(iReason==CancelReason.CANCEL_BUTTON)
			Toast.makeText(mActivity, mActivity.getString(R.string.actionCanceled), Toast.LENGTH_SHORT).show();
		
		mSynchronizeSystemTask = null;
		mDCAAuctionsListsOverview.update();
	}

	@Override
	public void onTaskEnd(TaskType eTaskType, StateCode state) {
		
		if(state==StateCode.OK)
			Toast.makeText(mActivity, mActivity.getString(R.string.systemUpdated), Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(mActivity, mActivity.getString(R.string.systemNotUpdated) + " - " + state.toString(), Toast.LENGTH_SHORT).show();
		
		mSynchronizeSystemTask = null;
		mDCAAuctionsListsOverview.update();
	}
}

/*
 * Asks the bid system for its current time for a given country id in the background. The caller's
 * SystemTimeInfo is passed to execute; its mCountryId is read and its mSystemTime is written. It
 * reports to the UI connector and listener as TaskType.GET_SYSTEM_TIME. Each call to the connector
 * or listener is null-checked, because onCancel clears both.
 */
package mdis.kangur.bid;

import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class GetSystemTimeTask extends KangurTask<SystemTimeInfo, String, StateCode> {

	private SystemTimeInfo mSystemTimeInfo;
	public SystemTimeInfo getResult()
	{
		return mSystemTimeInfo;
	}

	public GetSystemTimeTask(ITaskUIConnetcor iUIConnetcor, ITaskStateChangedListener iStateChangedListener)
	{
		super(iUIConnetcor, iStateChangedListener);
	}

	@Override
	public StateCode doInBackground(SystemTimeInfo... params) {

		StateCode state = StateCode.OK;
		mSystemTimeInfo = params[0];
		// A two-slot out-array for getSystemTime; only t[0] is read afterwards.
		Long[] t = {0L,0L};
		try	{
			state = KangurSystem.getBidSystem()
					.getSystemTime(mSystemTimeInfo.mCountryId,t);
			// This writes into the same object the caller passed in, so the caller sees the time
			// without calling getResult.
			mSystemTimeInfo.mSystemTime = t[0];
		}
		catch(BidSystemException ex) {
			state = ex.mStateCode;
		}
		return state;
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.GET_SYSTEM_TIME;
	}

	@Override
	public void onCancelled() {
		
		if(mUIConnetcor != null)
			mUIConnetcor.onCancel();
		if(mStateChangedListener!=null)
			mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
		super.onCancelled();
	}

	@Override
	public void onPostExecute(StateCode result) {
		if(mUIConnetcor != null)
			mUIConnetcor.onEnd();
		if(mStateChangedListener!=null)
			mStateChangedListener.onTaskEnd(getTaskType(), result);
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		if(mUIConnetcor != null)
			mUIConnetcor.onTaskStart();
		// This task also reports its start to the listener, which the bid and bidders-list tasks
		// do not.
		if(mStateChangedListener!=null)
			mStateChangedListener.onTaskStart(getTaskType());
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(String... values) {
		if(mUIConnetcor != null)
			mUIConnetcor.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(CancelReason iReason) {
		mCancelReason = iReason;
		// Clearing the listener and connector before cancel makes onCancelled skip them, so a
		// cancel through this method is reported to neither.
		mStateChangedListener = null;
		mUIConnetcor = null;
		cancel(false);
	}

}

/*
 * Checks login data against the bid system in the background and passes the resulting StateCode to
 * the UI connector and state listener. It uses mUIConnetcor without a null check, so it needs a
 * non-null connector, and the state listener hears of end and cancel but not of start.
 */
package mdis.kangur.tasks;

import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;

public class CheckLoginTask extends KangurTask<String, String, StateCode>
{

	public CheckLoginTask(ITaskUIConnetcor mUIConnetcor, ITaskStateChangedListener mStateChangedListener) {
		super(mUIConnetcor, mStateChangedListener);
	}

	@Override
	public StateCode doInBackground(String... params) 
	{
		// Expects three strings; the third must be decimal integer text, for example "5", or
		// Integer.parseInt throws NumberFormatException.
		return KangurSystem.getBidSystem().checkLogin(params[0],params[1],Integer.parseInt(params[2]));
	}


	@Override
	public TaskType getTaskType() {
			return TaskType.CHECK_LOGIN;
	}

	@Override
	public void onCancelled() {
		mUIConnetcor.onCancel();
		if(mStateChangedListener!=null)
			mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
		super.onCancelled();
	}

	@Override
	public void onPostExecute(StateCode result) {
		mUIConnetcor.onEnd();
		if(mStateChangedListener != null)
			mStateChangedListener.onTaskEnd(getTaskType(), result);
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		mUIConnetcor.onTaskStart();
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(String... values) 
	{
		mUIConnetcor.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(CancelReason iReason) 
	{
		mCancelReason = iReason;
		cancel(false);
	}
	
	
}

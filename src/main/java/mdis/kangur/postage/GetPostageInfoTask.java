/*
 * Background job that asks the bid system for an auction's postage costs and reports each
 * lifecycle step. Every callback notifies the optional UI connector first, then the inherited
 * state-changed listener: onPreExecute sends onTaskStart, onPostExecute sends onTaskEnd, and
 * onCancelled sends onTaskCancelled with the stored reason. The result is read afterwards through
 * getPostageInfo.
 */
package mdis.kangur.postage;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.postage.PostageInfo;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class GetPostageInfoTask extends KangurTask<Auction, String, StateCode>
{
	private PostageInfo						mPostageInfo;
	
	// GetPostageTask ----------------------------------------------------------------------------------
	public GetPostageInfoTask(ITaskUIConnetcor uiConnector, ITaskStateChangedListener listener)
	{
		super(uiConnector, listener);
	}

	@Override
	public StateCode doInBackground(Auction... args)
	{
		// Only the first argument is used, so execute must pass at least one auction.
		Auction auction = args[0];
		PostageInfo postageInfo = new PostageInfo();

		StateCode stateCode = KangurSystem.getBidSystem().getPostageInfo(auction.getID(), auction.getCountry(), postageInfo);
		// The filled object is kept only on OK, so getPostageInfo returns null before completion
		// or after any failure.
		if (stateCode == StateCode.OK)
			mPostageInfo = postageInfo;
		return stateCode;
	}
	
	@Override
	public TaskType getTaskType()
	{
		return TaskType.GET_POSTAGE_INFO;
	}
	
	public PostageInfo getPostageInfo()
	{
		return mPostageInfo;
	}
	
	// UserTask -------------------------------------------------------------------------------------------------
	@Override
	public void onCancelled()
	{
		if (mUIConnetcor != null)
			mUIConnetcor.onCancel();
		if (mStateChangedListener != null)
			mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
		super.onCancelled();
	}

	@Override
	public void onPostExecute(StateCode result)
	{
		if (mUIConnetcor != null)
			mUIConnetcor.onEnd();
		if (mStateChangedListener != null)
			mStateChangedListener.onTaskEnd(getTaskType(), result);
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute()
	{
		if (mUIConnetcor != null)
		{
			mUIConnetcor.onTaskStart();
		}
		if (mStateChangedListener != null)
			mStateChangedListener.onTaskStart(TaskType.GET_POSTAGE_INFO);
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(String... values)
	{
		if (mUIConnetcor != null)
			mUIConnetcor.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(CancelReason iReason)
	{
		// Stored first so onCancelled can report the same reason. For ACTIVITY_CLOSING, the
		// connector and listener hear of the cancel here and are then dropped, so no later
		// callback reaches them.
		mCancelReason = iReason;
		
		if (mUIConnetcor != null)
			mUIConnetcor.onCancel();
		if (mStateChangedListener != null)
			mStateChangedListener.onTaskCancelled(getTaskType(), iReason);
		
		if (iReason == CancelReason.ACTIVITY_CLOSING)
		{
			mUIConnetcor = null;
			mStateChangedListener = null;
		}

		cancel(false);
	}
}

/*
 * Fetches the bidders list of one auction in the background, taking the auction id as the single
 * Long given to execute. The list is kept for getResult. The lifecycle callbacks report start,
 * progress, end and cancel to the UI connector and the optional listener as TaskType.BIDDERS_LIST.
 * A BidSystemException becomes the returned state code.
 */
package mdis.kangur.bid;

import mdis.bidsystem2.bid.BiddersList;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class BiddersListTask extends KangurTask<Long, String, StateCode> {
	
	private BiddersList mBiddersList;
	
	public BiddersList getResult()
	{
		return mBiddersList;
	}
	
	public BiddersListTask(ITaskUIConnetcor iUIConnetcor, ITaskStateChangedListener iStateChangedListener)
	{
		super(iUIConnetcor, iStateChangedListener);
	}

	@Override
	public StateCode doInBackground(Long... params) {

		StateCode state = StateCode.OK;
		try	{
			BiddersList[] bl = {new BiddersList()};
			// bl is an out-parameter: the list is read from bl[0], and the state returned by the
			// call becomes the task's result.
			state = KangurSystem.getBidSystem().getBiddersList(params[0], bl);
			mBiddersList = bl[0];
		}
		catch(BidSystemException ex) {
			// On failure mBiddersList is not assigned, so getResult stays null.
			state = ex.mStateCode;
		}
		return state;
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.BIDDERS_LIST;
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
		if(mStateChangedListener!=null)
			mStateChangedListener.onTaskEnd(getTaskType(), result);
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		
		mUIConnetcor.onTaskStart();
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(String... values) {
		mUIConnetcor.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(CancelReason iReason) {
		// Storing the reason first lets onCancelled report why the task stopped.
		mCancelReason = iReason;
		cancel(false);
	}

}

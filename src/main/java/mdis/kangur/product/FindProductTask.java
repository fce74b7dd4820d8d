/*
 * Background task that asks the bid system to find a product by the first string argument and
 * keeps the first match for getProduct. The pre-execute, progress, post-execute and cancel hooks
 * pass events to an optional UI connector and an optional state listener, then call the
 * superclass. onCancel stores the reason and requests cancellation. When the activity is closing,
 * it notifies both receivers at once and then drops them, so later callbacks skip them.
 */
package mdis.kangur.product;

import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class FindProductTask extends KangurTask<String, String, StateCode> {
	/**
	 * Stays null unless doInBackground gets OK, so read it only after the task has ended.
	 */
	private Product mProduct=null;
	public FindProductTask(	ITaskUIConnetcor iUIConnetcor,
							ITaskStateChangedListener iStateChangedListener) {
		super(iUIConnetcor, iStateChangedListener);
	}

	@Override
	public StateCode doInBackground(String... params) {
		ProductsList lvPlist = new ProductsList();
		// params[0] is the search key, so calling with no arguments throws
		// ArrayIndexOutOfBoundsException.
		StateCode lvResultCode = KangurSystem.getBidSystem().findProduct(params[0], lvPlist);
		
		if (lvResultCode == StateCode.OK ) {
			// On OK the list is taken to hold at least one product; only the first is kept.
			mProduct = lvPlist.elementAt(0);
		}
		
		return lvResultCode;
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.FIND_PRODUCT;
	}
	
	public Product getProduct()
	{
		return mProduct;
	}


	@Override
	public void onCancelled() {
		if (mUIConnetcor != null)
		{
			mUIConnetcor.onCancel();
		}
		
		if ( mStateChangedListener != null)
		{
			mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
		}
		
		super.onCancelled();
	}

	@Override
	public void onPostExecute(StateCode result) {
		if (mUIConnetcor != null)
		{
			mUIConnetcor.onEnd();
		}
		
		if ( mStateChangedListener != null)
		{
			mStateChangedListener.onTaskEnd(getTaskType(), result);
		}
		
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		if (mUIConnetcor != null)
		{
			mUIConnetcor.onTaskStart();
		}
		
		if ( mStateChangedListener != null)
		{
			mStateChangedListener.onTaskStart(getTaskType());
		}
		
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(String... values) {

		if (mUIConnetcor != null) {
			mUIConnetcor.setMessage(values[0]);
		}
		super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(CancelReason iReason) {
		// Stored before anything else so that onCancelled reports this reason to the listener.
		mCancelReason = iReason;
		
		// Only ACTIVITY_CLOSING notifies here; for any other reason, no notification is sent from
		// this method.
		if (mUIConnetcor != null && iReason == CancelReason.ACTIVITY_CLOSING)
		{
			mUIConnetcor.onCancel();
		}
		
		if ( mStateChangedListener != null && iReason == CancelReason.ACTIVITY_CLOSING)
		{
			mStateChangedListener.onTaskCancelled(getTaskType(), iReason);
		}
		
		if ( iReason == CancelReason.ACTIVITY_CLOSING)
		{
			// Cleared after notifying, so onCancelled finds null and does not call back into the
			// closing activity a second time.
			mUIConnetcor = null;
			mStateChangedListener = null;
		}
		
		// Cancellation is requested for every reason, after any notification.
		this.cancel(false);
	}
	
	
}

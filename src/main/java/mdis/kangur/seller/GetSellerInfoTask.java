/*
 * Looks up the seller of one auction in the background and keeps the result for the caller.
 * doInBackground takes the seller id from the given auction, fetching the auction again from the
 * bid system when the id is missing, then asks the bid system to fill a new SellerInfo. The
 * lifecycle callbacks forward start, progress, end and cancel to the UI connector and the state
 * listener, each guarded against null because an activity-closing cancel detaches both.
 */
package mdis.kangur.seller;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.seller.SellerInfo;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class GetSellerInfoTask extends KangurTask<Auction, String, StateCode>
{

	/**
	 * Stays null until a run returns StateCode.OK, so getSellerInfo yields null before the task
	 * ends or after a failed lookup.
	 */
	private SellerInfo mSellerInfo;	
	
	public GetSellerInfoTask(ITaskUIConnetcor aUIConnetcor,
			ITaskStateChangedListener aStateChangedListener) {
		super(aUIConnetcor, aStateChangedListener);
	}

	@Override
	public StateCode doInBackground(Auction... params) {
		
		Auction auction = params[0];
		SellerInfo sellerInfo = new SellerInfo();
		
		Long sellerId = auction.getSellerID();		
		
		
		// sellerId should be extracted from the auction
		// if it is not set then download it from the server
		if(sellerId==null)
		{
			try {
				// If this call throws, the stack trace is printed and sellerId stays null for the
				// lookup below.
				Auction tmpauction = KangurSystem.getBidSystem().getAuction(auction.getID(), KangurSystem.isSmallImageOn());
				sellerId = tmpauction.getSellerID();
			} catch (BidSystemException e) {
				e.printStackTrace();
			}
		}
		
		StateCode state = KangurSystem.getBidSystem().getSellerInfo(sellerId, sellerInfo);
		
		// The filled object is kept only on success; on any other code the partly filled one is
		// dropped.
		if(state == StateCode.OK)
			mSellerInfo = sellerInfo; 
		
		return state;
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.GET_SELLER_INFO;
	}

	public SellerInfo getSellerInfo() {
		return mSellerInfo;
	}
	
	@Override
	public void onCancelled() {
		
		if(mUIConnetcor!=null)
			mUIConnetcor.onCancel();
		if(mStateChangedListener!=null)
			mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
		super.onCancelled();
	}

	@Override
	public void onPostExecute(StateCode result) {
		if(mUIConnetcor!=null)
			mUIConnetcor.onEnd();
		if(mStateChangedListener != null)
			mStateChangedListener.onTaskEnd(getTaskType(), result);
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		if(mUIConnetcor!=null)
			mUIConnetcor.onTaskStart();
		if(mStateChangedListener != null)
			mStateChangedListener.onTaskStart(TaskType.GET_SELLER_INFO);
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(String... values) {
		if(mUIConnetcor!=null)
			mUIConnetcor.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(CancelReason iReason) {
		mCancelReason = iReason;
		if(mUIConnetcor!=null)
			mUIConnetcor.onCancel();
		if(mStateChangedListener != null)
			mStateChangedListener.onTaskCancelled(getTaskType(), iReason);
		// Clearing both references makes the later onCancelled skip its notifications, since they
		// were already sent above.
		if(iReason==CancelReason.ACTIVITY_CLOSING)
		{
			mUIConnetcor = null;
			mStateChangedListener = null;
		}
		cancel(false);
	}

}

/*
 * Places one bid on an auction in the background and then refreshes what the bid screen shows
 * about it. doInBackground takes the BidInfo given to execute and asks the bid system to bid on
 * that auction and variant. It then fetches the bidders list and updates the auction through the
 * auctions service. The lifecycle callbacks pass start, progress messages, end and cancel on to
 * the UI connector and, when one is set, the state-changed listener, tagged as TaskType.BID. A
 * BidSystemException ends the task with that exception's state code instead of throwing.
 */
package mdis.kangur.bid;

import java.util.Vector;

import mdis.bidsystem2.bid.BidInfo;
import mdis.bidsystem2.bid.BiddersList;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

/**
 * Przeprowadza licytację aukcji w serwisie
 *
 */
public class BidTask extends KangurTask<BidInfo, String, StateCode> {
	private Auction mAuction;
	private BiddersList mBiddersList; 
	private BidInfo mBidInfo;
	
	public String getResult()
	{
		// Reads the first slot of the result array that was handed to bidAuction; mBidInfo is set
		// only inside doInBackground, so calling this earlier fails.
		return mBidInfo.mBidResult[0];
	}
	
	public Auction getAuction()
	{
		return mAuction;
	}
	
	public BidTask(ITaskUIConnetcor iUIConnetcor, ITaskStateChangedListener iStateChangedListener, 
			Auction iAuction)
	{
		super(iUIConnetcor, iStateChangedListener);
		mAuction = iAuction;
	}
	@Override
	public StateCode doInBackground(BidInfo... params) {
		// licytuj
		StateCode state = StateCode.OK;
		// updateAuction takes a Vector, so the auction is wrapped in a one-element vector and
		// element 0 is read back after the update.
		Vector<Auction> v = new Vector<Auction>();
		v.add(mAuction);
		mBidInfo = params[0];
		if(state == StateCode.OK)
			mAuction = v.elementAt(0);
		try	{
			// bl[0] is read back after getBiddersList, so the one-element array carries the list
			// out of the call.
			BiddersList[] bl = {new BiddersList()};
			// The task returns this bidAuction state; the return value of the bidders-list call
			// below is not used.
			state = KangurSystem.getBidSystem().
					bidAuction(mBidInfo.mAuctionId, mBidInfo, mBidInfo.mVariantId, mBidInfo.mBidResult);
			KangurSystem.getBidSystem().getBiddersList(mBidInfo.mAuctionId, bl);
			mBiddersList = bl[0];
			KangurSystem.getAuctionsService().updateAuction(v);
			mAuction = v.elementAt(0);
		}
		catch(BidSystemException ex) {
			// A throw from any step skips the steps after it, so mBiddersList and mAuction keep
			// their earlier values.
			state = ex.mStateCode;
		}
		return state;
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.BID;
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
		// The reason is stored before cancel so that onCancelled can pass it to the listener.
		mCancelReason = iReason;
		cancel(false);
	}

	public BiddersList getBiddersList() {
		return mBiddersList;
	}
}

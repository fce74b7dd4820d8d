/*
 * Connects a bid screen to the bid system for one auction. init() registers this object as the UI
 * process callback and cancel listener and starts an AuctionEndTimer for the auction's end time;
 * makeBid() and updateAuction() start a BidTask or UpdateTmpAuctionTask with this object as their
 * listener. onTaskEnd() takes the auction those tasks return, pushes its end time to the timer and
 * reports results to mUICBidProcess. onTimeTick() marks the auction ended once the synchronized
 * clock passes the end time. init must run before the other methods, since they use the fields it
 * sets.
 */
package mdis.kangur.bid;

import mdis.bidsystem.utils.PriceStepCalculator;
import mdis.bidsystem2.bid.BidInfo;
import mdis.bidsystem2.bid.BiddersList;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;
import mdis.kangur.tasks.UpdateTmpAuctionTask;

public class BidManager implements 	UICBidProcessCallback,
										ITaskStateChangedListener,
										ITaskCancelListener, 
										SystemTimeStateCallback
{
	/**
	 * One BidInfo reused for every bid, overwritten by each makeBid call.
	 */
	private BidInfo							mBidInfo = new BidInfo();			// bid info
	private Auction							mAuction;							// auction on wich bids
	private UICBidProcess					mUICBidProcess;						// bid process gui callback
	private ITaskUIConnetcor				mTaskUIConnector;					// ui connector
	private BidTask							mBidTask;							// bid task 
	private UpdateTmpAuctionTask 			mUpdateAuctionTask;					// temp auction update task
	/**
	 * Price of the latest makeBid call, returned by getMaxOfferPrice; 0 before any bid.
	 */
	private Float							mMaxOffer = 0f;
	private Long							mQuantity = 1l;
	private AuctionEndTimer					mAuctionEndTimer;
	
	// Initialize bid manager
	public void init(Auction auction, UICBidProcess uICBidProcess, 
			ITaskUIConnetcor uIConnector)
	{
		mAuction = auction;
		mUICBidProcess = uICBidProcess;
		mTaskUIConnector  = uIConnector;
		mTaskUIConnector.setCancelListener(this);
		
		mUICBidProcess.setCallback(this);
		
		mAuctionEndTimer = new AuctionEndTimer(auction.getEndTime(),
														auction.getCountry(),
														this);
		mAuctionEndTimer.init();
	}
	
	// uninitialize bid manager
	public void deinit()
	{
		// Clearing the task references makes late onTaskEnd calls for bids and updates be ignored,
		// since those branches check for non-null tasks.
		mAuctionEndTimer.deinit();
		mUpdateAuctionTask = null;
		mBidTask = null;
	}
	
	// get auction
	public Auction getAuction()
	{
		return mAuction;
	}
	
	// get bidders list
	public BiddersList getBiddersList()
	{
		return mAuction.getBiddersList();
	}
	
	// start auction tmp update task
	public void updateAuction()
	{
		startAuctionUpdateTask();
	}

	// get auction current price
	public Float getCurrentPrice()
	{
		return mAuction.getCurrentPrice();
	}
	
	// get auction bly now price
	public Float getBuyNowPrice()
	{
		return mAuction.getBuyNowPrice();
	}
	
	// get auction offer price
	public Float getOfferPrice()
	{
		// With no bids yet the current price itself is offered; otherwise the price
		// PriceStepCalculator derives from the current price.
		if (mAuction.getBidCount() == null || mAuction.getBidCount() == 0)
		{
			return mAuction.getCurrentPrice();
		}
		else
		{
			return PriceStepCalculator.getPrice(mAuction.getCurrentPrice());
		}
	}
	
	// get max quantity you can bid
	public Integer getMaxQuantity()
	{
		return mAuction.getQuantity();
	}
	
	// get current auction bid count
	public Integer getBidCount()
	{
		return mAuction.getBidCount();
	}
	
	// get max offer price
	public Float getMaxOfferPrice()
	{
		return mMaxOffer;
	}
	
	// detect bid in progress   
	public Boolean isBidInProgress()
	{
		// True while either task reference is held; they are cleared in onTaskEnd, onTaskCancelled
		// and deinit.
		if (mBidTask == null && mUpdateAuctionTask == null)
		{
			return false;
		}
		
		return true;
	}
	
	public Boolean isHighestBidder()
	{
		// Compares the auction's highest bidder login with the logged-in user's login by content.
		if (mAuction.getHighBidderLogin().contentEquals(KangurSystem.
				getUserInfoManager().getUserLogin()))
		{
			return true;
		}

		return false;
	}

	public void onBidInfo(Float price, Long quantity, Boolean buyNow) 
	{
	}
	
	public void makeBid(Float fBidPrice, Long quntity, Boolean buyNow, String variantId) 
	{
		mBidInfo.mAuctionId = mAuction.getID();
		mBidInfo.mPrice = fBidPrice;
		mBidInfo.mQuantity = quntity;
		mBidInfo.mVariantId = variantId;
		
		mMaxOffer = fBidPrice;
		mQuantity = quntity;
		
		if (buyNow)
		{
			// Buy-now is sent as 1 and an ordinary bid as 0.
			mBidInfo.mBuyNow = 1l;
		}
		else
		{
			mBidInfo.mBuyNow = 0l;
		}

		mBidTask = new BidTask(mTaskUIConnector, this, mAuction);
		mBidTask.execute(mBidInfo);
		
		if (buyNow)
		{
			// Tracking runs after the task is started and does not depend on its result.
			KangurSystem.track("/BuyNow");
		}
		else
		{
			KangurSystem.track("/BidBid");
		}
	}
	
	// start only tmp auction update
	protected void startAuctionUpdateTask()
	{
		// A second call while an update is running is ignored, so at most one update task exists.
		if (mUpdateAuctionTask == null)
		{
			mUpdateAuctionTask = new UpdateTmpAuctionTask(null, this, true);
			mUpdateAuctionTask.execute(mAuction);
		}
	}

	public void onTaskStart(TaskType iTaskType) {
		
		if (iTaskType == TaskType.UPDATE_AUCTION)
		{
			mUICBidProcess.onAuctionUpdateStart();
		}
	}

	public void onTaskEnd(TaskType iTaskType, StateCode nState) 
	{
		if (iTaskType == TaskType.BID) 
		{
			if (mBidTask != null) 
			{
				// The auction is taken from the task whatever the result state, and the bidders
				// list is replaced only when the task returned one.
				mAuction = mBidTask.getAuction();
				
				if (mBidTask.getBiddersList() != null)
				{
					mAuction.setBiddersList(mBidTask.getBiddersList());
				}
				
				if (nState == StateCode.OK)
				{
					mUICBidProcess.onBidResult(nState, mBidTask.getResult());
				}
				else
				{
					if (!KangurSystem.isDebugMode())
					{
						mUICBidProcess.onBidResult(nState, mBidTask.getResult());
					}
					else
					{
						// In debug mode the state name is put before the message shown to the
						// user.
						mUICBidProcess.onBidResult(nState, nState.toString() + " " + mBidTask.getResult());
					}
				}
				
				// The timer follows the end time of the auction the task returned.
				mAuctionEndTimer.setEndTime(mAuction.getEndTime());
				mBidTask = null;
				mUICBidProcess.onAuctionStateChanged();
				// The bidders list end is reported as OK after every bid, failed ones included.
				mUICBidProcess.onBiddersListUpdateEnd(StateCode.OK);
			}
		} 
		else if (iTaskType == TaskType.UPDATE_AUCTION) 
		{
			if (mUpdateAuctionTask != null)
			{
				// A failed update keeps the previous auction, but the task is still cleared and
				// the UI told the state.
				if (nState == StateCode.OK) 
				{
					mAuction = mUpdateAuctionTask.getAuction();
					mAuctionEndTimer.setEndTime(mAuction.getEndTime());
				}
				
				mUpdateAuctionTask = null;
				mUICBidProcess.onAuctionUpdateEnd(nState);
			} 
		} 
		else if (iTaskType == TaskType.BIDDERS_LIST) 
		{
			if (nState == StateCode.OK) 
			{
				mUICBidProcess.onBiddersListUpdateEnd(StateCode.OK);
			} 
		}
	}

	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) 
	{
		if (iTaskType == TaskType.BID)
		{
			// A cancelled bid reaches the UI as CANCELED with an empty message.
			mUICBidProcess.onBidResult(StateCode.CANCELED, "");
			mBidTask = null;
		}
		else if (iTaskType == TaskType.UPDATE_AUCTION) 
		{
			mUpdateAuctionTask = null;
		}
	}

	public void onCancel(CancelReason iReason) 
	{
	}

	public void onTimeTick(Long lTime, Long lEndTime, Long lCorrection, 
							Long lDelay, Long lState) 
	{
		// Once the synchronized clock passes the end time the tick stops and the auction is marked
		// ended; the UI still receives this last tick.
		if (mAuctionEndTimer.isSynchronized() && mAuctionEndTimer.isTimeElapsed())
		{
			mAuctionEndTimer.stopTimer();
			mAuction.setEnded(true);
		}
		
		mUICBidProcess.onTimeToEndChanged(lTime, lEndTime, lCorrection, lDelay,
											lState);
	}

	public void onTimeStateChanged(Long lState)
	{
		mUICBidProcess.onTimeStateChanged(lState);
	}
}

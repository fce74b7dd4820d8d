/*
 * Keeps the locally stored auction lists in step with the remote bid system. synchronizeList picks
 * a strategy by list type. WATCH, BID and SELL are reconciled against the remote ID list, and
 * auctions that dropped off that list are re-fetched and sorted into closed lists or TRASH. Other
 * lists move IDs the remote no longer reports to TRASH and add new ones, while WIDGET only
 * refreshes what it already holds. All three paths feed IDs to synchronizeAuctions, which fetches
 * them in batches of 25, writes them through the shared AuctionsManager and reports progress to an
 * ISynchronizeListener. init must run before any other method, since each one uses the BidSystem
 * it stores.
 */
package mdis.kangur.kern;

import java.util.Vector;

import mdis.bidsystem2.declaration.BidSystem;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.tasks.CancelListener;

public class AuctionsService {
	/**
	 * Remote bid system, taken from KangurSystem in init and null until then.
	 */
	private BidSystem mBidSystem;
	
	public void init() {
		this.mBidSystem = KangurSystem.getBidSystem();
	}
	
	/**
	 * Fetches the auction from the remote system and returns 0 in every case; a BidSystemException
	 * is only printed.
	 */
	public Integer getAuction(Long lAuctionID) {
		try {
			this.mBidSystem.getAuction(lAuctionID, KangurSystem.isSmallImageOn());
		} catch (BidSystemException e) {
			
			e.printStackTrace();
		}
		return 0;
	}
	
	public StateCode removeAuction(Long auctionID, String sErrDesc, ListType listType) {
		StateCode stateCode = StateCode.OK;
		
		// TRASH and WIDGET skip the remote call; for every other list a remote failure returns its
		// state code before any local change.
		if (listType != ListType.TRASH && listType != ListType.WIDGET) {
			try {
				stateCode = this.mBidSystem.removeAuction(auctionID, sErrDesc);
			} catch (BidSystemException e) {
				stateCode = e.mStateCode;
				return stateCode;
			}
		}
	
		// Only WIDGET and TRASH change local storage here: a widget auction loses its widget and
		// moves to TRASH, and a TRASH entry is removed from TRASH. For other lists a remote OK
		// changes nothing locally in this method.
		if (stateCode == StateCode.OK) {
			if (listType == ListType.WIDGET) {
				KangurSystem.getWidgetsManager().unregisterWidget(auctionID);
				KangurSystem.getAuctionsManager().moveAuction(auctionID, ListType.WIDGET, ListType.TRASH);
			} else if (listType == ListType.TRASH) {
				KangurSystem.getAuctionsManager().removeAuction(auctionID, listType);
			}
		}
		
		return stateCode;
	}
	
	/**
	 * A thrown BidSystemException is turned into its state code instead of propagating.
	 */
	public StateCode watchAuction(Auction auction, String[] sErrDesc) {
		StateCode code = StateCode.OK;
		
		try {
			code = this.mBidSystem.watchAuction(auction.getID(), sErrDesc);
		} catch (BidSystemException e) {
			code = e.mStateCode;
		}
		
		return code;
	}
	
	/**
	 * Any BidSystemException from the three strategies is printed and returned as its state code,
	 * so callers only ever see a StateCode.
	 */
	public StateCode synchronizeList(ListType listType, ISynchronizeListener listener, CancelListener cancelListener) {
		StateCode code;
			
		try {
			switch (listType) {
			case WATCH: 
			case BID:
			case SELL:
				code = synchronizeMainList(listType, listener, cancelListener);
				break;
			case WIDGET: 
				code = synchronizeWidgetSubList(listener, cancelListener);
				break;
			default: 
				code = synchronizeSubList(listType, listener, cancelListener);
			}	
		} catch (BidSystemException e) {
			e.printStackTrace();
			code = e.mStateCode;
		}
		
		return code;
	}
	
	public StateCode clearAuctionsList(ListType listType, CancelListener cancelListener) {
		return KangurSystem.getAuctionsManager().clearList(listType, cancelListener);
	}
	
	/**
	 * Refreshes one stored auction from the remote system; a null result leaves storage alone and
	 * still returns OK.
	 */
	public StateCode updateAuction(Long auctionID) {
		Auction auction;
		
		try {
			auction = this.mBidSystem.getAuction(auctionID, KangurSystem.isSmallImageOn());
		} catch (BidSystemException e) {
			return e.mStateCode;
		}
		
		if (auction != null) {
			KangurSystem.getAuctionsManager().updateAuctionExt(auction);
		}
		
		return StateCode.OK;
	}
	
	/**
	 * Requires a non-empty vector, since elementAt(0) throws on an empty one. The first element
	 * supplies the ID and thumbnail, and a freshly fetched auction with that thumb and the current
	 * time as update time takes its place. The old first element is removed and the new one
	 * appended, so with two or more elements the refreshed auction ends up last, not first.
	 */
	public StateCode updateAuction(Vector<Auction> v) {  
		Auction dummyAuction = v.elementAt(0);
		
		Auction auction;
		
		try {
			auction = this.mBidSystem.getAuction(dummyAuction.getID(), KangurSystem.isSmallImageOn());
		} catch (BidSystemException e) {
			return e.mStateCode;
		}
		
		auction.setThumb(dummyAuction.getThumb());
		auction.setUpdateTime(System.currentTimeMillis());
		Auction tmpAuction = KangurSystem.getAuctionsManager().getAuction(auction.getID());
		
		if (tmpAuction != null) {
			KangurSystem.getAuctionsManager().updateAuctionExt(auction);
			// Alarm type and widget ID are copied from the stored record onto the returned object
			// after the store update, so the caller's copy carries them.
			auction.setAlarmType(tmpAuction.getAlarmType());
			auction.setWidgetId(tmpAuction.getWidgetId());
		}
		
		v.remove(0);
		v.add(auction);
		
		return StateCode.OK;
	}
	
	/**
	 * Order matters: both ID lists are read before the cancel check, and every remote ID is
	 * synchronized before the leftovers are checked. onSynchronizingEnd fires only when both steps
	 * return OK.
	 */
	public StateCode synchronizeMainList(ListType listType, ISynchronizeListener listener, CancelListener cancelListener) throws BidSystemException {
		listener.onSynchronizingStart(listType);
		
		Vector<Long>  vIDLocalList = KangurSystem.getAuctionsManager().getAuctionsIDs(listType);
		Vector<Long> vIDList = this.mBidSystem.getAuctionsID(listType);
		StateCode state;
		
		if (cancelListener != null && cancelListener.isCanceled()) {
			listener.onSynchronizingCanceled();
			state = StateCode.CANCELED;
		} else {
			// Afterwards the local list holds only IDs the remote list no longer reports. For
			// example, local {1,2,3} and remote {2,3,4} leave {1}, which goes to
			// postSynchronizeMainList, while 2, 3 and 4 are synchronized.
			vIDLocalList.removeAll(vIDList);
			state = synchronizeAuctions(vIDList, listType, listener, cancelListener); 
			
			if (state == StateCode.OK) {
				state = postSynchronizeMainList(listType, listener, vIDLocalList, cancelListener);
				if (state == StateCode.OK) {
					listener.onSynchronizingEnd();
					state = StateCode.OK;
				}
			}
		}
			
		return state;
	}
	
	/**
	 * Re-fetches auctions that left a main list, 25 IDs per remote call. IDs placed in the
	 * not-found and admin-killed vectors move to TRASH, and fetched auctions go to the
	 * list-specific update method. There is no cancel check here, and the result is OK unless
	 * getAuctions throws.
	 */
	private StateCode postSynchronizeMainList(ListType listType, ISynchronizeListener listener, Vector<Long> vRemoved, CancelListener cancelListener) throws BidSystemException {
		Vector<Long> vItemsNotFound = new Vector<Long>();
		Vector<Long> vItemsAdminKilled = new Vector<Long>();
		
		Integer iMaxListLen = 25;
		
		// Ceiling division: 60 IDs give 60/25 = 2, plus 1 for the remainder of 10, so there are 3
		// batches covering indexes 0-24, 25-49 and 50-59. An empty vector gives 0 batches.
		Integer iIteration = new Integer(vRemoved.size()/iMaxListLen);
		if (vRemoved.size()%iMaxListLen > 0) {
			iIteration++;
		}
		
		for (Integer i = 0; i < iIteration; i++) {
			Integer iStart = i*iMaxListLen;
			Integer iEnd = iStart + iMaxListLen - 1;
			
			// Clamps the last batch to the final index.
			if (iEnd > vRemoved.size() - 1) {
				iEnd = vRemoved.size() - 1;
			}
			
			Vector<Long> subList = new Vector<Long>();
			
			for (Integer j = iStart; j <= iEnd; j++) {
				subList.add(vRemoved.elementAt(j));
			}
			
			listener.onCallingService();
			Vector<Auction> vAuctionList = this.mBidSystem.getAuctions(subList, vItemsNotFound, vItemsAdminKilled, KangurSystem.isSmallImageOn());
			
			for (Long id : vItemsAdminKilled) {
				KangurSystem.getAuctionsManager().moveAuction(id, listType, ListType.TRASH);
			}
			for (Long id : vItemsNotFound) {
				KangurSystem.getAuctionsManager().moveAuction(id, listType, ListType.TRASH);
			}
			
			if (vAuctionList != null) {
				for (Auction auction : vAuctionList) {
					switch(listType) {
					case WATCH: 
						updateWatchAuctionListState(auction);
						break;
					case BID:
						updateBidAuctionListState(auction);
						break;
					case SELL:
						updateSellAuctionListState(auction);
						break;		
					}

					listener.onSynchronized();
				}
			}
		}
		
		return StateCode.OK;
	}
	
	/**
	 * Keeps a copy in NOT_SOLD and refreshes the stored data. The auction leaves SELL once it
	 * ended more than 12 hours ago, which is 12*3600*1000 = 43,200,000 ms and fits in int.
	 */
	public StateCode updateSellAuctionListState(Auction auction) {
		
		if (!KangurSystem.getAuctionsManager().isAuction(auction.getID(), ListType.NOT_SOLD)) {
			KangurSystem.getAuctionsManager().copyAuction(auction.getID(), ListType.NOT_SOLD);
		} 
		KangurSystem.getAuctionsManager().updateAuctionExt(auction);
		
		if (System.currentTimeMillis() - auction.getEndTime() > 12*3600*1000) {
			KangurSystem.getAuctionsManager().removeAuction(auction.getID(), ListType.SELL);	
		}
		
		return StateCode.OK;
	}
	
	public StateCode updateBidAuctionListState(Auction auction) {
		
		if (!KangurSystem.getAuctionsManager().isAuction(auction.getID(), ListType.NOT_WON)) {
			KangurSystem.getAuctionsManager().copyAuction(auction.getID(), ListType.NOT_WON);
		} 
		KangurSystem.getAuctionsManager().updateAuctionExt(auction);
		
		// An auction that is still running but no longer on the remote BID list moves to TRASH.
		// One that ended more than 12 hours ago leaves BID, and one that ended within the last 12
		// hours stays.
		if (System.currentTimeMillis() < auction.getEndTime()) {
			KangurSystem.getAuctionsManager().moveAuction(auction.getID(), ListType.BID, ListType.TRASH);
		} else if (System.currentTimeMillis() - auction.getEndTime() > 12*3600*1000) {
			KangurSystem.getAuctionsManager().removeAuction(auction.getID(), ListType.BID);			
		}
		
		return StateCode.OK;
	}
	
	public StateCode updateWatchAuctionListState(Auction auction) {
		
		if (!KangurSystem.getAuctionsManager().isAuction(auction.getID(), ListType.WATCH_CL)) {
			KangurSystem.getAuctionsManager().copyAuction(auction.getID(), ListType.WATCH_CL);
		} 
		KangurSystem.getAuctionsManager().updateAuctionExt(auction);
		
		// Same rule as the bid list: a running auction moves to TRASH, one ended over 12 hours ago
		// leaves WATCH, and otherwise it stays.
		if (System.currentTimeMillis() < auction.getEndTime()) {
			KangurSystem.getAuctionsManager().moveAuction(auction.getID(), ListType.WATCH, ListType.TRASH);
		} else if (System.currentTimeMillis() - auction.getEndTime() > 12*3600*1000) {
			KangurSystem.getAuctionsManager().removeAuction(auction.getID(), ListType.WATCH);			
		}
		
		return StateCode.OK;
	}
	
	/**
	 * Local IDs missing remotely move to TRASH, and remote IDs missing locally are collected and
	 * fetched. Each contains call scans a Vector, so the cost grows with local size times remote
	 * size. With nothing new, synchronizeAuctions and its thumbnail step are skipped.
	 */
	public StateCode synchronizeSubList(ListType listType, ISynchronizeListener listener, CancelListener cancelListener) throws BidSystemException {
		Vector<Long> vNewIDsList = new Vector<Long>();
		StateCode code;
		
		listener.onSynchronizingStart(listType);
		
		Vector<Long>  vIDLocalList = KangurSystem.getAuctionsManager().getAuctionsIDs(listType);
		Vector<Long>  vIDList = this.mBidSystem.getAuctionsID(listType);
		
		if (cancelListener != null && cancelListener.isCanceled()) {
			listener.onSynchronizingCanceled();
			code = StateCode.CANCELED;
		} else {
			for (Long id : vIDLocalList) {
				if (!vIDList.contains(id)) {
					KangurSystem.getAuctionsManager().moveAuction(id, listType, ListType.TRASH);
				}
			}
			
			for (Long id : vIDList) {
				if (!vIDLocalList.contains(id)) {
					vNewIDsList.add(id);
				}
			}
			
			if (vNewIDsList.size() > 0) {
				code = synchronizeAuctions(vNewIDsList, listType, listener, cancelListener);

				if (code != StateCode.OK) {
					return code;
				} 
			}
	
			listener.onSynchronizingEnd();
			code = StateCode.OK;
		}
		
		return code;
	}
	
	/**
	 * Widget auctions are not compared with any remote list; every locally held widget ID is
	 * re-fetched. With no widgets, only the start and end callbacks fire.
	 */
	public StateCode synchronizeWidgetSubList(ISynchronizeListener listener, CancelListener cancelListener) throws BidSystemException {
		StateCode code;
		
		listener.onSynchronizingStart(ListType.WIDGET);
		
		Vector<Long>  vIDLocalList = KangurSystem.getAuctionsManager().getAuctionsIDs(ListType.WIDGET);
		
		if (vIDLocalList.size() > 0) {
			code = synchronizeAuctions(vIDLocalList, ListType.WIDGET, listener, cancelListener);
			if (code != StateCode.OK) {
				return code;
			}
		}
		
		listener.onSynchronizingEnd();
		code = StateCode.OK;
		
		return code;
	}
	
	/**
	 * Uses the same ceiling split into batches of 25 as postSynchronizeMainList and stores each
	 * result. Thumbnails for the list are synchronized after all batches, even for an empty
	 * vector.
	 */
	public StateCode synchronizeAuctions(Vector<Long> v, ListType listType, ISynchronizeListener listener, CancelListener cancelListener) throws BidSystemException {
		Vector<Long> vItemsNotFound = new Vector<Long>();
		Vector<Long> vItemsAdminKilled = new Vector<Long>();
		StateCode code;
		
		Integer iMaxListLen = 25;
		
		Integer iIteration = new Integer(v.size()/iMaxListLen);
		if (v.size()%iMaxListLen > 0) {
			iIteration++;
		}
		
		for (Integer i = 0; i < iIteration; i++) {
			Integer iStart = i*iMaxListLen;
			Integer iEnd = iStart + iMaxListLen - 1;
			
			if (iEnd > v.size() - 1) {
				iEnd = v.size() - 1;
			}
			
			Vector<Long> subList = new Vector<Long>();
			
			for (Integer j = iStart; j <= iEnd; j++) {
				subList.add(v.elementAt(j));
			}
			
			listener.onCallingService();
			Vector<Auction> vAuctionList = this.mBidSystem.getAuctions(subList, vItemsNotFound, vItemsAdminKilled, KangurSystem.isSmallImageOn());
			
			// Cancel is checked after each remote call, so a batch already fetched is not stored
			// and the thumbnail step is skipped.
			if (cancelListener != null && cancelListener.isCanceled()) {
				listener.onSynchronizingCanceled();
				code = StateCode.CANCELED;
				return code;
			}
			
			if (vAuctionList != null) {
				for (Auction auction : vAuctionList) {
					// Three cases: an ID unknown in ALL becomes a new record, one known elsewhere
					// but not in this list is copied into it, and otherwise only the data is
					// refreshed. Each path ends with updateAuctionExt.
					if (!KangurSystem.getAuctionsManager().isAuction(auction.getID(), ListType.ALL)) {
						KangurSystem.getAuctionsManager().addAuction(auction, listType);
						KangurSystem.getAuctionsManager().updateAuctionExt(auction);
					} else if (!KangurSystem.getAuctionsManager().isAuction(auction.getID(), listType)) {
						KangurSystem.getAuctionsManager().copyAuction(auction.getID(), listType);
						KangurSystem.getAuctionsManager().updateAuctionExt(auction);
					} else {
						KangurSystem.getAuctionsManager().updateAuctionExt(auction);
					}

					listener.onSynchronized();
				}
			}
		}
		
		listener.onSynchronizingThumbs();
		KangurSystem.getThumbsManager().synchronizeThumb(listType);
		code = StateCode.OK;
		
		return code;
	}
	
}

/*
 * Drives one CategoryDynamicAuctionsList built from a single request and reports each finished
 * task to a FeedAuctionsLoaderListener under its numeric id. It registers itself as the list's
 * task listener and records the list size when a task starts. On success it records how many
 * auctions the task added, so the owner can read exactly those by offset. setRequest must come
 * before init, and setId and setLoaderListener before any task ends. After deinit the list is
 * gone, so only deinit is safe to call again.
 */
package mdis.kangur.feed;

import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.auctionslist.CategoryDynamicAuctionsList;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class FilterAuctionsLoader implements ITaskStateChangedListener {
	
	private Integer mId;
	private String mFilterName;
	private FeedAuctionsLoaderListener mListener;
	private CategoryDynamicAuctionsList mAuctionsList;
	private CategoryRequest mRequest;
	private Integer mLastSize = 0;
	private Integer mLastLoadSize = 0;

	public FilterAuctionsLoader(){
		
	}
	
	/**
	 * Makes a fresh list that reports to this loader, soft-resets it, gives it the stored request,
	 * and initialises it.
	 */
	public void init(){
		mAuctionsList = new CategoryDynamicAuctionsList(null, this);
		mAuctionsList.resetSoft();
		mAuctionsList.setSearchRequest(mRequest);
		mAuctionsList.init();
	}
	
	/**
	 * Cancels the list's work with the activity-closing reason and drops the list.
	 */
	public void deinit(){
		if(mAuctionsList != null)
			mAuctionsList.cancel(CancelReason.ACTIVITY_CLOSING);
		mAuctionsList = null;
	}
	
	public void setRequest(CategoryRequest request){
		mRequest = request;
	}
	
	public void setId(Integer id){
		mId = id;
	}
	
	public void setFilterName(String filterName){
		mFilterName = filterName;
	}
	
	public String getFilterName(){
		return mFilterName;
	}
	
	public void setLoaderListener(FeedAuctionsLoaderListener listener){
		mListener = listener;
	}

	@Override
	public void onTaskStart(TaskType type) {
		// This is the baseline for the new auctions. onTaskEnd and getLastLoadAuction both count
		// from it.
		mLastSize = mAuctionsList.getSize();
		mLastLoadSize = 0;
	}

	@Override
	public void onTaskEnd(TaskType type, StateCode code) {
		if(code == StateCode.OK){
			mAuctionsList.updateSize();
			// Only a successful task sets the count, after the list refreshes its size. For
			// example, 15 before and 30 after gives 15. Failed tasks keep the 0 set at start.
			mLastLoadSize = mAuctionsList.getSize() - mLastSize;
		}
		// Reports every ended task, success or not, and does so without a null check on the
		// listener.
		mListener.onLoadingEnded(mId, code);
	}

	@Override
	public void onTaskCancelled(TaskType type, CancelReason reason) {
		
	}
	
	public Integer getLastLoadSize(){
		return mLastLoadSize;
	}
	
	public Boolean isLoadNeeded(){
		return mAuctionsList.isLoadNeeded();
	}
	
	/**
	 * Position 0 is the first auction added by the last task. With a baseline of 15, position 2
	 * reads list index 17.
	 */
	public Auction getLastLoadAuction(Integer position){
		return mAuctionsList.getAuction(mLastSize + position);
	}
	
	public void load(){
		mAuctionsList.load();
	}
	
	public Integer getState(){
		return mAuctionsList.getState();
	}

	public void retry() {
		mAuctionsList.retry();
	}
	
	public Integer getTotalSize(){
		return mAuctionsList.getTotalSize();
	}

}

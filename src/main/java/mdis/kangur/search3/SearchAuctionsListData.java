/*
 * Holds one category's search results and their load states, and turns the task callbacks of a
 * SearchDynamicAuctionsList into observer notices. init must run first to set the manager. search
 * only stores the query and resets the states, while update builds a new list and request from
 * that query and starts it, so search must come before update. The inner adapter exposes the list
 * as IAuctionsListData, adds one trailing status row and asks for the next page near the end.
 * Every notice goes through the manager's AuctionsListObserversManager under this category id.
 */
package mdis.kangur.search3;

import android.widget.Toast;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.search.SearchRequest;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.auctionslist.SearchDynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class SearchAuctionsListData implements ITaskStateChangedListener{

	private SearchDynamicAuctionsList mAuctionsList;
	private AuctionsListDataAdapter mDataAdapter;
	private IAuctionsListDataManager2 mDataManager; 
	private SearchQueryInfo mQueryInfo;
	
	/**
	 * mDataState tracks the first load: NOT_INITED until it succeeds, then INITED, or ERROR on
	 * failure. mDataUpdateState tracks the later page loads.
	 */
	private DataState 		mDataState 			= DataState.NOT_INITED;
	private DataState 		mDataUpdateState 	= DataState.NOT_UPDATED;
	
	/**
	 * Category of this data, which is also the id that observers are matched against.
	 */
	private Integer mCatId = 0;
	
	/**
	 * Reads the enclosing object's mQueryInfo on each call, so a later search changes what the
	 * query and user getters return, even for an older adapter.
	 */
	class AuctionsListDataAdapter  
	implements IAuctionsListData
	{
		protected DynamicAuctionsList mAuctionsList;
		public AuctionsListDataAdapter(DynamicAuctionsList auctionsList){
			mAuctionsList = auctionsList;
		};
		
		@Override
		public DynamicAuctionsList getAuctionsList(){
			return mAuctionsList;
		};
	
		@Override
		public Integer getSearchedUserId(){
			return mQueryInfo.getUserId();
		}
		
		@Override
		public String getSearchedUserLogin(){
			return mQueryInfo.getUserName();
		}
	
		@Override
	 	public Auction getAuction(Integer index) {
			
			// Prefetch: the next page is requested when the index is within 5 of the loaded end,
			// more results exist, no load is running, failed or cancelled, and the list says a
			// load is needed. Example: with 20 of 100 loaded, index 15 gives 15+5 >= 20 and starts
			// a load, but index 14 does not.
			if(index+5 >=  mAuctionsList.getSize() &&
					mAuctionsList.getSize() < mAuctionsList.getTotalSize() &&
					mAuctionsList.getState() != DynamicAuctionsList.STATE_CANCELED &&
					mAuctionsList.getState() != DynamicAuctionsList.STATE_ERROR &&
					mAuctionsList.getState() != DynamicAuctionsList.STATE_LOADING &&
					mAuctionsList.isLoadNeeded()){
				mAuctionsList.load();
			};
	
			return mAuctionsList.getAuction(index); 
		}
	
		@Override
		public Integer getItemsCount() {     
			// One status row is added after the loaded auctions while loading, at max size, after
			// an error, or when more can be loaded; during init only the single searching row
			// exists, and a cancelled list shows nothing. Example: 20 loaded while loading gives
			// 21.
			return 
			mAuctionsList.getState() == DynamicAuctionsList.STATE_CANCELED		? 0 : 
	        mAuctionsList.getState() == DynamicAuctionsList.STATE_INITING	? 1 :
	        mAuctionsList.getState() == DynamicAuctionsList.STATE_LOADING	? mAuctionsList.getSize() + 1 :
	        mAuctionsList.getState() == DynamicAuctionsList.STATE_MAX_SIZE	? mAuctionsList.getSize() + 1 :
	        mAuctionsList.getState() == DynamicAuctionsList.STATE_ERROR ? mAuctionsList.getSize() + 1 :
			mAuctionsList.isLoadNeeded()									? mAuctionsList.getSize() + 1:
				mAuctionsList.getSize();
					
		}
	
		// Item types: 0 auction, 1 loading, 2 searching, 3 error, 4 list ended
		@Override
		public Integer getItemType(Integer index){
			Integer iType;
			// Matches the extra row in getItemsCount: with 20 loaded, index 20 is the status row,
			// and it shows list ended, error or loading depending on the list state.
			if(index == 0 && mAuctionsList.getState() == DynamicAuctionsList.STATE_INITING)
				iType = 2;
			else
			if(index < mAuctionsList.getSize())	iType = 0;
			else 
				if(mAuctionsList.getState() 		== DynamicAuctionsList.STATE_MAX_SIZE)	iType = 4;
				else
				if(mAuctionsList.getState() 		== DynamicAuctionsList.STATE_ERROR) 	iType = 3;
				else iType 										= 1;
	
				return iType;
		};
		
		@Override
		public Integer getTotalItemsCount() {
			return mAuctionsList.getTotalSize();
		}

		@Override
		public String getQueryString() {
			return mQueryInfo.getQueryString();
		}
		
		
	};

	/**
	 * Must run before search, update or retryLoad, which all send notices through mDataManager.
	 */
	void init(Integer catId, IAuctionsListDataManager2 dataManager) {
		mCatId = catId;
		mDataManager = dataManager;
	};

	public DataState getDataState(){
		return mDataState;
	}
	
	public DataState getDataUpdateState(){
		return mDataUpdateState;
	}
	
	public Integer getCategoryId(){
		return mCatId;
	}
	
	/**
	 * Nothing is loaded here: the query reference is stored and the states are reset, and loading
	 * starts only in update.
	 */
	public void search(SearchQueryInfo queryInfo){
		mQueryInfo = queryInfo;
		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;
		mDataManager.getObserversManager().onDataStateChanged(mCatId);
	}

	public void update() {
		// deinit cancels and drops the previous list, so getAuctionsListData returns a new adapter
		// after every update.
		deinit();
		// This object is the list's task listener, so the list's results arrive in onTaskEnd and
		// onTaskCancelled.
		mAuctionsList = new SearchDynamicAuctionsList(null, this);
		mDataAdapter = new AuctionsListDataAdapter(mAuctionsList);
		SearchRequest request = new SearchRequest();
		request.setSearchOptions(mQueryInfo.getSearchOptions());
		request.setSearchSortOptions(mQueryInfo.getSearchSortOptions());
		request.setSearchString(mQueryInfo.getQueryString());
		request.setCategory(mCatId);
		request.setUserId(mQueryInfo.getUserId());
		
		// If this cancel leads to onTaskCancelled, the TASK_CHANGED reason keeps it from sending a
		// notice.
		mAuctionsList.cancel(CancelReason.TASK_CHANGED);
		mAuctionsList.resetSoft();
		mAuctionsList.setSearchRequest(request);
		mAuctionsList.init();
		// Observers are told about the new list at once, before any result arrives.
		mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
	};
	
	/**
	 * Only mDataState is reset here; mDataUpdateState keeps its last value.
	 */
	public void deinit() {
		if(mAuctionsList != null){
			mAuctionsList.cancel(CancelReason.ACTIVITY_CLOSING);
		}
		mAuctionsList = null;
		mDataAdapter = null;
		mDataState = DataState.NOT_INITED;
	}


	/**
	 * Null before the first update and after deinit.
	 */
	public IAuctionsListData getAuctionsListData() {
		return mDataAdapter;
	}


	@Override
	public void onTaskStart(TaskType iTaskType) {
		if(iTaskType == TaskType.INIT_DYNAMIC_LIST){
		}
	}


	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode state) {
		// A failed load sets both states to ERROR, a load that succeeds after one sets them back,
		// and a cancel leaves them unchanged. Every outcome refreshes the size and notifies update
		// observers.
		if(iTaskType == TaskType.LOAD_DYNAMIC_LIST){
			if(state == StateCode.OK){
				if(KangurSystem.isDebugMode()){
					Toast.makeText(KangurSystem.getActivityContext(), "Wczytano aukcje", Toast.LENGTH_SHORT).show();
				}
				if(mDataState == DataState.ERROR){
					mDataState 			= DataState.INITED;
					mDataUpdateState 	= DataState.NOT_UPDATED;
				}
			} else
			if(state == StateCode.CANCELED){
			} else 
			if(state == StateCode.ERR_BS_USER_PASSWD){
				Toast.makeText(KangurSystem.getActivityContext(), KangurSystem.getContext().getString(R.string.stringSearchError)+" "+
						KangurSystem.getContext().getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show();
				mDataState 			= DataState.ERROR;
				mDataUpdateState 	= DataState.ERROR;
			} else {
				Toast.makeText(KangurSystem.getActivityContext(), KangurSystem.getContext().getString(R.string.stringReadError)+ state.toString(), Toast.LENGTH_LONG).show();
				mDataState 			= DataState.ERROR;
				mDataUpdateState 	= DataState.ERROR;
			};
			// The size is refreshed before the notice, so an observer that reads the list when
			// notified sees the new count.
			mAuctionsList.updateSize();
			mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
	        
		} else 
		if(iTaskType == TaskType.INIT_DYNAMIC_LIST){
			if(state == StateCode.OK){
				if(KangurSystem.isDebugMode()){
					Toast.makeText(KangurSystem.getActivityContext(), "Wyszukano aukcje", Toast.LENGTH_SHORT).show();
				}
				// A successful init sets INITED and fires the data-state change. Errors fire
				// only the update-state change.
				mDataState = DataState.INITED;
				mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
				mDataManager.getObserversManager().onDataStateChanged(mCatId);
			} else
			if(state == StateCode.CANCELED){
			} else
			{
				if(state == StateCode.ERR_BS_USER_PASSWD){
					Toast.makeText(KangurSystem.getActivityContext(), KangurSystem.getContext().getString(R.string.stringSearchError)+" "+
					KangurSystem.getContext().getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show();
					mDataState 			= DataState.ERROR;
					mDataUpdateState 	= DataState.ERROR;
				} else {
					mDataState 			= DataState.ERROR;
					mDataUpdateState 	= DataState.ERROR;
					Toast.makeText(KangurSystem.getActivityContext(), KangurSystem.getContext().getString(R.string.stringSearchError)+ state.toString(), Toast.LENGTH_LONG).show();
				}
			};
	        mAuctionsList.updateSize();
	        mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		};
		
	}


	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
		if(iTaskType == TaskType.LOAD_DYNAMIC_LIST ){
			if(iReason == CancelReason.CANCEL_BUTTON){
			}
		} else 
		if(iTaskType == TaskType.INIT_DYNAMIC_LIST){
			if(iReason == CancelReason.CANCEL_BUTTON){
			}
		};
		// update cancels with TASK_CHANGED and sends no notice for it; every other reason
		// refreshes the size and tells the update observers.
		if(iReason != CancelReason.TASK_CHANGED){
     	
    		mAuctionsList.updateSize();
	    	mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		}
		
	}


	/**
	 * Needs a list from update. The notice goes out at once, before the retry has a result.
	 */
	public void retryLoad() {
		mAuctionsList.retry();
		mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
	}

}

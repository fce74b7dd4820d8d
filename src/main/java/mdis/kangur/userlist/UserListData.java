/*
 * Holds the load state of one user auction list, keyed by a category id, and reacts to the task
 * callbacks of that list. search stores the query and resets both states, and update then drops
 * any previous list, builds a fresh UserAuctionsList whose first request asks for 15 items from
 * offset 0, and starts it. The end and cancel callbacks set mDataState and mDataUpdateState, show
 * a toast on failure, and notify the manager's observers with the category id. The inner adapter
 * exposes the list to views and adds one trailing row while the list is initing or loading, has
 * hit its size limit, or has failed. init must run before search or update, because both use the
 * manager.
 */
package mdis.kangur.userlist;

import android.widget.Toast;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.user.UserListRequest;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class UserListData implements ITaskStateChangedListener {

	private UserAuctionsList mAuctionsList;
	/**
	 * mDataState tracks the initial search (INITED once it succeeds, ERROR on failure), while
	 * mDataUpdateState tracks the loads of further pages.
	 */
	private DataState mDataState=DataState.NOT_INITED;
	private DataState mDataUpdateState=DataState.NOT_UPDATED;
	private AuctionsListDataAdapter mDataAdapter;	
	private IUserListDataManager2 mDataManager;
	/**
	 * The same id is sent as the request's list type and passed to observers to identify which
	 * list changed.
	 */
	private Integer mCatId=0;


	private UserListQueryInfo mQueryInfo;
	
	
	
	void init(Integer catId, IUserListDataManager2 dataManager){
		mCatId=catId;
		mDataManager=dataManager;
		
	}
	public DataState getDataState() {
		return mDataState;
	}

	public DataState getDataUpdateState() {
		return mDataUpdateState;
	}	
	
	public Integer getCategoryId(){
		return mCatId;	
	}
	
	
	
	/**
	 * No loading starts here: states are reset and observers are told, and building the list is
	 * left to update.
	 */
	public void search(UserListQueryInfo queryInfo){

		mQueryInfo=queryInfo;
		mDataState=DataState.NOT_INITED;
		mDataUpdateState=DataState.NOT_UPDATED;
		mDataManager.getObserversManager().onDataStateChanged(mCatId);
	}
	
	/**
	 * Needs search to have run first, since the request's sort options come from mQueryInfo.
	 * Calling deinit first cancels and drops the old list, so only one live list and adapter exist
	 * afterwards.
	 */
	public void update() {
		deinit();
		mAuctionsList=new UserAuctionsList(null, this);
		mDataAdapter=new  AuctionsListDataAdapter(mAuctionsList);
		
		
		// If this cancel reports back through onTaskCancelled, the TASK_CHANGED reason keeps that
		// callback from notifying observers.
		mAuctionsList.cancel(CancelReason.TASK_CHANGED);	
		UserListRequest request=new UserListRequest();
		request.mListType=mCatId;
		request.setSortOptions(mQueryInfo.getSortOptions());
		// Only the first page of 15 is requested here; later pages are fetched on demand by the
		// adapter's getAuction.
		request.setSearchLimit(15);
		request.setSearchOffset(0);
		mAuctionsList.resetSoft();
		mAuctionsList.setSearchRequest(request);
		mAuctionsList.init();
		
		mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
	}

	
	/**
	 * Resets mDataState only; mDataUpdateState keeps its last value until search sets it again.
	 */
	public void deinit(){
		if(mAuctionsList!=null)
			mAuctionsList.cancel(CancelReason.ACTIVITY_CLOSING);

		mAuctionsList=null;
		mDataAdapter=null;
		mDataState=DataState.NOT_INITED;	
	}
	
	
	
	
	/**
	 * Null before the first update and after deinit.
	 */
	public IAuctionsListData getAuctionsListData(){
		return mDataAdapter;
	}
	
	
	@Override
	public void onTaskStart(TaskType iTaskType) {
		if (iTaskType==TaskType.INIT_DYNAMIC_LIST){
		}
		
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode state) {
		// A load that succeeds after an error sets both states back to INITED and NOT_UPDATED, and
		// a cancelled one leaves them unchanged. Only other codes set them to ERROR.
		if (iTaskType==TaskType.LOAD_DYNAMIC_LIST){
			   if(state==StateCode.OK)
			    {
					if(KangurSystem.isDebugMode()){
						Toast.makeText(KangurSystem.getActivityContext(),"Wczytano aukcje",Toast.LENGTH_SHORT).show();
				    }
				    if(mDataState == DataState.ERROR)
				    {
				        mDataState = DataState.INITED;
				        mDataUpdateState = DataState.NOT_UPDATED;
				    }
			    	        	
	        }
	        else if(state!=StateCode.CANCELED)
	        {
	            // A bad login or password gets a hint to check the login, and any other code has
	            // its name appended to the message.
	            if(state==StateCode.ERR_BS_USER_PASSWD)
	            {   
	                Toast.makeText(KangurSystem.getActivityContext(), KangurSystem.getContext().getString(R.string.stringSearchError)+" "+KangurSystem.getContext().getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show();
	                mDataState = DataState.ERROR;
	                mDataUpdateState = DataState.ERROR;
	            }
	            
	            else
	            {
	                Toast.makeText(KangurSystem.getActivityContext(), KangurSystem.getContext().getString(R.string.stringReadError)+ state.toString(), Toast.LENGTH_LONG).show();
	                mDataState = DataState.ERROR;
	                mDataUpdateState = DataState.ERROR;
	                
	            }
	        }
			// Reached for every state code, CANCELED included, so the list size is refreshed and
			// observers are notified after each load ends.
			mAuctionsList.updateSize();	
			mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		}else if(iTaskType==TaskType.INIT_DYNAMIC_LIST){
			   if(state==StateCode.OK)
		        {
				    if(KangurSystem.isDebugMode()){
				    	Toast.makeText( KangurSystem.getActivityContext(),"Wyszukano aukcje",Toast.LENGTH_SHORT).show();
				    }	            
		            // A successful search sets only mDataState. mDataUpdateState stays as search
		            // left it, and observers receive the update notification twice on this path.
		            mDataState=DataState.INITED;
		            mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		            mDataManager.getObserversManager().onDataStateChanged(mCatId);
		            
		        }
		        else if(state!=StateCode.CANCELED)
		        {
		            if(state==StateCode.ERR_BS_USER_PASSWD)
		            {
		                
		                
		                Toast.makeText(KangurSystem.getActivityContext(),KangurSystem.getContext().getString(R.string.stringSearchError)+" "+KangurSystem.getContext().getString(R.string.stringCheckLogin),  Toast.LENGTH_LONG).show();
		                mDataState = DataState.ERROR;
		                mDataUpdateState = DataState.ERROR;
		            }
		            else
		            {
		                mDataState = DataState.ERROR;
		                mDataUpdateState = DataState.ERROR;
		                Toast.makeText(KangurSystem.getActivityContext(), KangurSystem.getContext().getString(R.string.stringSearchError)+state.toString(),  Toast.LENGTH_LONG).show();
		                
		            }
		        }
			mAuctionsList.updateSize();
			mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		}		
	}


	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
		if (iTaskType==TaskType.LOAD_DYNAMIC_LIST){
			if(iReason==CancelReason.CANCEL_BUTTON){
			}
		}else if(iTaskType==TaskType.INIT_DYNAMIC_LIST){
			if(iReason==CancelReason.CANCEL_BUTTON){
			}
		}
		
		// TASK_CHANGED is the reason update uses on its new list, so only other cancels refresh
		// the size and notify.
		if(iReason!=CancelReason.TASK_CHANGED){
			mAuctionsList.updateSize();
			mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		}
	}

	
	/**
	 * Valid only after update has created mAuctionsList.
	 */
	public void retryLoad(){
		mAuctionsList.retry();	
		mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
	}

	/**
	 * Wraps a DynamicAuctionsList for views, translating its state into a row count and a row type
	 * per position.
	 */
	class AuctionsListDataAdapter implements IAuctionsListData{
		protected DynamicAuctionsList mAuctionsList;

		public AuctionsListDataAdapter(DynamicAuctionsList auctionsList){
			mAuctionsList=auctionsList;
		}
		@Override
		public DynamicAuctionsList getAuctionsList(){
			return mAuctionsList;
		}
		/**
		 * These return constants: this adapter does not bind the list to a single user.
		 */
		@Override
		public Integer getSearchedUserId() {
			
			return 0;
		}
		
		@Override
		public String getSearchedUserLogin() {
			return "";
		}

		@Override
		public Auction getAuction(Integer index) {
			// Prefetch window of five rows. With 30 items loaded, asking for index 25 gives
			// 25+5=30>=30 and starts the next page, but only if fewer than the total are loaded
			// and the list is not cancelled, failed or already loading.
			if(index+5>=mAuctionsList.getSize()){
				if(mAuctionsList.getSize()<mAuctionsList.getTotalSize()
						&&mAuctionsList.getState()!=DynamicAuctionsList.STATE_CANCELED
						&&mAuctionsList.getState()!=DynamicAuctionsList.STATE_ERROR
						&&mAuctionsList.getState()!=DynamicAuctionsList.STATE_LOADING
						){
					if (mAuctionsList.isLoadNeeded()) {
						mAuctionsList.load();		
					}
				}
			}

			return mAuctionsList.getAuction(index);
		}

		@Override
		public Integer getItemsCount() {
			// The extra row sits after the loaded items. For example, 15 loaded while loading
			// gives 16 rows, and the last one is typed by getItemType.
			if (mAuctionsList.getState() == DynamicAuctionsList.STATE_CANCELED) {
				return 0;
			} else if (mAuctionsList.getState() == DynamicAuctionsList.STATE_INITING) {
				return 1;
				
			} else if (mAuctionsList.getState() == DynamicAuctionsList.STATE_LOADING) {
				return mAuctionsList.getSize()+1;
			} else if (mAuctionsList.getState() == DynamicAuctionsList.STATE_MAX_SIZE) {
				return mAuctionsList.getSize()+1;
				
			}else if (mAuctionsList.getState() == DynamicAuctionsList.STATE_ERROR) {
				return mAuctionsList.getSize()+1;
			}
			
			if(mAuctionsList.isLoadNeeded()){
				return mAuctionsList.getSize()+1;
			}
			
			return mAuctionsList.getSize();
		}

		@Override
		public Integer getItemType(Integer index) {
			// Type 0 marks a loaded auction, 2 the single row shown while initing, 4 the trailing
			// row at the size limit, 3 the trailing row after an error and 1 any other trailing
			// row. For example, with 15 items in STATE_ERROR, index 15 gives 3.
			Integer iType=0;
			
			if (index == 0
					&& mAuctionsList.getState() == DynamicAuctionsList.STATE_INITING){
				iType=2;
				
			}else if(index < mAuctionsList.getSize()) {
				iType=0;
			}
			
			else if(mAuctionsList.getState() == DynamicAuctionsList.STATE_MAX_SIZE){
				iType=4;
				
			}else if (mAuctionsList.getState() == DynamicAuctionsList.STATE_ERROR) {
				iType=3;
				
			}else{
				iType=1;
			}
			return iType;
		}

		@Override
		public Integer getTotalItemsCount() {
			return mAuctionsList.getTotalSize();
		}
		@Override
		public String getQueryString() {
			return null;
		}
	}
	
}

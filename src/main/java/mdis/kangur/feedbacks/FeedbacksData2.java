/*
 * Holds the feedback list of one category for one user, together with its loading state. update
 * replaces any previous list with a new FeedbacksDynamicList that requests this user's feedbacks
 * of type mCatId, wraps it in an adapter for the UI and initialises it. This object is passed to
 * the list as its listener and receives its task callbacks. Those callbacks set mDataState and
 * mDataUpdateState, show read errors and tell the manager's observers, by category id, that the
 * state changed.
 */
package mdis.kangur.feedbacks;

import android.widget.Toast;

import mdis.bidsystem2.feedback.Feedback;
import mdis.bidsystem2.feedback.FeedbacksListRequest;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class FeedbacksData2 implements ITaskStateChangedListener
 {

	/**
	 * Exposes the list to the UI, with rows past the loaded feedbacks standing for list status;
	 * reading a row near the end triggers the next load.
	 */
	class FeedbacksListDataAdapter implements IFeedbacksData {
		protected DynamicFeedbacksList mAuctionsList;

		public FeedbacksListDataAdapter(DynamicFeedbacksList auctionsList) {
			mAuctionsList = auctionsList;
		}
		
	    public DynamicFeedbacksList getFeedbacksList() {
	    	return mAuctionsList;
	    }

		/**
		 * With 20 of 50 loaded, index 15 passes the five-from-end test (15 + 5 >= 20) and loads
		 * the next part if the list reports a load is needed; index 14 does not. No load starts
		 * while the list is cancelled, in error or already loading.
		 */
		@Override
		public Feedback getFeedback(Integer index) {

			/* po dojsciu na 5 komorek od konca listy doczytaj kolejne pozycje */			
			if ( (index + 5) >= (mAuctionsList.getSize()) 
					&& mAuctionsList.getSize() < mAuctionsList.getTotalSize()
					&& mAuctionsList.getState() != DynamicFeedbacksList.STATE_CANCELED
					&& mAuctionsList.getState() != DynamicFeedbacksList.STATE_ERROR
					&& mAuctionsList.getState() != DynamicFeedbacksList.STATE_LOADING) {

				if (mAuctionsList.isLoadNeeded()) {
					mAuctionsList.load();
				}
			}

			return mAuctionsList.getFeedback(index);
		}

		/**
		 * One extra status row is counted while initing (then it is the only row), loading, at
		 * maximum size, in error, or when more can be loaded; e.g. 20 loaded while loading gives
		 * 21. A cancelled list shows no rows.
		 */
		@Override
		public Integer getItemsCount() {

			if (mAuctionsList.getState() == DynamicFeedbacksList.STATE_CANCELED) {
				return 0;
			}

			if (mAuctionsList.getState() == DynamicFeedbacksList.STATE_INITING)
				return 1;

			if (mAuctionsList.getState() == DynamicFeedbacksList.STATE_LOADING) {
				return mAuctionsList.getSize() + 1;
			}

			if (mAuctionsList.getState() == DynamicFeedbacksList.STATE_MAX_SIZE) {
				return mAuctionsList.getSize() + 1;
			}

			if (mAuctionsList.getState() == DynamicFeedbacksList.STATE_ERROR) {
				return mAuctionsList.getSize() + 1;
			}

			if (mAuctionsList.isLoadNeeded()) {
				return mAuctionsList.getSize() + 1;
			}

			return mAuctionsList.getSize();
		}

		/**
		 * Type 0 is a loaded feedback and index 0 while initing is type 2. A row past the loaded
		 * ones is type 4 at maximum size, 3 on error and 1 otherwise, matching the extra row
		 * counted by getItemsCount.
		 */
		@Override
		public Integer getItemType(Integer index) {
			Integer iType = 0;
			if (index == 0 && mAuctionsList.getState() == DynamicFeedbacksList.STATE_INITING) {
				iType = 2;
			} else if (index < mAuctionsList.getSize()) {
				iType = 0;			
			} else 				
			{
				if (mAuctionsList.getState() == DynamicFeedbacksList.STATE_MAX_SIZE) {
					iType = 4;
				} else if (mAuctionsList.getState() == DynamicFeedbacksList.STATE_ERROR) {
					iType = 3;
				}  else {
					iType = 1;
				}				
			}
			return iType;
		}

		@Override
		public Integer getTotalItemsCount() {
			return mAuctionsList.getTotalSize();
		}

	}

	
	private FeedbacksListDataAdapter 		mDataAdapter;
	private FeedbacksDynamicList			mFeedbacksList;
	private IFeedbacksDataManager2 			mDataManager;
	
	/**
	 * mDataState follows init and load results; mDataUpdateState is reset by search and set to
	 * ERROR when a task fails.
	 */
	private DataState 						mDataState = DataState.NOT_INITED;
	private DataState 						mDataUpdateState = DataState.NOT_UPDATED;
	
	private Integer 						mCatId = 0;
	private Integer 						mUserId = 0;  
	
	void init(Integer catId, IFeedbacksDataManager2 dataManager) {
		mCatId = catId;
		mDataManager = dataManager;
	}

	public DataState getDataState() {
		return mDataState;
	}
	
	public DataState getDataUpdateState() {
		return mDataUpdateState;
	}	

	public Integer getCategoryId() {
		return mCatId;
	}
	
	/**
	 * Records the user, resets both states to not inited and not updated, and notifies observers;
	 * no data is fetched until update.
	 */
	public void search(Integer userId) {
		

		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;
		
		mUserId=userId;
		
		mDataManager.getObserversManager().onDataStateChanged(mCatId);
	}
	
	/**
	 * deinit cancels the previous list with ACTIVITY_CLOSING before a new one is built. The new
	 * list is then cancelled with TASK_CHANGED and soft reset before its request is set, and
	 * onTaskCancelled ignores that reason, so this step sends no extra notification.
	 */
	public void update() {

		deinit();

		mFeedbacksList = new FeedbacksDynamicList(null, this);
		mDataAdapter = new FeedbacksListDataAdapter(mFeedbacksList);
		
		FeedbacksListRequest req = new FeedbacksListRequest();
		
		req.setSellerID(mUserId);
	 
		req.setType(mCatId);
		
		mFeedbacksList.cancel(CancelReason.TASK_CHANGED);
		mFeedbacksList.resetSoft();

		mFeedbacksList.setSellerListRequest(req);

		mFeedbacksList.init();
		
		mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		
	}
	
	/**
	 * After this, getFeedbacksListData returns null until the next update; mDataUpdateState keeps
	 * its value.
	 */
	public void deinit() {
		if (mFeedbacksList != null) {
			mFeedbacksList.cancel(CancelReason.ACTIVITY_CLOSING);	
		}
		mFeedbacksList = null;
		mDataAdapter = null;
		mDataState = DataState.NOT_INITED;
	}

	public IFeedbacksData getFeedbacksListData() {
		return mDataAdapter;
	}

	@Override
	public void onTaskStart(TaskType iTaskType) {
		
		if (iTaskType == TaskType.INIT_DYNAMIC_LIST) {
		}
		
	}

	/**
	 * For both task types, OK sets INITED and a cancel leaves the states unchanged. A
	 * login/password error and any other error both set the two states to ERROR and show a long
	 * read-error toast, the first with a check-login hint and the second with the state name. The
	 * list size is then refreshed and observers are told of the update state; a successful init
	 * also reports a data state change.
	 */
	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode iState) {

		if (iTaskType == TaskType.LOAD_DYNAMIC_LIST) {
			if (iState == StateCode.OK) {
				if (KangurSystem.isDebugMode()) {
					Toast.makeText(KangurSystem.getActivityContext(), "Wczytano komentarze", Toast.LENGTH_SHORT).show();
				}				
				mDataState = DataState.INITED;			
			} else {
				if (iState != StateCode.CANCELED) {
					if (iState == StateCode.ERR_BS_USER_PASSWD) {
						Toast.makeText(KangurSystem.getActivityContext(), KangurSystem.getContext().getString(R.string.stringReadError) + " " + KangurSystem.getContext().getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show();
						mDataState = DataState.ERROR;
						mDataUpdateState = DataState.ERROR;							
					} else {
						Toast.makeText(KangurSystem.getActivityContext(), KangurSystem.getContext().getString(R.string.stringReadError) + iState.toString(), Toast.LENGTH_LONG).show();
						mDataState = DataState.ERROR;
						mDataUpdateState = DataState.ERROR;							
					}
				}
			}
			mFeedbacksList.updateSize();
			mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		} else if (iTaskType == TaskType.INIT_DYNAMIC_LIST) {
			if (iState == StateCode.OK) {
				if (KangurSystem.isDebugMode()) {
					Toast.makeText(KangurSystem.getActivityContext(), "Wczytano komentarze", Toast.LENGTH_SHORT).show();
				}				
				mDataState = DataState.INITED;
				mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
				mDataManager.getObserversManager().onDataStateChanged(mCatId);
			} else {
				if (iState != StateCode.CANCELED) {
					if (iState == StateCode.ERR_BS_USER_PASSWD) {
						Toast.makeText(KangurSystem.getActivityContext(), KangurSystem.getContext().getString(R.string.stringReadError) + " " + KangurSystem.getContext().getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show();
						mDataState = DataState.ERROR;
						mDataUpdateState = DataState.ERROR;						
					} else {
						mDataState = DataState.ERROR;
						mDataUpdateState = DataState.ERROR;
						Toast.makeText(KangurSystem.getActivityContext(), KangurSystem.getContext().getString(R.string.stringReadError) + iState.toString(), Toast.LENGTH_LONG).show();
					}
				}
			}
			mFeedbacksList.updateSize();
			mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		}

	}

	/**
	 * Cancels with TASK_CHANGED, which update issues on the fresh list, neither refresh the size
	 * nor notify observers; any other reason does both.
	 */
	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
		if (iTaskType == TaskType.LOAD_DYNAMIC_LIST) {
			if (iReason == CancelReason.CANCEL_BUTTON) {
			}
		} else if (iTaskType == TaskType.INIT_DYNAMIC_LIST) {
			if (iReason == CancelReason.CANCEL_BUTTON) {
			}
		}
		if (iReason != CancelReason.TASK_CHANGED) {
			mFeedbacksList.updateSize();
			mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		}
	}
	
	/**
	 * Needs a list built by update; after deinit the list is null.
	 */
	public void retryLoad() {
		mFeedbacksList.retry();
		mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
	}

}

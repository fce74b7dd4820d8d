/*
 * Loads the post-buy records of one auction and reports load progress to registered observers and
 * to a holder. init stores the activity, holder, type, name and auction id, cancels any load still
 * running, and resets both states to NOT_INITED and NOT_UPDATED. updatePostBuyData then starts a
 * LoadPostBuyTask unless one is still running. The task reports back through the
 * ITaskStateChangedListener callbacks, which copy the loaded attributes into the shared
 * PostBuyData, move mDataState and mDataUpdateState, and notify observers through
 * ObserversManager. TaskCounter counts running tasks to drive the holder's progress indicator, and
 * showPostBuyInfo swaps a detail fragment into the activity.
 */
package mdis.kangur.postbuy;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class PostBuyDataManager implements IPostBuyDataManager
	, IPostBuyDataManager2
	, ITaskStateChangedListener
{
	private IPostBuyDataHolder mHolder;
	private FragmentActivity mActivity;
	/**
	 * Observers registered here receive every data and update-state change announced by the task
	 * callbacks and by update.
	 */
	private ObserversManager mObserversManager = new ObserversManager();
	
	/**
	 * The load in flight, or null when none has started or the last one ended or was cancelled;
	 * startAuctionUpdateTask and deinit both check it.
	 */
	private LoadPostBuyTask mLoadPostBuyInfoTask;
	
	/**
	 * Created only in init, so init must run before any task callback or updateRunningState.
	 */
	private TaskCounter mTaskCounter;
	
	private Integer mType = 0;
	/**
	 * Whether data has been loaded at all: init sets NOT_INITED and only a successful POSTBUY_INFO
	 * load sets INITED, which a later failed reload leaves in place.
	 */
	private DataState mDataState = DataState.INITED;
	private DataState mDataUpdateState = DataState.NOT_UPDATED;
	
	private Long mAuctionId = 0L;
	
	private PostBuyData	mPostBuyData	= new PostBuyData(this);
	
	private String mName = "";

	/**
	 * Counts start callbacks minus end and cancel callbacks and shows the progress indicator while
	 * the count is above zero. For example, two starts give 2 and the indicator shows, one end
	 * gives 1 and it stays, and the second end gives 0 and it hides.
	 */
	class TaskCounter {
		Integer mCount = 0;
		IPostBuyDataHolder mDataHolder;
		
		TaskCounter(IPostBuyDataHolder dataHolder) {
			mDataHolder = dataHolder;
		}
		
		void addTask() {
			mCount++;
			
			if(mCount > 0) {
				mDataHolder.showProgressIndicator(true);
			}
		}

		void removeTask() {
			mCount--;
			
			if(mCount < 1) {
				mDataHolder.showProgressIndicator(false);	
			}
		}

		void reset() {
			mDataHolder.showProgressIndicator(true);	
			mCount = 0;		
		}
		
		void updateState() {
			if(mCount < 1) {
				mDataHolder.showProgressIndicator(false);	
			} else {
				mDataHolder.showProgressIndicator(true);	
			}
		}
	};
	
	public PostBuyDataManager() {
	}
	
	/**
	 * deinit runs after the new fields are stored and before the states are reset, so any earlier
	 * load is cancelled with ACTIVITY_CLOSING first.
	 */
	public void init(Long catId, Integer type, String name, FragmentActivity activity, IPostBuyDataHolder dataHolder) {
		mHolder = dataHolder;
		mActivity = activity;
		mType = type;
		mName = name;
		
		mTaskCounter = new TaskCounter(dataHolder);
		
		deinit();
		
		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;
		
		// This id is the one passed to every LoadPostBuyTask that startAuctionUpdateTask creates.
		mAuctionId = catId;
	}
	
	/**
	 * Marks the data stale and notifies observers but starts no load; a NO_DATA state is left
	 * unchanged.
	 */
	public void update() {
		if(mDataState != DataState.NO_DATA)	{
			mDataUpdateState = DataState.NOT_UPDATED;
			mObserversManager.onPostBuyDataUpdateStateChanged();
		}
	}
	
	public void updateRunningState() {
		mTaskCounter.updateState();
	}
	
	@Override
	public void registerObserver(IPostBuyDataObserver observer) {
		mObserversManager.addObserver(observer);
	}

	@Override
	public void unregisterObserver(IPostBuyDataObserver observer) {
		mObserversManager.removeObserver(observer);
	}
	
    /* Handle the task's state */
	
    @Override
	public void onTaskStart(TaskType iTaskType) {
    	// Only POSTBUY_INFO tasks change the update state, but every task type is counted so the
    	// progress indicator covers them all.
    	if(iTaskType == TaskType.POSTBUY_INFO) {
        	mDataUpdateState = DataState.UPDATING;
        	mObserversManager.onPostBuyDataUpdateStateChanged();
        }

    	mTaskCounter.addTask();
	}
	
    @Override
	public void onTaskEnd(TaskType iTaskType, StateCode state) {
    	if(iTaskType == TaskType.POSTBUY_INFO) {
			if (state == StateCode.OK) {
				
				// The attributes are read from the task, so they must be copied before the task
				// reference is cleared.
				mPostBuyData.setAttributes(mLoadPostBuyInfoTask.getAttributesList());
				
				mLoadPostBuyInfoTask = null;
				
				mDataState = DataState.INITED;
	        	mDataUpdateState = DataState.UPDATED;
	        	mObserversManager.onPostBuyDataChanged();
	        	mObserversManager.onPostBuyDataUpdateStateChanged();
	        } else {
	        	// The toast reads the auctionNotUpdated string, then " - ", then the failing state
	        	// code; mDataState is left as it was, so data from an earlier load stays usable.
	        	Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.auctionNotUpdated) 
	        			+ " - " 
	        			+ state.toString(), Toast.LENGTH_LONG).show();
				
				mDataUpdateState = DataState.ERROR;
				mObserversManager.onPostBuyDataUpdateStateChanged();
	        }
	        
			mLoadPostBuyInfoTask = null;
        }

    	// Decremented for every task type to match the addTask in onTaskStart.
    	mTaskCounter.removeTask();
	}
	
    @Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
		if(iTaskType == TaskType.POSTBUY_INFO) {
			mLoadPostBuyInfoTask = null;
        	mDataUpdateState = DataState.CANCELED;
        	mObserversManager.onPostBuyDataUpdateStateChanged();
		}
		
		mTaskCounter.removeTask();
	}
	
	protected void startAuctionUpdateTask()
	{
		// A task that is not FINISHED means a load is already running, so a second request is
		// dropped; a null or finished task is replaced by a new one.
		if((mLoadPostBuyInfoTask != null) && (mLoadPostBuyInfoTask.getStatus() != UserTask.Status.FINISHED)) {
			return;
		}
		mLoadPostBuyInfoTask = new LoadPostBuyTask(null, this, mAuctionId);
		mLoadPostBuyInfoTask.execute(0);
	}

	public void deinit() {
		if((mLoadPostBuyInfoTask != null) && (mLoadPostBuyInfoTask.getStatus() != UserTask.Status.FINISHED)) {
			LoadPostBuyTask oTask = mLoadPostBuyInfoTask;
			
			// The field is cleared before cancelling, so the manager no longer holds the task when
			// its cancel path runs.
			mLoadPostBuyInfoTask = null;
			
			oTask.onCancel(CancelReason.ACTIVITY_CLOSING);
		}
	}
	
	public DataState getDataUpdateState() {
		return mDataUpdateState;
	}
	
	public DataState getDataState() {
		return mDataState;
	}
	
	public void updatePostBuyData() {
		startAuctionUpdateTask();
	}
	
	public IPostBuyData getPostBuyData()
	{
		return mPostBuyData;
	}
	
	public ObserversManager getObserversManager()
	{
		return mObserversManager;
	}
	
	/**
	 * Replaces the category_list_fragment container with the detail of the record at aPosition;
	 * only when aOnBackStack is true does the back key return to the previous fragment.
	 */
	public void showPostBuyInfo(Integer aPosition, Boolean aOnBackStack)
	{		
		FragmentManager fm = mActivity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		PostBuyFragment newTradeFragment = PostBuyFragment.newInstance(getPostBuyData().getPostBuyInfo(aPosition), mType, mName);
		ft.replace(R.id.category_list_fragment, newTradeFragment);
		if(aOnBackStack)
		{
			ft.addToBackStack(null);
		}
		
		// Commit the transaction
		ft.commit();
	}

	public Integer getType()
	{
		return mType;
	}
}

/*
 * Sits between the filter list data and the list screen. It listens to the filter list and to
 * background tasks, keeps two state values, and passes changes on to registered screen observers.
 * Task start, end and cancel callbacks drive a counter that switches the holder's progress
 * indicator. Send-message tasks also move mDataUpdateState to UPDATING and then to UPDATED, ERROR
 * or CANCELED, with a toast on end. init must run before tasks report or show is called, since the
 * counter and activity are set there.
 */
package mdis.kangur.filter.search.list;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Vector;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.filter.search.ISearchFiltersObserver;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.message.SendMessageTask;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class SearchFiltersListDataManager 
	implements 
		ISearchFiltersObserver,
		ISearchFiltersListDataManager,	
		ITaskStateChangedListener
{
	private ObserversManager mObserversManager = new ObserversManager();
	private SearchFiltersListData mSearchFilterData;
	private SendMessageTask mSendMessageTask;

	private TaskCounter mTaskCounter;
	
	private DataState mDataState = DataState.INITED;
	private DataState mDataUpdateState = DataState.NOT_UPDATED;
	
	private FragmentActivity mActivity;
	
	public SearchFiltersListDataManager()
	{
		// The filter list is created and loaded together with the manager, so KangurSystem must be
		// initialised first.
		mSearchFilterData = new SearchFiltersListData();
	}
	
	public void init(ISearchFiltersListDataHolder dataHolder, FragmentActivity activity)
	{
		mActivity = activity;
		
		mTaskCounter = new TaskCounter(dataHolder);
		
		// List changes then arrive in onSearchFiltersChanged and are passed on as update-state
		// changes.
		mSearchFilterData.registerObserver(this);
	}
	
	public void show() 
	{
		//Create Fragment
		if (mActivity.getSupportFragmentManager().findFragmentById(R.id.category_list_fragment) == null) {
			SearchFiltersListFragment fragment = SearchFiltersListFragment.newInstance();
			//Add to new Layout
			mActivity.getSupportFragmentManager().beginTransaction().add(R.id.category_list_fragment, fragment).commit();
		}
	}

	
	public void deinit() 
	{
		UserTask.Status sttus;
		
		if (mSendMessageTask != null) {
			sttus = mSendMessageTask.getStatus();
			if (sttus == UserTask.Status.FINISHED) {
			}
			else {
				// The field is cleared before onCancel, so a cancel callback that reaches
				// onTaskCancelled finds it already null.
				SendMessageTask task = mSendMessageTask;
				mSendMessageTask = null;
				task.onCancel(CancelReason.ACTIVITY_CLOSING);
			}
		}
	}
	
	@Override
	public void onTaskStart(TaskType iTaskType) 
	{
		if (iTaskType == TaskType.SEND_MESSAGE) 
		{
			mDataUpdateState = DataState.UPDATING;
			mObserversManager.onDataUpdateStateChanged();
		}
		// Every start increments the counter whatever the type, so each task must report exactly
		// one end or cancel to bring it back to zero.
		mTaskCounter.addTask();
	}
	
	public void onTaskEnd(TaskType iTaskType, StateCode result) 
	{
		
		// Read before the branch because the success path clears mSendMessageTask; it is null when
		// no task is held.
		String resultInfo = mSendMessageTask != null ? mSendMessageTask.getResultString() : null;
		
		if (iTaskType == TaskType.SEND_MESSAGE) 
		{
			if (result == StateCode.OK) 
			{
				mSendMessageTask = null;
				// Success resets the data state to INITED and marks the update UPDATED, and
				// observers hear both changes in that order.
				mDataState = DataState.INITED;
				mDataUpdateState = DataState.UPDATED;
				
				mObserversManager.onDataStateChanged();
				mObserversManager.onDataUpdateStateChanged();
				
				KangurSystem.track("/SendMessage");
				
				Toast.makeText(KangurSystem.getContext(), resultInfo, Toast.LENGTH_LONG).show();

			} else 
			{
				// Without result text, the toast falls back to a generic message followed by the
				// state code's name.
				if (resultInfo == null) {
					Toast.makeText(KangurSystem.getContext(), "Unknown error: " + " - " + result.toString(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(KangurSystem.getContext(), resultInfo, Toast.LENGTH_LONG).show();
				}
				
				mDataUpdateState = DataState.ERROR;
				mObserversManager.onDataUpdateStateChanged();
			}
			// Cleared on both the success and failure paths.
			mSendMessageTask = null;			
		}
		mTaskCounter.removeTask();
	}
	
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) 
	{
		if (iTaskType == TaskType.SEND_MESSAGE) 
		{
			mSendMessageTask = null;
			// Cancellation changes only the update state; mDataState keeps its value.
			mDataUpdateState = DataState.CANCELED;
			mObserversManager.onDataUpdateStateChanged();
		}
		mTaskCounter.removeTask();
	}


	public void registerObserver(ISearchFiltersListDataObserver observer) 
	{
		mObserversManager.addObserver(observer);
	}	
	
	public void unregisterObserver(ISearchFiltersListDataObserver observer) 
	{
		mObserversManager.removeObserver(observer);
	}		
	
	public DataState getDataState() {return mDataState;}
	public DataState getDataUpdateState() {return mDataUpdateState;}
	public ISearchFiltersListData getSearchFilterData() {return mSearchFilterData;}
	
	@Override
	public void onSaveFilter() {}
	
	@Override
	public void onCancel() {}
		
	/**
	 * Reference count of running tasks: the indicator is turned on while the count is above 0 and
	 * off when it drops below 1. For example, two starts give 2, one end gives 1 and the indicator
	 * stays on, and a second end gives 0 and hides it. Each end without a matching start lowers
	 * the count below 0, so a later start may not bring it back above 0 and show the indicator.
	 */
	class TaskCounter 
	{
		Integer mCount = 0;
		ISearchFiltersListDataHolder mDataHolder;
		
		TaskCounter(ISearchFiltersListDataHolder aDataHolder) 
		{
			mDataHolder = aDataHolder;
		}

		void addTask() 
		{
			mCount++;
			
			if (mCount > 0) {
				mDataHolder.showProgressIndicator(true);
			}
		}
		
		void removeTask() 
		{
			mCount--;
			
			if (mCount < 1) {
				mDataHolder.showProgressIndicator(false);
			}
		}
		
		void reset() {
			mDataHolder.showProgressIndicator(true);
			mCount = 0;
		}

		/**
		 * Sets the indicator from the count alone: on for 1 or more, off for 0 or less.
		 */
		void updateState() {
			if (mCount < 1) {
				mDataHolder.showProgressIndicator(false);
			} else {
				mDataHolder.showProgressIndicator(true);
			}
		}
	}

	/**
	 * Keeps screen observers in a Vector, which allows duplicates, so an observer added twice is
	 * notified twice and each remove drops only one copy.
	 */
	public class ObserversManager 
	{
		Vector<ISearchFiltersListDataObserver> mObservers = new Vector<ISearchFiltersListDataObserver>();
		
		public void addObserver(ISearchFiltersListDataObserver observer) 
		{
			mObservers.add(observer);
		}
		
		public void removeObserver(ISearchFiltersListDataObserver observer) 
		{
			mObservers.remove(observer);
		}
		
		void onDataStateChanged() {
			// Iterates the live Vector, so an observer must not register or unregister from inside
			// this callback or the iterator throws.
			Iterator iter = mObservers.iterator(); 
		    while (iter.hasNext()) {
		    	ISearchFiltersListDataObserver o = (ISearchFiltersListDataObserver) iter.next();
				o.onDataStateChanged();
		    }
		}

		void onDataUpdateStateChanged() {
			Iterator iter = mObservers.iterator(); 
		    while (iter.hasNext()) {
		    	ISearchFiltersListDataObserver o = (ISearchFiltersListDataObserver) iter.next();
				o.onDataUpdateStateChanged();
		    }
		}
	}

	@Override
	public void onSearchFiltersChanged() {
		// Filter list changes are reported as an update-state change without altering
		// mDataUpdateState, so observers only refresh.
		mObserversManager.onDataUpdateStateChanged();
	}

}

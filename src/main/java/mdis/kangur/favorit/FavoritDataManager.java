/*
 * Keeps the favourite categories and favourite sellers lists, each with a data state (whether
 * loaded content exists) and an update state (progress of the latest load). Loads run as
 * LoadFavoritCategoriesTask and LoadFavoritSellersTask, and a new one starts only while no task
 * for that list is referenced. The manager, passed as their listener, records start, end and
 * cancel, updates the states and notifies each registered IFavoritDataObserver. TaskCounter
 * switches the holder's progress indicator by the number of running tasks. init must be called
 * before use, since it creates the counter and resets both lists.
 */
package mdis.kangur.favorit;

import java.util.Vector;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.favorit.FavoritCategoriesInfoList;
import mdis.bidsystem2.favorit.FavoritSellersList;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

public class FavoritDataManager
	implements IFavoritDataManager,
			   ITaskStateChangedListener
{
	IFavoritDataHolder mHolder;
	ObserversManager mObserversManager = new ObserversManager();
	TaskCounter      mTaskCounter;
	
	FavoritCategoriesInfoList mCategoriesList;
	LoadFavoritCategoriesTask mLoadFavoritCategoriesTask;
	/**
	 * init replaces these starting values with NOT_INITED and NOT_UPDATED.
	 */
	DataState mCategoriesListDataState = DataState.INITED;
	DataState mCategoriesListDataUpdateState = DataState.NOT_UPDATED;
	
	FavoritSellersList mFavoritSellersList;
	LoadFavoritSellersTask mLoadFavoritSellersTask;
	DataState mFavoritSellersListDataState = DataState.INITED;
	DataState mFavoritSellersListDataUpdateState = DataState.NOT_UPDATED;
	
	/**
	 * Receives the categories task's UI calls; only setMessage does work, publishing a partly
	 * loaded list.
	 */
	class TaskUIConnetcor implements ITaskUIConnetcor  
	{
		@Override
		public void onTaskStart() 
		{
		}

		@Override
		public void onEnd() 
		{
		}

		@Override
		public void onCancel() 
		{
		}

		@Override
		public void setCancelListener(ITaskCancelListener cancelListener) 
		{
		}

		@Override
		public void setMessage(String msg) 
		{
			mCategoriesListDataState = DataState.INITED;		
			// Takes the partly filled list from the running task and marks its load size, so the
			// adapter shows the loaded entries plus a loading row.
			mCategoriesList = mLoadFavoritCategoriesTask.getCategoriesList();
			mCategoriesList.setLoadSize();
			
			mObserversManager.onCategoriesListDataChanged();
		}

		@Override
		public void setProgress(Integer iProgress) 
		{
		}

		@Override
		public void setTaskType(TaskType taskType) 
		{			
		}

		@Override
		public TaskType getTaskType() {
			return null;
		}
	}
	
	/**
	 * Same as TaskUIConnetcor but for the sellers task and list.
	 */
	class TaskUIConnetcor2 implements ITaskUIConnetcor  
	{
		@Override
		public void onTaskStart() 
		{
		}

		@Override
		public void onEnd() 
		{
		}

		@Override
		public void onCancel() 
		{
		}

		@Override
		public void setCancelListener(ITaskCancelListener cancelListener) 
		{
		}

		@Override
		public void setMessage(String msg) 
		{
			mFavoritSellersListDataState = DataState.INITED;		
			mFavoritSellersList = mLoadFavoritSellersTask.getFavoritSellersList();
			mFavoritSellersList.setLoadSize();
			
			mObserversManager.onFavoritSellersListDataChanged();
		}

		@Override
		public void setProgress(Integer iProgress) 
		{
		}

		@Override
		public void setTaskType(TaskType taskType) 
		{			
		}

		@Override
		public TaskType getTaskType() {
			return null;
		}
	}

	/**
	 * Counts running load tasks and shows the holder's progress indicator while the count is above
	 * zero. For example, two starts give 2; the first end leaves 1 with the indicator on, and the
	 * second end gives 0 and hides it.
	 */
	class TaskCounter
	{		
		Integer mCount = 0;
		IFavoritDataHolder mDataHolder;
		
		TaskCounter(IFavoritDataHolder iDataHolder)
		{
			mDataHolder = iDataHolder;
		}
		
		void addTask()
		{
			mCount++;
			if (mCount > 0)
			{
				mDataHolder.showProgressIndicator(true);
			}
		}
		
		void removeTask()
		{
			mCount--;
			if (mCount < 1)
			{
				mDataHolder.showProgressIndicator(false);
			}
		}
		
		/**
		 * Shows the indicator and zeroes the count; the indicator stays on until updateState or a
		 * removeTask turns it off.
		 */
		void reset()
		{
			mDataHolder.showProgressIndicator(true);
			mCount = 0;
		}
		
		void updateState()
		{
			if (mCount < 1)
			{
				mDataHolder.showProgressIndicator(false);
			}
			else
			{
				mDataHolder.showProgressIndicator(true);
			}
		}
	}
	
	/**
	 * Passes each change to all registered observers in the order they were added.
	 */
	class ObserversManager 
	{
		Vector<IFavoritDataObserver> mObservers = new Vector<IFavoritDataObserver>(); 
	
		public void addObserver(IFavoritDataObserver iObserver)
		{
			mObservers.add(iObserver);
		}
	
		public void removeObserver(IFavoritDataObserver iObserver)
		{
			mObservers.remove(iObserver);
		}
	
		public void onCategoriesListDataChanged()
		{
			for (IFavoritDataObserver observer : mObservers) 
			{
				observer.onCategoriesListDataStateChanged();
			}
		}
	
		public void onCategoriesListDataUpdateStateChanged()
		{
			for (IFavoritDataObserver observer : mObservers) 
			{
				observer.onCategoriesListDataUpdateStateChanged();
			}
		}
		
		public void onFavoritSellersListDataChanged()
		{
			for (IFavoritDataObserver observer : mObservers) 
			{
				observer.onFavoritSellersListDataStateChanged();
			}
		}
		
		public void onFavoritSellersListDataUpdateStateChanged()
		{
			for (IFavoritDataObserver observer : mObservers) 
			{
				observer.onFavoritSellersListDataUpdateStateChanged();
			}
		}
	}
		
	public void init(IFavoritDataHolder iDataHolder)
	{
		mHolder = iDataHolder;
		// The counter is created before deinit and reset. deinit cancels tasks left from an
		// earlier init, then both lists and their states are reset to empty and not loaded.
		mTaskCounter = new TaskCounter(iDataHolder);
		deinit();
		mTaskCounter.reset(); 
		// all data
		mCategoriesList = new FavoritCategoriesInfoList();
		mCategoriesListDataState = DataState.NOT_INITED;
		mCategoriesListDataUpdateState = DataState.NOT_UPDATED;
		
		mFavoritSellersList = new FavoritSellersList();
		mFavoritSellersListDataState = DataState.NOT_INITED;
		mFavoritSellersListDataUpdateState = DataState.NOT_UPDATED;
	}
	
	/**
	 * Reports only the categories data state.
	 */
	public DataState getDataState()
	{
		return mCategoriesListDataState;
	}
	
	/**
	 * Refresh: replaces the list with an empty one, sets the update state to NOT_UPDATED and
	 * notifies, and observers such as the categories fragment react by starting a new load. The
	 * sellers list is reset the same way, but only inside the categories check; neither is reset
	 * while the categories data state is NO_DATA.
	 */
	public void update() 
	{
		if (mCategoriesListDataState != DataState.NO_DATA)
		{
			mCategoriesList = new FavoritCategoriesInfoList();
			mCategoriesListDataUpdateState = DataState.NOT_UPDATED;
			mObserversManager.onCategoriesListDataUpdateStateChanged();
			
			if (mFavoritSellersListDataState != DataState.NO_DATA)
			{
				mFavoritSellersList = new FavoritSellersList();
				mFavoritSellersListDataUpdateState = DataState.NOT_UPDATED;
				mObserversManager.onFavoritSellersListDataUpdateStateChanged();
			}
		}
	}

	public void updateRunningState() {
		mTaskCounter.updateState();
	}

	/**
	 * Cancels each task that has not finished with ACTIVITY_CLOSING, clearing the field before the
	 * cancel call; finished tasks stay referenced.
	 */
	public void deinit()
	{
		if (mLoadFavoritCategoriesTask != null)
		{
			LoadFavoritCategoriesTask temp = mLoadFavoritCategoriesTask;
			if (temp.getStatus() != UserTask.Status.FINISHED)
			{
				mLoadFavoritCategoriesTask = null;
				temp.onCancel(CancelReason.ACTIVITY_CLOSING);
			}
		}
		if (mLoadFavoritSellersTask != null)
		{
			LoadFavoritSellersTask temp = mLoadFavoritSellersTask;
			if (temp.getStatus() != UserTask.Status.FINISHED)
			{
				mLoadFavoritSellersTask = null;
				temp.onCancel(CancelReason.ACTIVITY_CLOSING);
			}
		}
	}

	@Override
	public void onTaskStart(TaskType iTaskType) {
		// Marks the matching list as UPDATING and notifies; the counter rises for every task type.
		if (iTaskType == TaskType.GET_FAVORIT_CATS)
		{
			mCategoriesListDataUpdateState = DataState.UPDATING;
			mObserversManager.onCategoriesListDataUpdateStateChanged();
		}
		else
		if (iTaskType == TaskType.GET_FAVORIT_SELLERS)
		{
			mFavoritSellersListDataUpdateState = DataState.UPDATING;
			mObserversManager.onFavoritSellersListDataUpdateStateChanged();
		}
		mTaskCounter.addTask();
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode state) 
	{
		if (iTaskType == TaskType.GET_FAVORIT_CATS)
		{
			// On OK the task's list becomes current, the data state becomes INITED and the update
			// state UPDATED, and data observers are told before update-state observers. On failure
			// the current list and data state stay, and only the update state turns to ERROR.
			if (state == StateCode.OK)
			{
				mCategoriesList = mLoadFavoritCategoriesTask.getCategoriesList();
				mLoadFavoritCategoriesTask = null;
				mCategoriesListDataState = DataState.INITED;
				mCategoriesListDataUpdateState = DataState.UPDATED;
				mObserversManager.onCategoriesListDataChanged();
				mObserversManager.onCategoriesListDataUpdateStateChanged();
			}
			else // error
			{
				mCategoriesListDataUpdateState = DataState.ERROR;
				mObserversManager.onCategoriesListDataUpdateStateChanged();
			}
			// Cleared in both outcomes so the next load request creates a new task.
			mLoadFavoritCategoriesTask = null;
		}
		else
		if (iTaskType == TaskType.GET_FAVORIT_SELLERS)
		{
			if (state == StateCode.OK)
			{
				mFavoritSellersList = mLoadFavoritSellersTask.getFavoritSellersList();
				mLoadFavoritSellersTask = null;
				mFavoritSellersListDataState = DataState.INITED;
				mFavoritSellersListDataUpdateState = DataState.UPDATED;
				mObserversManager.onFavoritSellersListDataChanged();
				mObserversManager.onFavoritSellersListDataUpdateStateChanged();
			}
			else // error
			{
				mFavoritSellersListDataUpdateState = DataState.ERROR;
				mObserversManager.onFavoritSellersListDataUpdateStateChanged();
			}
			mLoadFavoritSellersTask = null;
		}
		mTaskCounter.removeTask();
	}

	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) 
	{
		// A cancelled load keeps the current list, sets CANCELED and frees the task slot; the
		// counter drops just as it does on end.
		if (iTaskType == TaskType.GET_FAVORIT_CATS)
		{
			mLoadFavoritCategoriesTask = null;
			mCategoriesListDataUpdateState = DataState.CANCELED;
			mObserversManager.onCategoriesListDataUpdateStateChanged();
		}
		if (iTaskType == TaskType.GET_FAVORIT_SELLERS)
		{
			mLoadFavoritSellersTask = null;
			mFavoritSellersListDataUpdateState = DataState.CANCELED;
			mObserversManager.onFavoritSellersListDataUpdateStateChanged();
		}
		mTaskCounter.removeTask();
	}
	
	protected void startLoadFavoritCategoriesTask()
	{
		// A request made while a task is still referenced is ignored, so only one categories load
		// is started at a time.
		if (mLoadFavoritCategoriesTask == null)
		{
	        mLoadFavoritCategoriesTask = new LoadFavoritCategoriesTask(
	        	new TaskUIConnetcor(),
	        	this
	        	);
			mLoadFavoritCategoriesTask.execute(null);
		}
	}
	
	protected void startLoadFavoritSellersTask()
	{
		// Same single-task rule for the sellers list.
		if (mLoadFavoritSellersTask == null)
		{
			mLoadFavoritSellersTask = new LoadFavoritSellersTask(
	        	new TaskUIConnetcor2(),
	        	this
	        	);
			mLoadFavoritSellersTask.execute(null);
		}
	}

	@Override
	public void registerObserver(IFavoritDataObserver iObserver) {
		mObserversManager.addObserver(iObserver);
	}

	@Override
	public void unregisterObserver(IFavoritDataObserver iObserver) {
		mObserversManager.removeObserver(iObserver);
	}

	@Override
	public DataState getCategoriesListDataState() {
		return mCategoriesListDataState;
	}

	@Override
	public DataState getCategoriesListDataUpdateState() {
		return mCategoriesListDataUpdateState;
	}

	@Override
	public void updateCategoriesList() {
		startLoadFavoritCategoriesTask(); 
	}

	@Override
	public FavoritCategoriesInfoList getCategoriesList() {
		return mCategoriesList;
	}

	@Override
	public DataState getFavoritSellersListDataState() {
		return mFavoritSellersListDataState;
	}

	@Override
	public DataState getFavoritSellersListDataUpdateState() {
		return mFavoritSellersListDataUpdateState;
	}

	@Override
	public void updateFavoritSellersList() {
		this.startLoadFavoritSellersTask();
	}

	@Override
	public FavoritSellersList getFavoritSellersList() {
		return mFavoritSellersList;
	}
}

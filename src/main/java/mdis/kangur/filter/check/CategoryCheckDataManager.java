/*
 * Connects the check loader to a category filter editor by observing the filter data manager. When
 * the filter data changes, it rebuilds a one-item CategoryQueryInfo from the filter and loads it
 * into the CategoryCheckDataLoader. The loader reports back through the ObserversManager, which
 * this class owns and exposes to its own observers. init must be called first: it creates the
 * TaskCounter, registers with the filter manager and loads the current filter once. deinit undoes
 * the registration and cancels the loader's task.
 */
package mdis.kangur.filter.check;

import android.support.v4.app.FragmentActivity;

import mdis.kangur.auctiondata.DataState;
import mdis.kangur.filter.category.editor.ICategoryFilterData;
import mdis.kangur.filter.category.editor.ICategoryFilterDataManager;
import mdis.kangur.filter.category.editor.ICategoryFilterDataObserver;
import mdis.kangur.listing.CategoryQueryInfo;
import mdis.kangur.listing.category.ICategoryListingData;

public class CategoryCheckDataManager implements ICategoryCheckDataManager,ICategoryFilterDataObserver
{
	private TaskCounter mTaskCounter;
	private ObserversManager mObserversManager;
	private CategoryCheckDataLoader mCategoryCheckData;
	private FragmentActivity mActivity;
	private ICategoryFilterDataManager mFilterDataManager;


	/**
	 * Counts running tasks and drives the holder's progress indicator. For example, two addTask
	 * calls followed by one removeTask leave the indicator shown (count 1), and a second
	 * removeTask hides it (count 0). reset shows the indicator but zeroes the count, so a later
	 * updateState or removeTask hides it.
	 */
	class TaskCounter
	{
		Integer mCount=0;
		ICategoryCheckDataHolder mDataHolder;
		TaskCounter(ICategoryCheckDataHolder iDataHolder)
		{
			mDataHolder = iDataHolder;
		}
		
		void addTask()
		{
			mCount++;
			if(mCount>0)
				mDataHolder.showProgressIndicator(true);
		}
		
		void removeTask()
		{
			mCount--;
			if(mCount<1)
				mDataHolder.showProgressIndicator(false);
		}
	
		void reset()
		{
			mDataHolder.showProgressIndicator(true);
			mCount = 0;
		}

		void updateState()
		{
			if(mCount<1)
				mDataHolder.showProgressIndicator(false);
			else
				mDataHolder.showProgressIndicator(true);
		}
		
	};

	public CategoryCheckDataManager()
	{
		// The ObserversManager exists from construction, so observers can register before init.
		mObserversManager = new ObserversManager();

		mCategoryCheckData = new CategoryCheckDataLoader();
		
	}
	
	public void init(ICategoryCheckDataHolder	iDataHolder,ICategoryFilterDataManager iFilterDataManager, FragmentActivity iActivity)
	{
		mTaskCounter = new TaskCounter(iDataHolder);		
		mActivity = iActivity;
		mFilterDataManager = iFilterDataManager;
		mCategoryCheckData.init(this);
		// Registering before the first update means later filter changes arrive through
		// onDataStateChanged.
		mFilterDataManager.registerObserver(this);
		update(mFilterDataManager.getCategoryFilterData());
	}
	
	public void deinit()
	{
		// Guards against deinit being called without a prior init.
		if(mFilterDataManager!=null)
			mFilterDataManager.unregisterObserver(this);
		mCategoryCheckData.deinit();
	}
	
	public void registerObserver(ICategoryCheckDataObserver iObserver)
	{
		mObserversManager.addObserver(iObserver);
	}

	public void unregisterObserver(ICategoryCheckDataObserver iObserver)
	{
		mObserversManager.removeObserver(iObserver);
	}

	
	@Override
	public DataState getDataState()
	{
		return mCategoryCheckData.getDataState();
	}

	@Override
	public DataState getDataUpdateState()
	{
		return mCategoryCheckData.getDataUpdateState();
	}


	@Override
	public ICategoryListingData	getCategoryData()
	{
		return mCategoryCheckData;
	}
	
	public void update()
	{
		mCategoryCheckData.update();
	}
	
	public void update(ICategoryFilterData iCategoryFilter)
	{
		// A fresh query is built on each call. Only the category id and sort options come from the
		// filter; a limit of 1, a max count of 1, an offset of 0 and a user id of 0L are fixed.
		CategoryQueryInfo queryInfo = new CategoryQueryInfo();
		queryInfo.setCategory(iCategoryFilter.getCatId());
		queryInfo.setViewLimit(1);
		queryInfo.setViewMaxCount(1);
		queryInfo.setViewOffset(0);
		queryInfo.setViewSortOptions(iCategoryFilter.getSortOptions());
		queryInfo.setUserId(0L);
		// load only resets the state and notifies observers; the request itself is sent by
		// update().
		mCategoryCheckData.load(queryInfo);
	}

	@Override
	public ObserversManager getObserversManager() 
	{
		return mObserversManager;
	}

	@Override
	public void onDataStateChanged() 
	{
		// Any change in the filter data reloads the query from the current filter.
		update(mFilterDataManager.getCategoryFilterData());
	}

	/**
	 * Update-state changes of the filter are ignored.
	 */
	@Override
	public void onDataUpdateStateChanged() 
	{
		
	}



	

	
	
}

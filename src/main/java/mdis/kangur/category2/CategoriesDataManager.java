/*
 * Links the category-list fragments to the hosting activity. It swaps in a fragment per category,
 * forwards selection and current-category events to the holder, answers data-state queries through
 * CategoriesData, and counts running tasks to drive the holder's progress indicator. init must be
 * called before the other methods: showCategory needs the activity, the forwarding methods need
 * the holder, and addTask/removeTask need the TaskCounter that init creates. Every CategoryData
 * receives this object as its ICategoriesDataManager2.
 */
package mdis.kangur.category2;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import mdis.bidsystem2.category.CategoriesList;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;

public class CategoriesDataManager implements ICategoriesDataManager, ICategoriesDataManager2{
	
	private FragmentActivity mActivity;
	private ICategoriesDataHolder mHolder;
	private ObserversManager mObserversManager = new ObserversManager();
	private TaskCounter mTaskCounter;
	private CategoriesData mCategoriesData = new CategoriesData(this);
	private Boolean mFirstFragment = true;
	
	public void init(ICategoriesDataHolder dataHolder, FragmentActivity activity, Boolean bResume) {
		mActivity = activity;
		mHolder = dataHolder;
		mTaskCounter = new TaskCounter(dataHolder);
	}
	
	public void deinit() {
	}
	
	@Override
	public void showCategory(Integer catId) {
		FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		CategoriesListFragment fragment = CategoriesListFragment.newInstance(catId);
		
		fragmentTransaction.replace(R.id.category_list_fragment, fragment);
		// The first fragment gets no back-stack entry. Every later one is added to the back stack,
		// so back returns to the previously shown category.
		if(mFirstFragment) {
			mFirstFragment = false;
		} else {
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.commit();	
	}
	
	@Override
	public void onCategorySelect(Integer Id, String path) {
		mHolder.onCategorySelect(Id, path);
	}
	
	@Override
	public void onCurrentCategoryChanged(Integer catId, String path) {
		// The incoming path is ignored. The path is read from the category's CategoryData, which
		// creates that entry if it is missing.
		mHolder.onCurrentCategoryChanged(catId, mCategoriesData.getCategoryData(catId).getCategoriesPath());
	}
	
	/**
	 * Counts running category tasks for the progress indicator. Example: two addTask calls and one
	 * removeTask leave a count of 1, so the indicator stays shown; the next removeTask drops it to
	 * 0 and hides it.
	 */
	class TaskCounter {
		Integer mCount = 0;
		ICategoriesDataHolder mDataHolder;
		
		TaskCounter(ICategoriesDataHolder iDataHolder) {
			mDataHolder = iDataHolder;
		}
		
		void addTask() {
			mCount++;
			if(mCount > 0)
				mDataHolder.showProgressIndicator(true);
		}
		
		void removeTask() {
			mCount--;
			if(mCount < 1)
				mDataHolder.showProgressIndicator(false);
		}
		
		void reset() {
			mDataHolder.showProgressIndicator(true);
			mCount = 0;
		}
		
		void updateState() {
			if(mCount < 1)
				mDataHolder.showProgressIndicator(false);
			else
				mDataHolder.showProgressIndicator(true);
		}
	}
	
	//ICategoriesDataManager
	@Override
	public void registerObserver(ICategoryDataObserver observer) {
		mObserversManager.addObserver(observer);
	}

	@Override
	public void unregisterObserver(ICategoryDataObserver observer) {
		mObserversManager.removeObserver(observer);
	}

	@Override
	public DataState getCategoryDataState(Integer Id) {
		// getCategoryData creates an entry on a miss, so asking about an unknown id also registers
		// it.
		return mCategoriesData.getCategoryData(Id).getDataState();
	}

	@Override
	public DataState getCategoryDataUpdateState(Integer Id) {
		return mCategoriesData.getCategoryData(Id).getDataUpdateState();
	}

	@Override
	public void updateCategoryData(Integer catId) {
		mCategoriesData.getCategoryData(catId).updateCategoryList();
	}

	@Override
	public CategoriesList getCategory(Integer catId) {
		return mCategoriesData.getCategoryData(catId).getCategoriesList();
	}

	@Override
	public void removeCategory(Integer catId) {
		mCategoriesData.removeCategoryData(catId);
	}
	
	@Override
	public void cancelPendingTasks(Integer catId) {
		// deinit cancels the category's Categories with ACTIVITY_CLOSING, so its task also drops
		// its listener and UI references.
		mCategoriesData.getCategoryData(catId).deinit();
	}
	
	//ICategoriesDataManager2
	@Override
	public void addTask() {
		mTaskCounter.addTask();
	}

	@Override
	public void removeTask() {
		mTaskCounter.removeTask();
	}

	@Override
	public ObserversManager getObserversManager() {
		return mObserversManager;
	}
}

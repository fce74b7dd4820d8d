/*
 * Runs category search browsing inside a FragmentActivity. It owns the per-category data cache and
 * the observer manager, and it shows each category as a CategorySearchListFragment in the
 * category_list_fragment container. Last-level and auction-list requests are passed on to the
 * search manager. init must come before showCategory, since it stores the activity and its
 * fragment manager. setSearchRequest pushes a query to every cached category. As a back-stack
 * listener, it finishes the activity when the stack becomes empty.
 */
package mdis.kangur.category2.search;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import mdis.bidsystem2.options.SearchOptions;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.category2.ICategoriesDataHolder;
import mdis.kangur.search3.ISearchManager;
import mdis.kangur.search3.SearchQueryInfo;

public class CategorySearchDataManager implements ICategorySearchDataManager, ICategorySearchDataManager2, FragmentManager.OnBackStackChangedListener {
	private FragmentActivity mActivity;

	private CategorySearchObserversManager mObserversManager = new CategorySearchObserversManager();
	private CategoriesSearchData mCategoriesData = new CategoriesSearchData(this);
	
	private ICategorySearchDataHolder mHolder;
	private TaskCounter mTaskCounter;
	private ISearchManager mSearchManager;
	private SearchQueryInfo mQueryInfo;
	
	FragmentManager mFragmentManager;
	private Boolean mFirstFragment = true;

	public void init(ICategorySearchDataHolder holder, FragmentActivity activity, ISearchManager searchManager,
			Boolean bResume) {
		mActivity = activity;
		mHolder = holder;
		mSearchManager = searchManager;
		
		mFragmentManager = mActivity.getSupportFragmentManager();
		
		// On a resume the first fragment already exists, so the next category shown goes onto the
		// back stack.
		mFirstFragment = !bResume;
	}

	public void deinit() {

	}
	
	public void setSearchRequest(SearchQueryInfo queryInfo) {
		mQueryInfo = queryInfo;
		mCategoriesData.search(queryInfo);
	}

	public void showCategory(Integer catId, String catPath) {
		mFragmentManager = mActivity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();

		CategorySearchListFragment fragment = CategorySearchListFragment.newInstance(catId, catPath);

		// The fragment is tagged with the category id as a string.
		fragmentTransaction.replace(R.id.category_list_fragment, fragment,
				catId.toString());
		// The first fragment is left off the back stack. For example, showing 0 and then 5 leaves
		// one entry; pressing back returns to 0 and leaves zero entries, so onBackStackChanged
		// finishes the activity.
		if (mFirstFragment) {
			mFirstFragment = false;
		}
		else {
			fragmentTransaction.addToBackStack(null);
		}
		
		fragmentTransaction.commit();
	}
	
	/**
	 * Counts running tasks and toggles the holder's progress indicator, showing it while the count
	 * is above 0. If removes outnumber adds, the count goes negative and the indicator stays
	 * hidden.
	 */
	class TaskCounter {
		Integer mCount = 0;
		ICategoriesDataHolder mDataHolder;
		
		TaskCounter(ICategoriesDataHolder dataHolder) {
			mDataHolder = dataHolder;
		}
		
		void addTask() {
			mCount++;
			
			if ( mCount > 0 ) mDataHolder.showProgressIndicator(true);
		}
		
		void removeTask() {
			mCount--;
			if ( mCount < 1 ) mDataHolder.showProgressIndicator(false);
		}

		void reset() {
			// reset shows the indicator even though it sets the count to 0.
			mDataHolder.showProgressIndicator(true);
			mCount = 0;
		}

		void updateState() {
			if ( mCount < 1 ) mDataHolder.showProgressIndicator(false);
			else mDataHolder.showProgressIndicator(true);
		}
	}

	@Override
	public void onCategorySelect(Integer Id, String catPath) {
		showCategory(Id, catPath);
		
	}
	
	public void onCurrentCategoryChanged(Integer Id, String CatPath) {
		// nothing todo
	}
	
	@Override
	public void registerObserver(ICategorySearchDataObserver observer) {
		mObserversManager.addObserver(observer);
	}

	@Override
	public void unregisterObserver(ICategorySearchDataObserver observer) {
		mObserversManager.removeObserver(observer);
	}

	@Override
	public DataState getCategoryDataState(Integer Id) {
		// getCategoryData creates an entry on demand, so asking for the state of an unseen id
		// creates, registers and starts a new entry.
		return mCategoriesData.getCategoryData(Id).getDataState();
	}

	@Override
	public DataState getCategoryDataUpdateState(Integer Id) {
		return mCategoriesData.getCategoryData(Id).getDataUpdateState();
	}

	@Override
	public void updateCategoryData(Integer catId) {
		mCategoriesData.getCategoryData(catId).update();
	}

	@Override
	public void removeCategory(Integer catId) {
		mCategoriesData.removeCategoryData(catId);
		mCategoriesData.removeCategoryData(catId);
	}

	public void cancelPendingTasks(Integer catId) {
		mCategoriesData.getCategoryData(catId).deinit();
	}
	
	@Override
	public void addTask() {
		mTaskCounter.addTask();
	}

	@Override
	public void removeTask() {
		mTaskCounter.removeTask();
	}

	@Override
	public CategorySearchObserversManager getObserversManager() {
		return mObserversManager;
	}
	
	@Override
	public ICategorySearchData getCategorySearchData(Integer catId) {
		return mCategoriesData.getCategoryData(catId);
	}
	
	@Override
	public void onLastLevelReached(Integer Id, String CatPath) {
		// A last-level request passes -1 as the origin category and sets the flag to true.
		mSearchManager.showAuctionsList(Id, -1, true, CatPath);
	}
	
	@Override
	public void onAuctionsListRequest(Integer Id, Integer fromCatId, String CatPath) {
		mSearchManager.showAuctionsList(Id, fromCatId, false, CatPath);		
	}
	
	@Override
	public void onBackStackChanged() {
		if (mFragmentManager.getBackStackEntryCount() == 0) {
			mActivity.finish();
		}
	}

	@Override
	public SearchOptions getSearchOptions() {
		return mQueryInfo.getSearchOptions();
	}
	
	@Override
	public boolean isFirstLevel() {
		// It counts as the first level when exactly one category entry is cached.
		return mCategoriesData.getSize() == 1;
	}

}

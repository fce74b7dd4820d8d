/*
 * Central feed object: it owns the observers and the per-category FeedData store and shows the
 * list fragment in the host activity. Each Id-keyed method goes through FeedData.getCategoryData,
 * so an unknown id creates and searches a new loader instead of failing. init must come before
 * showFragment, because it supplies the activity.
 */
package mdis.kangur.feed;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;

public class FeedDataManager implements IFeedDataManager, IFeedDataManager2 {

	private IFeedDataHolder mHolder;
	private FeedObserversManager mObserversManager = new FeedObserversManager();
	private FragmentActivity mActivity;
	/**
	 * Passing this lets each loader reach getObserversManager through IFeedDataManager2.
	 */
	private FeedData mCategoriesData = new FeedData(this);
	private Integer mCatId;
	
	public void init(IFeedDataHolder dataHolder, FragmentActivity activity) {
		mActivity = activity;
		mHolder = dataHolder;
	}

	public void setSearchRequest(Integer catId) {
        mCatId = catId;
        // showFragment uses the stored id, and FeedData passes it to loaders it creates later.
        mCategoriesData.search(catId);
	}
	
	public void showFragment(Boolean bRemoveLastFragment) {
		FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
		if(bRemoveLastFragment)
			fragmentManager.popBackStack();
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	 	FeedListFragment categoryFragment = FeedListFragment.newInstance(mCatId);
		fragmentTransaction.replace(R.id.category_list_fragment, categoryFragment);
		
		// The transaction is added to the back stack only when the stack already has entries, so a
		// first replacement on an empty stack is not recorded.
		if(fragmentManager.getBackStackEntryCount() != 0)
			fragmentTransaction.addToBackStack(null);
		
		fragmentTransaction.commit();
	}

	@Override
	public void updateData(Integer Id) {
		// If no loader exists for Id, one is created first and then updated.
		mCategoriesData.getCategoryData(Id).update();
	}

	public void deinit() {
		mCategoriesData.deinit();
	}

	@Override
	public FeedObserversManager getObserversManager() {
		return mObserversManager;
	}

	@Override
	public void registerObserver(IFeedObserver observer) {
		mObserversManager.addObserver(observer);
	}

	@Override
	public void unregisterObserver(IFeedObserver observer) {
		mObserversManager.removeObserver(observer);
	}

	@Override
	public DataState getDataState(Integer Id) {
		return mCategoriesData.getCategoryData(Id).getDataState();
	}

	@Override
	public DataState getDataUpdateState(Integer Id) {
		return mCategoriesData.getCategoryData(Id).getDataUpdateState();
	}

	@Override
	public IFeedItemsList getFeedItemsList(Integer Id) {
		return mCategoriesData.getCategoryData(Id).getFeedItemsListData();
	}

	@Override
	public void retryLoad(Integer Id) {
		mCategoriesData.getCategoryData(Id).retryLoad();
	}

    @Override
    public void unloadData(Integer Id) {
        // If Id is unknown, a loader is created here only to be removed again; a known loader is
        // deinitialised twice, here and in removeCategoryData.
        mCategoriesData.getCategoryData(Id).deinit();
        mCategoriesData.removeCategoryData(Id);
    }

    @Override
    public void set24hFlag(Integer catId, Boolean b24hFlag) {
        // Only an existing loader is affected, and FeedDataLoader passes the flag to a new
        // FeedLoader on its next update.
        mCategoriesData.set24hFlag(catId, b24hFlag);
    }

	@Override
	public IFeedLoadResult getFeedLoadResult(Integer Id) {
		return mCategoriesData.getCategoryData(Id).getFeedLoadResult();
	}
}

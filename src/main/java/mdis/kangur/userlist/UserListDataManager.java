/*
 * Routes requests from views, keyed by category id, to per-category data held in UserListsData,
 * and owns the shared observers manager that this data notifies. init must supply the activity
 * before search swaps in a new UserListFragment. setSearchRequest must come before update and
 * setSortOptions, because both rely on the stored query info.
 */
package mdis.kangur.userlist;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;

public class UserListDataManager implements IUserListDataManager, IUserListDataManager2 {
	private UserListsData mAuctionsListsData;
	private FragmentActivity  mActivity=null;
	private UserListQueryInfo mQueryInfo;
	private IUserListDataHolder mHolder;
	private UserListObserversManager mObserversManager=new UserListObserversManager();

	public UserListDataManager() {
		mAuctionsListsData=new UserListsData(this);
	}
	
	public void init(IUserListDataHolder dataHolder, FragmentActivity activity){
		mActivity=activity;
		mHolder=dataHolder;
	}
	
	public void setSearchRequest(UserListQueryInfo queryInfo){
		mQueryInfo=queryInfo;
		mAuctionsListsData.search(mQueryInfo);
	}
	
	public void update(){
		// Despite its name, this reruns search with the stored query, which resets the states and
		// notifies observers without loading anything.
		mAuctionsListsData.search(mQueryInfo);
	}
	
	public void search(Integer catId, String title) {
		FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        UserListFragment fragment= UserListFragment.newInstance(catId, title);
        // Replaces whatever fragment is in the category_list_fragment container with a new one
        // built for catId and title.
        fragmentTransaction.replace(R.id.category_list_fragment, fragment);
        fragmentTransaction.commit();
	}
	
	@Override
	public void updateData(Integer Id) {
		// Loading for a category starts here, through UserListData.update.
		mAuctionsListsData.getCategoryData(Id).update();
	}

	public void deinit() {
	}
	
	@Override
	public UserListObserversManager getObserversManager()
	{
		return mObserversManager;
	}

	
	
	
	@Override
	public void registerObserver(IUserListDataObserver observer) {
		mObserversManager.addObserver(observer);
	}

	
	@Override
	public void unregisterObserver(IUserListDataObserver observer) {
		mObserversManager.removeObserver(observer);
	}
	
	@Override
	public DataState getDataState(Integer Id) {
		return mAuctionsListsData.getCategoryData(Id).getDataState();
	}

	@Override
	public DataState getDataUpdateState(Integer Id) {
		return mAuctionsListsData.getCategoryData(Id).getDataUpdateState();
	}

	
	@Override
	public IAuctionsListData getAuctionsListData(Integer Id) {
		IAuctionsListData list= mAuctionsListsData.getCategoryData(Id).getAuctionsListData();
		return list;
	}

	@Override
	public void retryLoad(Integer Id) {
		mAuctionsListsData.getCategoryData(Id).retryLoad();	
	}

	@Override
	public void unloadData(Integer Id) {
		mAuctionsListsData.getCategoryData(Id).deinit();
		mAuctionsListsData.removeCategoryData(Id);		
	}
	
	public void setSortOptions(ListSortOptions viewSortOptions){
		// Changes the stored query object in place; the new order reaches a list only when that
		// list's next update builds a request.
		mQueryInfo.setSortOptions(viewSortOptions);
	}

	@Override
	public void onDataStateChanged(Integer Id) {
		// Forwards to onDataUpdateStateChanged on the shared observers manager for the same id.
		mObserversManager.onDataUpdateStateChanged(Id);
	}
	
}

/*
 * Connects the activity to the per-category data. It stores the user id for searches, owns the
 * observers manager that category objects notify, and forwards each id-based call to
 * FeedbacksData. Every such call goes through getCategoryData, which creates and searches a
 * category that is not yet present, so even a state query on a new id creates one.
 */
package mdis.kangur.feedbacks;

import android.support.v4.app.FragmentActivity;

import mdis.kangur.auctiondata.DataState;

public class FeedbacksDataManager implements IFeedbacksDataManager, IFeedbacksDataManager2
	{
		private FeedbacksObserversManager mObserversManager = new FeedbacksObserversManager();
		
		private IFeedbacksDataHolder mHolder;
		private FragmentActivity 		mActivity;
		
		private Integer 		mUserId;
		
		private FeedbacksData mCategoriesData = new FeedbacksData(this);

		public void init(IFeedbacksDataHolder dataHolder, FragmentActivity activity)
		{
			mActivity = activity;
			mHolder = dataHolder;			
		}
		
		public void setSearchRequest(Integer userId){
			mUserId = userId;
			mCategoriesData.search(mUserId);		
		}
		
		public void updateData(Integer Id)
		{
			mCategoriesData.getCategoryData(Id).update();
		}
		
		public void deinit(){
			mCategoriesData.deinit();
		}

		public FeedbacksObserversManager getObserversManager() {
			return mObserversManager ;
		}
		
		public void registerObserver(IFeedbacksObserver observer) {
			mObserversManager.addObserver(observer);
		}

		public void unregisterObserver(IFeedbacksObserver observer) {
			mObserversManager.removeObserver(observer);
		}
		
		public DataState getDataState(Integer Id) {
			return mCategoriesData.getCategoryData(Id).getDataState();
		}

		public DataState getDataUpdateState(Integer Id) {
			return mCategoriesData.getCategoryData(Id).getDataUpdateState();
		}

		/**
		 * Returns null until updateData has run for this id, since the adapter is built by update.
		 */
		public IFeedbacksData getFeedbacksData(Integer Id) {
			return mCategoriesData.getCategoryData(Id).getFeedbacksListData();
		}

		public void retryLoad(Integer Id) {
			mCategoriesData.getCategoryData(Id).retryLoad();
		}
		
		/**
		 * removeCategoryData deinits the category a second time and removes it; a later call with
		 * this id builds a fresh one.
		 */
		public void unloadData(Integer Id) {
			mCategoriesData.getCategoryData(Id).deinit();
			mCategoriesData.removeCategoryData(Id);
		}		
	}

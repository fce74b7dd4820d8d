/*
 * Holds one FeedbacksData2 per category id, creating each on first request and searching it with
 * the last user id passed to search. search stores the id and passes it to every category that
 * already exists, so categories created earlier and later get the same user.
 */
package mdis.kangur.feedbacks;

public class FeedbacksData
	{
		private FeedbacksData2List		mFeedbacksDataList = new FeedbacksData2List();
		private IFeedbacksDataManager2 mDataManager;
		private Integer mUserId;
		
		public FeedbacksData(IFeedbacksDataManager2 dataManager)
		{
			mDataManager = dataManager; 
		}
		
		public void search(Integer userId)
		{
			
			mUserId=userId;
			
			for (Integer i = 0; i < mFeedbacksDataList.getSize(); ++i)
			{
				mFeedbacksDataList.getCategoryByIndex(i).search(userId);
			}
		}
		
		public void deinit()
		{
			mFeedbacksDataList.deinit();
		}
		
		/**
		 * A missing category is created, initialised with its id and the manager, registered and
		 * searched; an existing one is returned unchanged.
		 */
		public FeedbacksData2 getCategoryData(Integer catId)
		{			
			FeedbacksData2 cat = mFeedbacksDataList.getCategoryData(catId);
			if (cat == null)
			{
				cat = new FeedbacksData2();
				cat.init(catId, mDataManager);
				mFeedbacksDataList.addCategoryData(cat);
				cat.search(mUserId);
			}

			return cat;
		}

		public void removeCategoryData(Integer catId)
		{
			mFeedbacksDataList.removeCategoryData(catId);
		}

	}

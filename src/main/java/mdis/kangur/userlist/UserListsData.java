/*
 * Per-category list data created on demand, with one search request shared by all categories.
 * search stores the query and applies it to each category that already exists.
 */
package mdis.kangur.userlist;

public class UserListsData {
	private UserListDataList		mCategoryDataList = new UserListDataList();
	private IUserListDataManager2	mDataManager;
	private UserListQueryInfo		mQueryInfo;

	public UserListsData(IUserListDataManager2 dataManager) {
		mDataManager = dataManager;
	}

	public void search(UserListQueryInfo queryInfo) {
		mQueryInfo = queryInfo;
		for (Integer i = 0; i < mCategoryDataList.getSize(); i++) {
			UserListData categoryData = mCategoryDataList.getCategoryByIndex(i);
			categoryData.search(mQueryInfo);
		}
	}

	/**
	 * A new category is created on first use, bound to the manager and given the current query,
	 * which is null if search was never called.
	 */
	public UserListData getCategoryData(Integer catId) {
		
		UserListData userListData = mCategoryDataList.getCategoryData(catId);
		if (userListData == null) {
			userListData = new UserListData();
			userListData.init(catId, mDataManager);
			mCategoryDataList.addCategoryData(userListData);
			userListData.search(mQueryInfo);
		}
		return userListData;
	}
	
	public void removeCategoryData(Integer catId) {
		mCategoryDataList.removeCategoryData(catId);
	}
}

/*
 * Keeps one data loader per category, created on first request. The query last given to `search`
 * is stored and applied both to all existing loaders and to each new one, so a category opened
 * later starts with the current query (or null if none was set yet).
 */
package mdis.kangur.listing;

public class AuctionsListsData {	
	private AuctionsListingDataList mCategoryDataList = new AuctionsListingDataList();
	private IAuctionsListDataManager2 mDataManager;
	private CategoryQueryInfo mQueryInfo;

	public AuctionsListsData(IAuctionsListDataManager2 dataManager) {
		mDataManager = dataManager;
	}

	public void search(CategoryQueryInfo queryInfo) {
		mQueryInfo = queryInfo;
		for(Integer i=0; i<mCategoryDataList.getSize(); i++) {
			mCategoryDataList.getCategoryByIndex(i).search(mQueryInfo);
		}
	}

	public ListingAuctionsListDataLoader getCategoryData(Integer catId) {
		ListingAuctionsListDataLoader data = mCategoryDataList.getCategoryData(catId);
		if	(data == null) {
			data = new ListingAuctionsListDataLoader();
			data.init(catId, mDataManager);
			mCategoryDataList.addCategoryData(data);
			data.search(mQueryInfo);
		}
		return data;
	}

	public void removeCategoryData(Integer catId) {
		mCategoryDataList.removeCategoryData(catId);
	}

	/**
	 * Returns the id of the last element held by the category list, which `getCategoryData`
	 * appends to when it creates a loader.
	 */
	public Integer getCurrentId() {
		return mCategoryDataList.getLastElementId();
	}
}

/*
 * Caches one SearchAuctionsListData per category id and keeps the latest query so that every
 * cached category can be searched again. search stores the query and passes it to each existing
 * entry. getCategoryData creates, stores and searches a missing entry with the stored query, so
 * entries made later still get the current query.
 */
package mdis.kangur.search3;

public class AuctionsListsData {
	private AuctionsListDataList mCategoryDataList = new AuctionsListDataList();
	private SearchQueryInfo mQueryInfo;
	private IAuctionsListDataManager2 mDataManager; 
	
	public AuctionsListsData(IAuctionsListDataManager2 mDataManager){
		this.mDataManager = mDataManager;
	}
	
	public void search(SearchQueryInfo queryInfo){
		mQueryInfo = queryInfo;
		
		for(Integer i=0;i<mCategoryDataList.getSize();i++){
			mCategoryDataList.getCategoryByIndex(i).search(mQueryInfo);
		};
	}
	
	public SearchAuctionsListData getCategoryData(Integer catId){
		SearchAuctionsListData data = mCategoryDataList.getCategoryData(catId);
		if(data == null){
			data = new SearchAuctionsListData();
			data.init(catId, mDataManager);
			mCategoryDataList.addCategoryData(data);
			// Before any search call mQueryInfo is still null, and the new entry is searched with
			// that null.
			data.search(mQueryInfo);
		};
		
		return data;
	}
	
	public void removeCategoryData(Integer catId){
		mCategoryDataList.removeCategoryData(catId);
	}
}

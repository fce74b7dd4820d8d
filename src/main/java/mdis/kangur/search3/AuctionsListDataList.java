/*
 * Keeps SearchAuctionsListData entries in a Vector, in the order they were added, and finds them
 * by category id or by position. An entry is deinitialised when it is removed by id.
 */
package mdis.kangur.search3;

import java.util.Vector;

public class AuctionsListDataList {
	private Vector<SearchAuctionsListData> mCategories;
	
	public AuctionsListDataList(){
		mCategories = new Vector<SearchAuctionsListData>();
	}
	
	/**
	 * Returns the first entry whose category id equals Id, or null if none matches. Id must be
	 * non-null because equals is called on it.
	 */
	public SearchAuctionsListData getCategoryData(Integer Id){
		for(SearchAuctionsListData c : mCategories){
			if(Id.equals(c.getCategoryId())){
				return c;
			}
		}
		return null;
	}

	public void addCategoryData(SearchAuctionsListData catData){
		mCategories.add(catData);
	}
	
	public void removeCategoryData(Integer catId){
		for(SearchAuctionsListData c : mCategories){
			if(catId.equals(c.getCategoryId())){
				c.deinit();
				// The loop breaks right after the Vector is changed, so the for-each iterator
				// never advances over a modified collection.
				mCategories.remove(c);
				break;
			}
		}
	}
	
	public Integer getSize(){
		return mCategories.size();
	}
	
	public SearchAuctionsListData getCategoryByIndex(Integer location){
		return mCategories.elementAt(location);
	}
}

/*
 * Holds the row objects of the search filter list in display order, and the adapter reads its size
 * and its rows by position.
 */
package mdis.kangur.filter.search.editor.itemviews;

import java.util.Vector;

/** Список элементов окна фильтра поиска. */
public class SearchFilterItemViewList {
	
    private Vector<SearchFilterItemView> mItemsList  = new Vector<SearchFilterItemView>();
    
    public SearchFilterItemViewList() {
    }
    
    public Integer getSize() {
    	return mItemsList.size();
    }
    
    public SearchFilterItemView getItemView(Integer index) {
    	return mItemsList.get(index);
    }
 
    /**
     * Appends 7 rows, or 8 when bUser is true; in that case the seller row sits at position 1 and
     * every later row moves down one, and the image row is always last.
     */
    public void init(Boolean bUser) {
    	mItemsList.add(new CategoryNameItemView());
    	if (bUser) mItemsList.add(new SearchUserNameItemView());
    	mItemsList.add(new FilterNameItemView());
    	mItemsList.add(new SearchTextItemView());    	
    	mItemsList.add(new SearchOptionsItemView()); 
    	mItemsList.add(new SearchSortOptionsItemView());
    	mItemsList.add(new SearchParametersItemView());
    	mItemsList.add(new SearchFilterImageItemView());
    }
}

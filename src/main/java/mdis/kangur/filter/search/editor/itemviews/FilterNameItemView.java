/*
 * Fills the filter-name row, reusing the category row layout: its first text view gets a fixed
 * label and the second gets the filter's current name.
 */
package mdis.kangur.filter.search.editor.itemviews;

import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.filter.search.editor.ISearchFilterData;
import mdis.kangur.kern.KangurSystem;

/** Элемент окна фильтра поиска: имя фильтра. */
public class FilterNameItemView extends SearchFilterItemView {
	
    public FilterNameItemView() {
        mLayoutId = R.layout.categoryname_itemview;	
	}

    /**
     * Id 1 routes a click to the filter name editor.
     */
    @Override
	public Integer getViewDataId() {
		return 1;
	}
	
	@Override
    public void initViewData(ISearchFilterData categoryFilterData) {
		
		TextView mNameView = (TextView)mView.findViewById(R.id.categoryName);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringFilterYourFilterName));
        
        TextView mExtView = (TextView)mView.findViewById(R.id.categoryPath);
        mExtView.setText(categoryFilterData.getName());	
	}
}

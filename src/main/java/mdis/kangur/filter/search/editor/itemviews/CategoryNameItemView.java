/*
 * Fills the category row of the search filter list with a fixed label on top and, below it, either
 * the main-category text when the category id is 0 or the filter's category path.
 */
package mdis.kangur.filter.search.editor.itemviews;

import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.filter.search.editor.ISearchFilterData;
import mdis.kangur.kern.KangurSystem;

/** Элемент окна фильтра поиска: категория. */
public class CategoryNameItemView extends SearchFilterItemView {
	
    public CategoryNameItemView() {
        mLayoutId = R.layout.categoryname_itemview;	
	}

    /**
     * Id 0 makes a click on this row open category selection in SearchFilterFragment.
     */
    @Override
	public Integer getViewDataId() {
		return 0;
	}
	
	@Override
    public void initViewData(ISearchFilterData categoryFilterData) {
		TextView mNameView = (TextView)mView.findViewById(R.id.categoryName);
        TextView mPathView = (TextView)mView.findViewById(R.id.categoryPath);
        
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringFilterCategory));

        if (categoryFilterData.getCatId() == 0)
            mPathView.setText(KangurSystem.getContext().getString(R.string.stringMainCategory));
        else
            mPathView.setText(categoryFilterData.getCategoryPath());	
	}
}

/*
 * Fills the search text row, reusing the category row layout, with a prompt label and the filter's
 * current search text.
 */
package mdis.kangur.filter.search.editor.itemviews;

import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.filter.search.editor.ISearchFilterData;
import mdis.kangur.kern.KangurSystem;

/** Элемент окна фильтра поиска: текст поиска. */
public class SearchTextItemView extends SearchFilterItemView {
	
    public SearchTextItemView() {
        mLayoutId = R.layout.categoryname_itemview;	
	}

    /**
     * Id 2 routes a click to the search text editor, whose result comes back through
     * onSearchTextChanged.
     */
    @Override
	public Integer getViewDataId() {
		return 2;
	}
	
	@Override
    public void initViewData(ISearchFilterData categoryFilterData) {
		
		TextView mNameView = (TextView)mView.findViewById(R.id.categoryName);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringSearchTextPrompt));
        
        TextView mExtView = (TextView)mView.findViewById(R.id.categoryPath);
        mExtView.setText(categoryFilterData.getSearchText());
	}
}

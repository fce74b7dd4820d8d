/*
 * Fills the sort row with a label and the text that SortOptionsLabelsInfo builds from the filter's
 * search sort options.
 */
package mdis.kangur.filter.search.editor.itemviews;

import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.filter.search.editor.ISearchFilterData;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.labels.SortOptionsLabelsInfo;

public class SearchSortOptionsItemView extends SearchFilterItemView {

    public SearchSortOptionsItemView() {
        mLayoutId = R.layout.categoryname_itemview;
	}

	/**
	 * Id 4 makes a click open the sort options dialog in filter mode; unlike the options rows,
	 * this row has no not-set fallback.
	 */
	@Override
	public Integer getViewDataId() {
		return 4;
	}

	@Override
	public void initViewData(ISearchFilterData categoryFilterData) {
		
		TextView mNameView = (TextView)mView.findViewById(R.id.categoryName);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringSearchSortOptions));
        
        TextView mExtView = (TextView)mView.findViewById(R.id.categoryPath);
        mExtView.setText((new SortOptionsLabelsInfo(categoryFilterData.getSearchSortOptions())).getFullText());
	}
}

/*
 * Fills the seller row with a label and the filter's user name; the row list adds this row only
 * when the filter has a non-zero user id.
 */
package mdis.kangur.filter.search.editor.itemviews;

import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.filter.search.editor.ISearchFilterData;
import mdis.kangur.kern.KangurSystem;

/** Элемент окна фильтра поиска: продавец. */
public class SearchUserNameItemView extends SearchFilterItemView {
	
    public SearchUserNameItemView() {
        mLayoutId = R.layout.categoryname_itemview;	
	}

    /**
     * Id 6 has no branch in the fragment's click handler, so clicking this row does nothing.
     */
    @Override
	public Integer getViewDataId() {
		return 6;
	}
	
	@Override
    public void initViewData(ISearchFilterData categoryFilterData) {
		
		TextView mNameView = (TextView)mView.findViewById(R.id.categoryName);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringSeller));
        
        TextView mExtView = (TextView)mView.findViewById(R.id.categoryPath);
        mExtView.setText(categoryFilterData.getUserName());		
	}
}

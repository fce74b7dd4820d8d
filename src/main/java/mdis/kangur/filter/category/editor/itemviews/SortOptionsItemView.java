/*
 * Row summarising the sort options: it passes the filter's sort options to SortOptionsLabelsInfo
 * and shows its full text under the sort caption.
 */
package mdis.kangur.filter.category.editor.itemviews;

import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.filter.category.editor.ICategoryFilterData;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.labels.SortOptionsLabelsInfo;

public class SortOptionsItemView extends CategoryFilterItemView
{
    public SortOptionsItemView()
    {
    	mLayoutId=R.layout.categoryname_itemview;
    }

    @Override
    public void initViewData(ICategoryFilterData categoryFilterData) 
    {

        TextView mNameView = (TextView) mView.findViewById(R.id.categoryName);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringSearchSortOptions));

        TextView mExtView = (TextView)  mView.findViewById(R.id.categoryPath);
        // Unlike the parameters and view-options rows there is no null or not-set check here;
        // whatever getSortOptions returns goes straight to the labels helper.
        mExtView.setText(new SortOptionsLabelsInfo(categoryFilterData.getSortOptions()).getFullText());
    }

	@Override
	public Integer getViewDataId()
	{
		return 3;
	}
	
	
}

/*
 * Row showing the category the filter applies to, under the category caption.
 */
package mdis.kangur.filter.category.editor.itemviews;

import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.filter.category.editor.ICategoryFilterData;
import mdis.kangur.kern.KangurSystem;

public class CategoryNameItemView extends CategoryFilterItemView
{
    public CategoryNameItemView()
    {
    	mLayoutId=R.layout.categoryname_itemview;
    }

    @Override
    public void initViewData(ICategoryFilterData categoryFilterData) 
    {
        TextView mNameView = (TextView) mView.findViewById(R.id.categoryName);
        TextView mPathView = (TextView) mView.findViewById(R.id.categoryPath);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringFilterCategory));
        // A category id of 0 shows the main-category label and never calls getFullPathForDisplay;
        // any other id, such as 12, shows the full path taken from the filter data.
        if(categoryFilterData.getCatId()==0)
        {
        	mPathView.setText(KangurSystem.getContext().getString(R.string.stringMainCategory));
        }
        else
        {
        	mPathView.setText(categoryFilterData.getFullPathForDisplay());
        }
    }

	@Override
	public Integer getViewDataId()
	{
		return 0;
	}
	
	
	
}

/*
 * Row showing the filter's own name under the your-filter-name caption, reusing the category row
 * layout and putting the name in its path field.
 */
package mdis.kangur.filter.category.editor.itemviews;

import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.filter.category.editor.ICategoryFilterData;
import mdis.kangur.kern.KangurSystem;

public class FilterNameItemView extends CategoryFilterItemView
{
    public FilterNameItemView()
    {
    	mLayoutId=R.layout.categoryname_itemview;
    }

    @Override
    public void initViewData(ICategoryFilterData categoryFilterData) 
    {

        TextView mNameView = (TextView) mView.findViewById(R.id.categoryName);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringFilterYourFilterName));

        TextView mExtView = (TextView)  mView.findViewById(R.id.categoryPath);
        // Rebinds from the data on every getView call, so a name changed through the name editor
        // appears when getView is called again.
        mExtView.setText(categoryFilterData.getName());
    }

	@Override
	public Integer getViewDataId()
	{
		return 1;
	}
	
	
}

/*
 * Row showing the seller name from the filter data under the seller caption; it is added to the
 * list only when init gets bUser true.
 */
package mdis.kangur.filter.category.editor.itemviews;

import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.filter.category.editor.ICategoryFilterData;
import mdis.kangur.kern.KangurSystem;

public class UserNameItemView extends CategoryFilterItemView
{
    public UserNameItemView()
    {
    	mLayoutId=R.layout.categoryname_itemview;
    }

    @Override
    public void initViewData(ICategoryFilterData categoryFilterData) 
    {
        TextView mNameView = (TextView) mView.findViewById(R.id.categoryName);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringSeller));

        TextView mExtView = (TextView)  mView.findViewById(R.id.categoryPath);
        mExtView.setText(categoryFilterData.getUserName());
    }

	@Override
	public Integer getViewDataId()
	{
		// Returns 6, though in the list this row sits at index 1.
		return 6;
	}
	
	
}

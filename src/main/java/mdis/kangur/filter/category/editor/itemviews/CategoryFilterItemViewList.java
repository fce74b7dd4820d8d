/*
 * Builds the fixed, ordered set of editor rows that callers index by position.
 */
package mdis.kangur.filter.category.editor.itemviews;

import java.util.Vector;

public class CategoryFilterItemViewList
{
	private Vector<CategoryFilterItemView> mItemsList;
	
	public CategoryFilterItemViewList()
	{
		mItemsList=new Vector<CategoryFilterItemView>();
	}
	
	public Integer getSize()
	{
		return mItemsList.size();
	}
	
	public CategoryFilterItemView getItemView(Integer index)
	{
		return mItemsList.get(index);
	}
	
	/**
	 * Appends rather than replaces, so a second call duplicates rows. With bUser true there are
	 * seven rows and the seller row sits at index 1, otherwise six, so positions differ from the
	 * getViewDataId values.
	 */
	public void init(Boolean bUser)
	{
		mItemsList.add(new CategoryNameItemView());
		if(bUser)
		{
			mItemsList.add(new UserNameItemView());
		}
		mItemsList.add(new FilterNameItemView());
		mItemsList.add(new ViewOptionsItemView());
		mItemsList.add(new SortOptionsItemView());
		mItemsList.add(new ParametersItemView());
        mItemsList.add(new CategoryFilterImageItemView());
	}
	
}

/*
 * Base for the editor's rows: a subclass sets mLayoutId in its constructor, getView inflates that
 * layout only on the first call, and each call then rebinds the filter data into the same reused
 * view.
 */
package mdis.kangur.filter.category.editor.itemviews;

import android.view.LayoutInflater;
import android.view.View;

import mdis.kangur.filter.category.editor.ICategoryFilterData;

public abstract class CategoryFilterItemView
{
	protected View mView;
	protected int mLayoutId;
	
	public void initView(LayoutInflater layoutInflater)
	{
		mView=layoutInflater.inflate(mLayoutId, null, false);
	}

	public abstract void initViewData(ICategoryFilterData categoryFilterData);
	
	public View getView(LayoutInflater layoutInflater,ICategoryFilterData categoryFilterData)
	{
		if(mView==null)
		{
			initView(layoutInflater);
		}
		
		initViewData(categoryFilterData);
		return mView;
	}
	
	public abstract Integer getViewDataId();
	
	
}

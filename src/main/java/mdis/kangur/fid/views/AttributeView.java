/*
 * Base class for the views that show one Attribute: each subclass constructor sets mAttribute and
 * mLayoutId, and getView inflates that layout, then calls the subclass's initViewData to fill it.
 */
package mdis.kangur.fid.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import mdis.bidsystem2.fid.Attribute;
import mdis.kangur.kern.KangurSystem;

public abstract class AttributeView 
{
	protected Attribute mAttribute;
	protected Integer mLayoutId;
	protected View mView;
	
	public void initView(LayoutInflater vi)
	{
		LinearLayout tmpLayout = new LinearLayout(KangurSystem.getContext());
		
		mView = vi.inflate(mLayoutId.intValue(), null, false);
	}
	
	public abstract void initViewData();
	
	public String getDebugText()
	{
		return mAttribute.toString();
	}
	
	public View getView(LayoutInflater inflater)
	{
		// The view is built only once; later calls return the same View, so initViewData never
		// runs twice on it.
		if (mView == null)
		{
			initView(inflater);
			initViewData();
		}
		return mView;
	}
}

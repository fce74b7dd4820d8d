/*
 * Wraps a ViewFilterOptionsList for a filter list screen and answers per-position name, parameter
 * text and debug text from it. The option list is serialized with the object but the manager is
 * transient, so after deserialization setManager must be called before editViewFilterOption, which
 * hands that manager to the editor. setViewFiltersList rebuilds the options from filter
 * definitions and drops any values held before.
 */
package mdis.kangur.viewfilter;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;

import java.io.Serializable;

import mdis.bidsystem2.viewfilter.ViewFilter;
import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.bidsystem2.viewfilter.ViewFiltersList;
import mdis.kangur.viewfilter.editor.AttributeEditor;
import mdis.kangur.viewfilter.editor.AttributeEditorFactory;

public class ViewFiltersData implements IViewFiltersData, Serializable
{
	private static final long			serialVersionUID	= -7279286029805877864L;
	protected ViewFilterOptionsList	mViewFilterOptionsList;
	/**
	 * Transient, so it is not kept when this object is put in a Bundle; it is null after
	 * deserialization until setManager runs.
	 */
	protected transient IViewFiltersDataManager2	mManager;

	public ViewFiltersData(IViewFiltersDataManager2 manager)
	{
		mViewFilterOptionsList= new ViewFilterOptionsList();
		mManager = manager;
	}

	public void setManager(IViewFiltersDataManager2 manager)
	{
		mManager = manager;
	}

	public void setViewFilterOptionsList(ViewFilterOptionsList  viewFilterOptionsList)
	{
		mViewFilterOptionsList = viewFilterOptionsList;
	}

	/**
	 * Replaces the whole list with one fresh ViewFilterOption per filter, in the filters' order,
	 * so previously chosen values are lost.
	 */
	public void setViewFiltersList(ViewFiltersList attributesList)
	{
		mViewFilterOptionsList = new ViewFilterOptionsList();

		for (ViewFilter attr : attributesList)
		{
			mViewFilterOptionsList.add(new ViewFilterOption(attr));
		}
	}

	public Integer getCount()
	{
		return mViewFilterOptionsList.size();
	}

	public View getView(Integer position, LayoutInflater inflater)
	{
		return null;
	}



	public String getInfoText(Integer position)
	{
		return mViewFilterOptionsList.get(position).getDebugText();
	}

	@Override
	public String getName(Integer position)
	{
		 return mViewFilterOptionsList.get(position).getName();
	}

	@Override
	public Spanned getParameters(Integer position)
	{
		return mViewFilterOptionsList.get(position).getSpannedAttributeValueText();
	}
	
	public void updateFilterDependecy()
	{
	}

	public void editViewFilterOption(Integer position)
	{
		// The factory can return null, for example for an option type with no editor; then the
		// call does nothing.
		AttributeEditor attrEditor = AttributeEditorFactory.createView(mViewFilterOptionsList.get(position));
		if (attrEditor != null)
		{
			attrEditor.edit(mViewFilterOptionsList.get(position), mManager);
		}
	}

	public ViewFilterOptionsList getViewFilterOptionsList()
	{return mViewFilterOptionsList;}

	public void reset()
	{
		mViewFilterOptionsList.reset();
	}

	public Boolean isAnyViewFilterOptionSet()
	{
		return mViewFilterOptionsList.isAnyAttributeSet();
	}

	public ViewFilterOption getViewFilterOption(Integer position)
	{
		return mViewFilterOptionsList.get(position);
	}

	public void setNotChanged()
	{
		mViewFilterOptionsList.setNotChanged();
	}

	/**
	 * Delegates to the list, whose change flag setNotChanged clears; the activity's OK button
	 * reads it to decide whether to return a result.
	 */
	public Boolean isChanged()
	{
		return mViewFilterOptionsList.isChanged();
	}
}

/*
 * Wraps one CategoryFilter being edited, either loaded from the country's filter store or created
 * new, and keeps a changed flag that the setters raise and a successful save clears. Most setters
 * also notify observers through the data manager's ObserversManager, so init must run before any
 * setter. save and remove open a store for the session's current country on each call.
 */
package mdis.kangur.filter.category.editor;

import android.os.Bundle;

import mdis.bidsystem2.filter.category.CategoryFilter;
import mdis.bidsystem2.filter.category.CategoryFiltersManager;
import mdis.bidsystem2.kern.SerializableBitmap;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.viewfilter.manager.VFDataCategory;
import mdis.kangur.viewfilter.manager.VFDataCountry;

public class CategoryFilterData implements ICategoryFilterData
{
	private Boolean 	mChanged = false;

	private CategoryFilter			mFilter;

	private ICategoryFilterDataManager2	mDataManager;

	
	
	
	public void init(Long filterId, CategoryFilter filter, ICategoryFilterDataManager2 dataManager) 
	{
		mDataManager = dataManager;
		
		// An id of 0 means a new filter: the filter passed in is used when present, otherwise one
		// is built for the session country with the default new-filter name.
		if(filterId == 0)
		{
			if(filter != null)
				mFilter = filter;
			else
				mFilter = CategoryFilter.getCategoryFilter(KangurSystem.GetSessionManager().getCountryCode(), KangurSystem.getContext().getResources().getString(R.string.stringFilterNewName));
		}
		else
		{
	    	CategoryFiltersManager mManager = new CategoryFiltersManager(KangurSystem.getContext(), KangurSystem.GetSessionManager().getCountryCode());
	    	mFilter = mManager.getFilter(filterId);
		}
	}
	
	
	public Integer getCatId() 
	{
		return mFilter.getCatId();
	}
	/**
	 * Neither marks the filter changed nor notifies; onCategoryChanged follows it with the path
	 * and name setters, which do both.
	 */
	public void setCatId(Integer nCatId) 
	{
		mFilter.setCatId(nCatId);
	}

	
	public String getName()
	{
		return mFilter.getName();
	}
	public void setName(String name) 
	{
		mFilter.setName(name);
		
		setChanged();
		mDataManager.getObserversManager().onDataStateChanged();
	}

	public String getCategoryName() 
	{
		return mFilter.getCategoryName();
	}
	public void setCategoryName(String categoryName)
	{
		mFilter.setCategoryName(categoryName);
		
		setChanged();
		mDataManager.getObserversManager().onDataStateChanged();
	}
	
	public String getCategoryPath() 
	{
		return mFilter.getCategoryPath();
	}
	public void setCategoryPath(String categoryPath)
	{
		mFilter.setCategoryPath(categoryPath);

		setChanged();
		mDataManager.getObserversManager().onDataStateChanged();
	}
	
	public VFDataCountry getVFDataCountry()	
	{
		return mFilter.getViewOptions();
	}
	public void setViewOptions(VFDataCountry vfDataCountry)	
	{
		mFilter.setViewOptions(vfDataCountry);
		
		setChanged();
		mDataManager.getObserversManager().onDataStateChanged();
	}

    public ViewSortOptions getSortOptions() {
        return mFilter.getSortOptions();
    }

    public void setSortOptions(ViewSortOptions sortOptions) {
        mFilter.setSortOptions(sortOptions);

        setChanged();
        mDataManager.getObserversManager().onDataStateChanged();
    }

	public VFDataCategory getVFDataCategory() 
	{
		return mFilter.getAttributes();
	}
	/**
	 * Unlike the other setters, this one marks the filter changed without notifying observers.
	 */
	public void setAttributes(VFDataCategory VFDataCategory) 
	{
		mFilter.setAttributes(VFDataCategory);
		
		setChanged();
	}

	public Integer save() 
	{
    	CategoryFiltersManager mManager = new CategoryFiltersManager(KangurSystem.getContext(), KangurSystem.GetSessionManager().getCountryCode());
		Integer rValue = 0;
		
		// An id of 0 means the filter was never stored, so it is added, takes the returned id, and
		// the method returns 0. An existing filter is updated instead; a result of -1 leaves the
		// changed flag set, so the editor still asks before discarding.
		if(mFilter.getId() == 0)
		{
			Long id = mManager.addFilter(mFilter);
			mFilter.setId(id);
			setNotChanged();
		}
		else
		{
			rValue = mManager.updateFilter(mFilter);
			if(rValue != -1)
				setNotChanged();
		}

		return rValue;
	}

	public Integer remove() 
	{
    	CategoryFiltersManager mManager = new CategoryFiltersManager(KangurSystem.getContext(), KangurSystem.GetSessionManager().getCountryCode());
		return mManager.removeFilter(mFilter);
	}

	
	
	public void onCategoryChanged()
	{
	}

	
	
	public Boolean isChanged()
	{
		return mChanged;
	}
	
	public void setChanged()
	{
		mChanged = true;
	}

	public void setNotChanged()
	{
		mChanged = false;
	}

	
	
	public void saveInstance(Bundle outState) 
	{
		outState.putBoolean("mChanged", mChanged);
		
		// The whole filter is serialized, so restoreInstance replaces the object built in init
		// rather than merging into it.
		outState.putSerializable("mFilter", mFilter);
	}

	public void restoreInstance(Bundle savedState) 
	{
		mChanged = savedState.getBoolean("mChanged");

		mFilter = (CategoryFilter)savedState.getSerializable("mFilter");

	}


	
	public Long getId() {
		
		return mFilter.getId();
	}



	public SerializableBitmap getThumb() {
		
		return mFilter.getThumb();
	}

	public void setThumb(SerializableBitmap bitmap) {
		mFilter.setThumb(bitmap);
		
		setChanged();
		mDataManager.getObserversManager().onDataStateChanged();		
	}



	public CategoryFilter getFilter() {
		
		return mFilter;
	}


	public String getFullPathForDisplay() {

		return mFilter.getFullPathForDisplay();
	}

	public String getUserName()
	{
		return mFilter.getUserName();
	}

	public Long getUserId() 
	{
		return mFilter.getUserId();
	}

}

/*
 * Holds the SearchFilter being edited. init picks a stored filter by id, the one handed in, or a
 * new one with the default name for the session's country. Most setters write through to the
 * filter, set the changed flag and notify the manager's observers. save writes to storage and
 * clears the flag on success, and the instance methods carry the filter and the flag across
 * recreation.
 */
package mdis.kangur.filter.search.editor;

import android.os.Bundle;

import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.filter.search.SearchFiltersManager;
import mdis.bidsystem2.kern.SerializableBitmap;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.viewfilter.manager.VFDataCategory;
import mdis.kangur.viewfilter.manager.VFDataCountry;

/**
 * Wraps one SearchFilter and tracks whether it has edits not yet saved.
 */
public class SearchFilterData implements ISearchFilterData
{
	/**
	 * Cleared only by a save that does not return -1, or by a restore from a saved instance.
	 */
	private Boolean 	mChanged = false;

	private SearchFilter			mFilter;

	private SearchFilterDataManager	mDataManager;

	
	public void init(Long filterId, SearchFilter filter, SearchFilterDataManager dataManager) 
	{
		mDataManager = dataManager;
		
		if(filterId == 0)
		{
			if(filter != null)
				mFilter = filter;
			else
				mFilter = SearchFilter.getSearchFilter(KangurSystem.GetSessionManager().getCountryCode(), KangurSystem.getContext().getResources().getString(R.string.stringFilterNewName));
		}
		else
		{
			// The filter is loaded from storage by a manager built for the session's current
			// country.
			mFilter = getManager().getFilter(filterId);
		}
	}

	private SearchFiltersManager getManager()
	{
		// A new manager is built on each call, so every call uses the session's country code as it
		// is at that moment.
		return new SearchFiltersManager(KangurSystem.getContext(), KangurSystem.GetSessionManager().getCountryCode());
	}
	
	private void onChanged()
	{
		mChanged = true;
		// This needs init to have run first, because mDataManager is only set there.
		mDataManager.getObserversManager().onDataStateChanged();
	}
	
	
	public Integer getCatId() 
	{
		return mFilter.getCatId();
	}
	/**
	 * Does not mark the filter changed or notify; the path and name setters that follow do both.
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
		onChanged();
	}

	public void setCategoryName(String categoryName)
	{
		mFilter.setCategoryName(categoryName);
		onChanged();
	}
	
	public String getCategoryPath() 
	{
		return mFilter.getCategoryPath();
	}
	public void setCategoryPath(String categoryPath)
	{
		mFilter.setCategoryPath(categoryPath);
		onChanged();
	}

	public String getSearchText()
	{
		return mFilter.getSearchText();
	}
	public void setSearchText(String searchText)
	{
		mFilter.setSearchText(searchText);
		onChanged();
	}
	
	public VFDataCountry getVFDataCountry()	
	{
		return mFilter.getViewOptions();
	}
	public void setViewOptions(VFDataCountry vfDataCountry)	
	{
		mFilter.setViewOptions(vfDataCountry);
		onChanged();
	}

	public ViewSortOptions getSearchSortOptions()
	{
		return mFilter.getSortOptions();
	}
	public void setSearchSortOptions(ViewSortOptions sortOptions)
	{
		mFilter.setSortOptions(sortOptions);
		onChanged();
	}

	public VFDataCategory getVFDataCategory() 
	{
		return mFilter.getAttributes();
	}
	public void setAttributes(VFDataCategory vfDataCategory) 
	{
		mFilter.setAttributes(vfDataCategory);
		// This marks the filter changed but notifies nobody. Callers that set view options too get
		// the notification from setViewOptions.
		mChanged = true;
	}

	public SerializableBitmap getThumb()
	{
		return mFilter.getThumb();
	}
	public void setThumb(SerializableBitmap bitmap)
	{
		mFilter.setThumb(bitmap);
		onChanged();
	}

	public SearchFilter getFilter()
	{
		return mFilter;
	}

	public String getUserName()
	{
		return mFilter.getUserName();
	}

	public Long getUserId() 
	{
		return mFilter.getUserId();
	}

	public Boolean isChanged()
	{
		return mChanged;
	}

	/**
	 * A new filter (id 0) is inserted and gets its id. Returns -1 when storing fails; the changed
	 * flag then stays set.
	 */
	public Integer save() 
	{
		Integer rValue = 0;
		
		// An id of 0 means the filter has not been stored yet.
		if(mFilter.getId() == 0)
		{
			Long id = getManager().addFilter(mFilter);
			// If addFilter returns -1, the id stays 0 and a later save tries the insert again.
			if(id == -1)
				rValue = -1;
			else
				mFilter.setId(id);
		}
		else
		{
			// updateFilter's result is passed back as it is. Only -1 is read as a failure.
			rValue = getManager().updateFilter(mFilter);
		}

		// For example, an update that returns 1 clears the flag. A result of -1 keeps it, so a
		// cancel afterwards still asks for confirmation.
		if(rValue != -1)
			mChanged = false;
		return rValue;
	}

	public Integer remove() 
	{
		return getManager().removeFilter(mFilter);
	}

	
	public void saveInstance(Bundle outState) 
	{
		outState.putBoolean("mChanged", mChanged);
		outState.putSerializable("mFilter", mFilter);
	}

	public void restoreInstance(Bundle savedState) 
	{
		mChanged = savedState.getBoolean("mChanged");
		// The restored copy replaces the filter object set up by init.
		mFilter = (SearchFilter)savedState.getSerializable("mFilter");
	}
}

/*
 * Holds one filter list per category id and can resolve a category without its own list through
 * the given ancestor list. addInfo does not check for an existing id, and lookups return the first
 * match. setViewFiltersList in CountryViewFilterManager removes an id before re-adding it, which
 * keeps ids unique.
 */
package mdis.kangur.viewfilter.manager;

import java.io.Serializable;
import java.util.Vector;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.viewfilter.ViewFiltersList;

/**
 * Filter lists keyed by category id, kept in insertion order and searched linearly. The order
 * matters because getLastAddedFilters returns the last entry.
 */
public class CategoriesFiltersInfo implements Serializable
{
	private static final long serialVersionUID = 4601448889987382914L;
	
	/**
	 * Pairs a category id with its filter list. It is serializable so the whole table can be
	 * persisted.
	 */
	class FiltersInfo implements Serializable
	{
		private static final long serialVersionUID = -2839069916257534183L;
		
		public Integer mCatId = 0;
		public ViewFiltersList mFiltersList = new ViewFiltersList();
		
		public FiltersInfo(Integer catId, ViewFiltersList filtersList)
		{
			mCatId	= catId;
			mFiltersList = filtersList;
		}
	}
	
	private Vector<FiltersInfo>	mFiltersInfosList;
	
	public CategoriesFiltersInfo()
	{
		mFiltersInfosList = new Vector<CategoriesFiltersInfo.FiltersInfo>();
	}
	
	public void addInfo(Integer catId, ViewFiltersList filtersList)
	{
		mFiltersInfosList.add(new FiltersInfo(catId, filtersList));
	}
	
	public ViewFiltersList getInfo(Integer catId)
	{
		ViewFiltersList result = null;
		
		for (FiltersInfo fi: mFiltersInfosList)
		{
			// catId must not be null, because compareTo unboxes its argument.
			if (fi.mCatId.compareTo(catId) == 0)
			{
				result = fi.mFiltersList;
				break;
			}
		}
		
		return result;
	}
	
	public Boolean isInfo(Integer catId)
	{
		Boolean result = false;
		
		for (FiltersInfo fi: mFiltersInfosList)
		{
			if (fi.mCatId.compareTo(catId) == 0)
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	public void removeInfo(Integer catId)
	{
		for (FiltersInfo fi: mFiltersInfosList)
		{
			if (fi.mCatId.compareTo(catId) == 0)
			{
				// Removing inside the for-each works only because the loop breaks right after.
				// Continuing to iterate would throw ConcurrentModificationException.
				mFiltersInfosList.remove(fi);
				break;
			}
		}
	}
	
	/**
	 * Scans categoryList from its last element to its first and returns the list of the first
	 * category that has one; catId itself is never looked up. Example: with category ids [1, 7,
	 * 12] and lists stored for 1 and 7, the list for 7 is returned.
	 */
	public ViewFiltersList getNearestParentsFilters(Integer catId, CategoriesList categoryList)
	{
		if (categoryList != null)
		{
			Integer size = categoryList.size();
			
			for (Integer i = size - 1; i >= 0; i--)
			{
				CategoryInfo ci = categoryList.elementAt(i);
				
				ViewFiltersList filtersList = getInfo(ci.mId);
				if (filtersList != null)
					return filtersList;
			}
			
			return null;
		}
		else
		{
			return null;
		}
	}
	
	public ViewFiltersList getLastAddedFilters()
	{
		// With no entries it returns a new empty list rather than null, so callers can iterate the
		// result directly.
		if (mFiltersInfosList.size() == 0)
			return new ViewFiltersList();
	
		return mFiltersInfosList.lastElement().mFiltersList;
	}
}

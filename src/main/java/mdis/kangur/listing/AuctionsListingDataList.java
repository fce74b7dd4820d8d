/*
 * Keeps an ordered collection of per-category loaders and finds them by category id with a linear
 * scan that compares ids through compareTo. Removal calls deinit on the matched loader before
 * dropping it. Index access and the last element's id give positional views, with -1 marking an
 * empty collection.
 */
package mdis.kangur.listing;

import java.util.Vector;

public class AuctionsListingDataList 
{
	private Vector <ListingAuctionsListDataLoader> mCategories;
	
	public AuctionsListingDataList()
	{
		mCategories = new Vector <ListingAuctionsListDataLoader>();
	}
	
	public ListingAuctionsListDataLoader getCategoryData(Integer Id)
	{
		for (ListingAuctionsListDataLoader categoryLoader: mCategories)
		{	
			// The first loader whose id matches wins, so a duplicate id later in the list is never
			// returned; null means no match.
			if (categoryLoader.getCategoryId().compareTo(Id) == 0)
			{
				return categoryLoader;
			}
		}
		return null;
	}
	
	public void addCategoryData(ListingAuctionsListDataLoader categoryLoader)
	{
		mCategories.add(categoryLoader);
	}
	
	public void removeCategoryData(Integer catId)
	{
		for (ListingAuctionsListDataLoader categoryLoader: mCategories)
		{	
			if (categoryLoader.getCategoryId().compareTo(catId) == 0)
			{
				categoryLoader.deinit();
				mCategories.remove(categoryLoader);
				// Leaving the loop right after removal is required, because continuing the
				// for-each over a modified Vector would throw ConcurrentModificationException.
				break;
			}
		}
	}
	
	public Integer getSize()
	{
		return mCategories.size();
	}
	
	public ListingAuctionsListDataLoader getCategoryByIndex(Integer location)
	{
		return mCategories.elementAt(location);
	}
	
	public Integer getLastElementId()
	{
		// lastElement throws on an empty Vector, so the size check supplies -1 instead.
		return mCategories.size() == 0 ? Integer.valueOf(-1) : mCategories.lastElement().getCategoryId();
	}	
}

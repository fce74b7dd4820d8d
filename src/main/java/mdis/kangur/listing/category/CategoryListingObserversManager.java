/*
 * Keeps a list of category observers and forwards each notification only to the observers whose
 * getObservedCategoryId equals the given id. This lets fragments for different categories share
 * one data manager.
 */
package mdis.kangur.listing.category;

import java.util.Vector;

public class CategoryListingObserversManager {
	
	Vector<ICategoryListingDataObserver> mObservers = new Vector<ICategoryListingDataObserver>();
	public void addObserver(ICategoryListingDataObserver observer)
	{
		mObservers.add(observer);
	}
	public void removeObserver(ICategoryListingDataObserver observer)
	{
		mObservers.remove(observer);
	}
	
	void categoryDataStateChanged(Integer Id)
	{
		for(ICategoryListingDataObserver o: mObservers)
		{
			// compareTo on the boxed ids compares values, not references; a null id from an
			// observer would throw here.
			if(o.getObservedCategoryId().compareTo(Id) == 0)
			{
				o.onCategoryDataStateChanged();
			}
		}
	}
	void categoryDataUpdateStateChanged(Integer Id)
	{
		for(ICategoryListingDataObserver o: mObservers)
		{
			if(o.getObservedCategoryId().compareTo(Id) == 0)
			{
				o.onCategoryDataUpdateStateChanged();
			}
		}
	}
}

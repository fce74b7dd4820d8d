/*
 * Keeps the registered search observers and sends both kinds of change notice, each only to
 * observers whose category id matches the given one.
 */
package mdis.kangur.category2.search;

import java.util.Vector;

public class CategorySearchObserversManager 
{
	Vector<ICategorySearchDataObserver> mObservers = new Vector<ICategorySearchDataObserver>();
		
	public void addObserver(ICategorySearchDataObserver observer)
	{
		mObservers.add(observer);
	}
	
	public void removeObserver(ICategorySearchDataObserver observer)
	{
		mObservers.remove(observer);
	}
	
	void categoryDataStateChanged(Integer Id)
	{	
		for (ICategorySearchDataObserver o: mObservers)
		{
			// == covers the case where both ids are null, and equals covers equal values held in
			// separate Integer objects.
			if (o.getObservedCategoryId() == Id || (Id != null && Id.equals(o.getObservedCategoryId())))
			{
				o.onCategoryDataStateChanged();
			}			
		}
	}
	
	void categoryDataUpdateStateChanged(Integer Id)
	{
		for (ICategorySearchDataObserver o: mObservers)
		{
			if (o.getObservedCategoryId() == Id || (Id != null && Id.equals(o.getObservedCategoryId())))
			{
				o.onCategoryDataUpdateStateChanged();
			}			
		}
	}
}

/*
 * Keeps the registered check observers in a Vector and passes each state-change notification to
 * all of them, in registration order.
 */
package mdis.kangur.filter.check;

import java.util.Vector;

public class ObserversManager 
{
	Vector<ICategoryCheckDataObserver> mObservers ;
	public ObserversManager()
	{
		mObservers = new Vector<ICategoryCheckDataObserver>();
	}
	
	/**
	 * Duplicates are kept, so an observer added twice is notified twice; removeObserver removes
	 * only its first occurrence.
	 */
	public void addObserver(ICategoryCheckDataObserver iObserver)
	{
		mObservers.add(iObserver);
	}
	
	public void removeObserver(ICategoryCheckDataObserver iObserver)
	{
		mObservers.remove(iObserver);
	}
	
	void onDataStateChanged()
	{
		for(ICategoryCheckDataObserver observer:mObservers)
		{
			observer.onCheckDataStateChanged();
		}
	}
	
	void onDataUpdateStateChanged()
	{
		for(ICategoryCheckDataObserver observer:mObservers)
		{
			observer.onCheckDataUpdateStateChanged();
		}
	}
}

package mdis.kangur.filter.search.editor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.kern.SerializableBitmap;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

/**
 * Owns the search filter data and its observers, and passes cancel requests back to the data
 * holder.
 */
public class SearchFilterDataManager implements ISearchFilterDataManager
{
	private FragmentActivity			mActivity;

	private ObserversManager			mObserversManager = new ObserversManager();

	private ISearchFilterDataHolder		mDataHolder;

	private SearchFilterData			mSearchFilterData = new SearchFilterData();

	
	/**
	 * Must run before show or any data access.
	 */
	public void init(Long filterId, ISearchFilterDataHolder dataHolder, SearchFilter filter, FragmentActivity activity) 
	{
		mActivity = activity;
		mDataHolder = dataHolder;
		mSearchFilterData.init(filterId, filter, this);
	}
	
	/**
	 * The fragment is added only if none is present in the container.
	 */
	public void show(Long filterId) 
	{
		if(mActivity.getSupportFragmentManager().findFragmentById(R.id.category_list_fragment) == null) 
		{
			SearchFilterFragment fragment = SearchFilterFragment.newInstance(filterId);
			mActivity.getSupportFragmentManager().beginTransaction().add(R.id.category_list_fragment, fragment).commit();
		}
	}

	public void registerObserver(ISearchFilterDataObserver observer) 
	{
		mObserversManager.addObserver(observer);
	}
	public void unregisterObserver(ISearchFilterDataObserver observer) 
	{
		mObserversManager.removeObserver(observer);
	}

	public SearchFilterData getSearchFilterData() 
	{
		return mSearchFilterData;
	}

	public ObserversManager getObserversManager()
	{
		return mObserversManager;
	}

	public void onSaveFilter()
	{
		Integer nResult = mSearchFilterData.save();
		
	    if(nResult == -1)
	    {
	    	Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringFilterSaveError), Toast.LENGTH_LONG).show();
	    }
	    else
	    {
	    	Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringFilterSaveConfirm), Toast.LENGTH_SHORT).show();
	    }
	}

	public void onCancel() 
	{
		mDataHolder.onCancel();
	}

	public Integer removeFilter() 
	{
		return mSearchFilterData.remove();
	}

	/**
	 * The same category id leaves everything untouched. A different id stores the new id, path and
	 * name, then clears parameters and view options, since those belong to the previous category.
	 */
	public void onCategoryChanged(	Integer nCategoryId, 
									String 	strCategoryPath,
									String 	strCategoryName)
	{
		if(mSearchFilterData.getCatId().compareTo(nCategoryId) != 0)
		{
			mSearchFilterData.setCatId(nCategoryId);
			mSearchFilterData.setCategoryPath(strCategoryPath);
			mSearchFilterData.setCategoryName(strCategoryName);

			mSearchFilterData.setAttributes(null);
			mSearchFilterData.setViewOptions(null);
		}
	}

	public void onBitmapChanged(SerializableBitmap bitmap) 
	{
		// null removes the thumbnail.
		mSearchFilterData.setThumb(bitmap);
	}

	public void saveInstance(Bundle outState) 
	{
		mSearchFilterData.saveInstance(outState);
	}

	public void restoreInstance(Bundle savedState)
	{
		mSearchFilterData.restoreInstance(savedState);
	}
}

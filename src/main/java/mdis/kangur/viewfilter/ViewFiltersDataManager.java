/*
 * Central data manager shared by the activity and the editor fragments. It keeps per-category
 * loaders in CategoriesViewFiltersData, one CountryViewFilterManager, an observer registry, and
 * the search and user mode flags that each loader passes to its load task. Per-category getters
 * delegate to the loader returned by getCategoryData(catId). It also swaps editor fragments into
 * the category_list_fragment container with a back-stack entry. init must be called before the
 * fragment methods and updateRunningState, since it sets the activity and the task counter.
 */
package mdis.kangur.viewfilter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.bidsystem2.viewfilter.ViewFiltersList;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.viewfilter.manager.CountryViewFilterManager;
import mdis.kangur.viewfilter.manager.VFDataCategory;
import mdis.kangur.viewfilter.manager.VFDataCountry;

public class ViewFiltersDataManager implements IViewFiltersDataManager, IViewFiltersDataManager2
{
	private ObserversManager				mObserversManager			= new ObserversManager();

	private FragmentActivity				mActivity;
	private FragmentManager					mFragmentManager;

	private Integer							mCategoryId					= 0;

	private CategoriesViewFiltersData		mCategoriesViewFiltersData	= new CategoriesViewFiltersData(this);
	private CountryViewFilterManager		mCountryViewFilterManager	= new CountryViewFilterManager();

	private TaskCounter						mTaskCounter;
	private IViewFiltersDataHolder			mHolder;
	private Boolean							mSearchMode					= false;
	private Boolean							mUserMode					= false;

	/**
	 * Stores the holder and activity first, then resets the category data through deinit before
	 * recording the new id.
	 */
	public void init(Integer catId, FragmentActivity activity, IViewFiltersDataHolder holder)
	{
		mHolder = holder;
		mActivity = activity;
		mTaskCounter = new TaskCounter(holder);

		deinit();
		mCategoryId = catId;
	}

	public void update()
	{

	}

	public void updateRunningState()
	{
		mTaskCounter.updateState();
	}

	/**
	 * Uses the category id as the fragment tag and adds a back-stack entry, so Back returns to the
	 * previous editor.
	 */
	public void showViewFilters(Integer categoryId, String categoryPath)
	{
		mFragmentManager = mActivity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		ViewFiltersEditorFragment fragment = ViewFiltersEditorFragment.newInstance(categoryId, categoryPath);
		fragmentTransaction.replace(R.id.category_list_fragment, fragment, categoryId.toString());
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	
	public void showCountryViewFilters(Integer categoryId, String categoryPath)
	{
		mFragmentManager = mActivity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		CountryViewFiltersEditorFragment fragment = CountryViewFiltersEditorFragment.newInstance(categoryId, categoryPath);
		fragmentTransaction.replace(R.id.category_list_fragment, fragment, categoryId.toString());
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
	
	@Override
	public void registerObserver(IViewFiltersDataObserver observer)
	{
		mObserversManager.addObserver(observer);
	}

	@Override
	public void unregisterObserver(IViewFiltersDataObserver observer)
	{
		mObserversManager.removeObserver(observer);
	}

	public void deinit()
	{
		mCategoriesViewFiltersData.deinit();
	}

	public void save()
	{

	}

	public void loadSavedViewFiltersSettings()
	{
		mCountryViewFilterManager.loadViewFiltersInfo();
	}

	public void saveViewFiltersSettings()
	{
		mCountryViewFilterManager.saveViewFiltersInfo();
	}

	/**
	 * Replaces the country manager with the serialized copy, so the bundle must come from save. A
	 * missing or 0 "mAttributeId" means no category was current, and no loader is restored.
	 */
	public void restore(Bundle outState)
	{
		mCountryViewFilterManager = (CountryViewFilterManager) outState.getSerializable("mCountryViewFilterManager");

		Integer	catId = outState.getInt("mAttributeId",0) ;
				
		if (catId != 0)
		{
			mCategoriesViewFiltersData.restore(catId, outState);
		}
	}

	
	public void restore(Integer catId, ViewFilterOptionsList countryViewFiltersList, ViewFilterOptionsList categoryViewFiltersList)
	{
		mCategoriesViewFiltersData.restore(catId, countryViewFiltersList, categoryViewFiltersList);
	}

	/**
	 * Only the current category is saved, keyed by "mAttributeId", and 0 stands for none. Its
	 * loader writes its own keys into the same bundle next to "mCountryViewFilterManager".
	 */
	public void save(Bundle outState)
	{
		outState.putSerializable("mCountryViewFilterManager", mCountryViewFilterManager);

		Integer catId = mCategoriesViewFiltersData.getCurrentId();

		if (catId != 0)
		{
			ViewFiltersDataLoader data = mCategoriesViewFiltersData.getCategoryData(catId);
			outState.putInt("mAttributeId", catId);
			data.save(outState);
		}
	}

	@Override
	public DataState getDataUpdateState(Integer catId)
	{
		return mCategoriesViewFiltersData.getCategoryData(catId).getDataUpdateState();
	}

	@Override
	public DataState getDataState(Integer catId)
	{
		return mCategoriesViewFiltersData.getCategoryData(catId).getDataState();
	}

	@Override
	public void updateViewFilters(Integer catId)
	{
		mCategoriesViewFiltersData.getCategoryData(catId).update();
	}

	@Override
	public IViewFiltersData getCategoryViewFiltersData(Integer catId)
	{
		return mCategoriesViewFiltersData.getCategoryData(catId).getCategoryViewFiltersData();
	}

	@Override
	public IViewFiltersData getCountryViewFiltersData(Integer catId)
	{
		return mCategoriesViewFiltersData.getCategoryData(catId).getCountryViewFiltersData();
	}

	@Override
	public ObserversManager getObserversManager()
	{
		return mObserversManager;
	}

	@Override
	public ViewFilterOptionsList getCategoryViewFilterOptionsList(Integer catId)
	{
		return mCategoriesViewFiltersData.getCategoryData(catId).getCategoryViewFilterOptionsList();
	}

	@Override
	public ViewFilterOptionsList getCountryViewFilterOptionsList(Integer catId)
	{
		return mCategoriesViewFiltersData.getCategoryData(catId).getCountryViewFilterOptionsList();
	}

	@Override
	public Boolean isViewFiltersData(Integer catId)
	{
		return mCategoriesViewFiltersData.isCategoryData(catId);
	}

	@Override
	public void setCountryViewFilterOptionsList(Integer catId, ViewFiltersList viewFiltersList)
	{
		mCategoriesViewFiltersData.getCategoryData(catId).setCountryViewFiltersList(viewFiltersList);
	}

	@Override
	public CountryViewFilterManager getCountryViewFilterManager()
	{
		return mCountryViewFilterManager;
	}

	public void initCategoryViewFiltersData(Integer catId, CategoriesList categoriesList)
	{
		mCategoriesViewFiltersData.initCategoryViewFiltersData(catId, categoriesList);
	}

	public void restoreViewFiltersData(Integer catId, VFDataCountry countryData, VFDataCategory categoryData)
	{
		mCategoriesViewFiltersData.restore(catId, countryData, categoryData);
	}
	
	/**
	 * The snapshot holds the loader's own option list, not a copy, so later edits to the options
	 * show in it as well.
	 */
	public VFDataCategory getCategoryViewFilterData(Integer catId)
	{
		VFDataCategory categotyViewFilterData = new VFDataCategory();
		categotyViewFilterData.mFilterOptionsList = mCategoriesViewFiltersData.getCategoryData(catId).getCategoryViewFilterOptionsList();
		return categotyViewFilterData;
	}

	/**
	 * Builds the country snapshot from the shared option holder and the list returned for saving
	 * this category's filters.
	 */
	public VFDataCountry getCountryViewFilterData(Integer catId)
	{
		VFDataCountry countryViewFilterData = new VFDataCountry();
		countryViewFilterData.mViewFilterOptionsHolder = mCountryViewFilterManager.getViewFilterOptionsHolder();
		countryViewFilterData.mViewFilterList = mCountryViewFilterManager.getViewFiltersListForSave(catId);
		return countryViewFilterData;
	}
	
	@Override
	public void setSearchMode(Boolean bSearchMode)
	{
		// Search mode is also passed on to the country manager, while user mode is only stored;
		// loaders read both when they start a task.
		mSearchMode = bSearchMode;
		mCountryViewFilterManager.setSearchMode(bSearchMode);
	}

	@Override
	public Boolean isSearchMode()
	{
		return mSearchMode;
	}

	@Override
	public void setUserMode(Boolean userMode)
	{
		 mUserMode = userMode;
	}

	@Override
	public Boolean isUserMode()
	{
		return mUserMode;
	}

	// ############### TaskCounter ################
	class TaskCounter
	{
		Integer					mCount		= 0;
		IViewFiltersDataHolder	mDataHolder;

		TaskCounter(IViewFiltersDataHolder dataHulder)
		{
			mDataHolder = dataHulder;
		}

		void addTask()
		{
			mCount++;
			if (mCount > 0)
				mDataHolder.showProgressIndicator(true);
		}

		void removeTask()
		{
			mCount--;
			if (mCount < 1)
				mDataHolder.showProgressIndicator(false);
		}

		void reset()
		{
			mDataHolder.showProgressIndicator(true);
			mCount = 0;
		}

		/**
		 * Applies the indicator state again from the current count without changing the count.
		 */
		void updateState()
		{
			if (mCount < 1)
				mDataHolder.showProgressIndicator(false);
			else
				mDataHolder.showProgressIndicator(true);
		}
	}

	

}

/*
 * Keeps the filter data for one category, namely the category filter options and the country
 * filter options, together with a data state and an update state that it announces to the
 * manager's observers. update starts a LoadViewFiltersTask whose start, end and cancel callbacks
 * move the update state to UPDATING, then UPDATED, ERROR or CANCELED. A successful end replaces
 * both option sets with the loaded filters and merges in values kept by an earlier restore. init
 * must run first, because the load, restore and save paths use the manager and the two data
 * objects it creates.
 */
package mdis.kangur.viewfilter;

import android.os.Bundle;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.bidsystem2.viewfilter.ViewFiltersList;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;
import mdis.kangur.viewfilter.manager.VFDataCategory;
import mdis.kangur.viewfilter.manager.VFDataCountry;

public class ViewFiltersDataLoader implements ITaskStateChangedListener
{
	private Integer									mCatId;

	private DataState								mDataState			= DataState.NOT_INITED;
	private DataState								mDataUpdateState	= DataState.NOT_UPDATED;

	private ViewFiltersData							mCategoryViewFiltersData;

	private IViewFiltersDataManager2				mDataManager;
	private LoadViewFiltersTask					mUpdateAuctionTask;
	/**
	 * Option values handed in by a restore call, kept until the next successful load merges them
	 * and then clears this field.
	 */
	private ViewFilterOptionsList	mRestoredAttributeValuesList;
	private CountryViewFiltersData					mCountryViewFiltersData;

	public void init(Integer catId, IViewFiltersDataManager2 dataManager)
	{
		mCatId = catId;
		mDataManager = dataManager;
		mCategoryViewFiltersData = new ViewFiltersData(dataManager);
		mCountryViewFiltersData = new CountryViewFiltersData(dataManager);
	}

	/**
	 * Only resets the states and notifies observers; no loading starts here, that needs update.
	 */
	public void load(Integer catId)
	{
		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;
		mCatId = catId;
		mDataManager.getObserversManager().onDataStateChanged(mCatId);
	}

	public void load2(Integer catId, CategoriesList categoriesList)
	{
		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;
		mCatId = catId;
		mCountryViewFiltersData.setInitialFilters(catId, categoriesList);
		mDataManager.getObserversManager().onDataStateChanged(mCatId);
	}

	/**
	 * Marks the data loaded and updated, since the serialized options are complete. The bundle
	 * must hold "mAttributesData" as written by save, otherwise the cast yields null and
	 * setManager throws.
	 */
	public void restore(Bundle outState)
	{
		mDataState = DataState.INITED;
		mDataUpdateState = DataState.UPDATED;
		mCategoryViewFiltersData = (ViewFiltersData)outState.get("mAttributesData" );
		// The manager field is transient, so it is attached again after deserialization.
		mCategoryViewFiltersData.setManager(mDataManager);
		mCountryViewFiltersData.restore(outState);
	}

	/**
	 * Leaves the states unloaded so a later update fetches the filters, and remembers the category
	 * values so that load can merge them in.
	 */
	public void restore(ViewFilterOptionsList countryValuesList, ViewFilterOptionsList categoryValuesList)
	{
		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;
		mCategoryViewFiltersData = new ViewFiltersData(mDataManager);
		mCategoryViewFiltersData.setViewFilterOptionsList(categoryValuesList);
		mRestoredAttributeValuesList = categoryValuesList;
		mCountryViewFiltersData.setInitialFilters(mCatId, null);
		
		// A null or empty country list keeps the initial country filters just set.
		if (countryValuesList != null && countryValuesList.size() > 0)
		{
			mCountryViewFiltersData.setViewFilterOptionsList(countryValuesList);
		}
	}

	
	/**
	 * Unlike the list-based restore, this keeps the existing category data object and only swaps
	 * its option list. Null country data falls back to the initial country filters.
	 */
	public void restore(VFDataCountry countryViewFiltersData, VFDataCategory categoryViewFiltersData)
	{
		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;
		if (countryViewFiltersData != null )
		{
			if ( countryViewFiltersData.mViewFilterList != null )
			{
				mCountryViewFiltersData.setViewFiltersList(mCatId, countryViewFiltersData.mViewFilterList);
			}
			if ( countryViewFiltersData.mViewFilterOptionsHolder != null )
			{
				mDataManager.getCountryViewFilterManager().setViewFilterOptionsHolder(countryViewFiltersData.mViewFilterOptionsHolder);
			}
		}
		else
		{
			mCountryViewFiltersData.setInitialFilters(mCatId, null);
		}
			
		if (categoryViewFiltersData != null && categoryViewFiltersData.mFilterOptionsList != null )
		{
			mCategoryViewFiltersData.setViewFilterOptionsList(categoryViewFiltersData.mFilterOptionsList);
			mRestoredAttributeValuesList = categoryViewFiltersData.mFilterOptionsList;
		}
	}	
	
	/**
	 * Writes the "mAttributesData" key plus whatever the country data writes, the pair read back
	 * by restore(Bundle).
	 */
	public void save(Bundle outState)
	{
		outState.putSerializable("mAttributesData", mCategoryViewFiltersData);
		mCountryViewFiltersData.save(outState);
	}

	
	public void update()
	{
		// Cancels an earlier task that has not finished before the new one is created.
		deinit();

		mUpdateAuctionTask = new LoadViewFiltersTask(null, this, mCatId, mDataManager.isSearchMode(), mDataManager.isUserMode());
		mUpdateAuctionTask.execute(0);
	}

	public IViewFiltersData getCategoryViewFiltersData()
	{
		return mCategoryViewFiltersData;
	}

	public IViewFiltersData getCountryViewFiltersData()
	{
		return mCountryViewFiltersData;
	}

	public Integer getCatId()
	{
		return mCatId;
	}

	public void setCountryViewFiltersList(ViewFiltersList viewFiltersList)
	{
		mCountryViewFiltersData.setViewFiltersList(mCatId, viewFiltersList);
	}

	
	public ViewFilterOptionsList getCategoryViewFilterOptionsList()
	{
		return mCategoryViewFiltersData.getViewFilterOptionsList();
	}

	
	public ViewFilterOptionsList getCountryViewFilterOptionsList()
	{
		return mCountryViewFiltersData.getViewFilterOptionsList();
	}

	public void deinit()
	{
		LoadViewFiltersTask task = mUpdateAuctionTask;
		// Only a task that has not reached FINISHED is cancelled; the field is cleared before
		// onCancel is called.
		if ((task != null) && (task.getStatus() != UserTask.Status.FINISHED))
		{
			mUpdateAuctionTask = null;
			task.onCancel(CancelReason.ACTIVITY_CLOSING);
		}
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode stateCode)
	{
		if (iTaskType == TaskType.LOAD_ATTRIBUTES)
		{
			if (stateCode == StateCode.OK)
			{
				// Reads the results from the task still held in the field, so this relies on the
				// callback coming from that task.
				mCategoryViewFiltersData.setViewFiltersList(mUpdateAuctionTask.getCategoryViewFiltersList());
				
				mCountryViewFiltersData.setViewFiltersList(mCatId, mUpdateAuctionTask.getCountryViewFiltersList());

				// Runs the merge once; the field is then nulled so later loads do not apply old
				// values again.
				if (mRestoredAttributeValuesList != null)
				{
					restoreFullAttributesList(mRestoredAttributeValuesList, mCategoryViewFiltersData.getViewFilterOptionsList());
					mRestoredAttributeValuesList = null;
				}

				mUpdateAuctionTask = null;
				// On success both states change and both observer events fire. On error only the
				// update state changes, so the data state keeps its earlier value.
				mDataState = DataState.INITED;
				mDataUpdateState = DataState.UPDATED;
				mDataManager.getObserversManager().onDataStateChanged(mCatId);
				mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
			} else
			{
				mDataUpdateState = DataState.ERROR;
				mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
			}
			mUpdateAuctionTask = null;
		}
	}

	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason)
	{
		// Callbacks for other task types are ignored here and in the other two handlers.
		if (iTaskType == TaskType.LOAD_ATTRIBUTES)
		{
			mUpdateAuctionTask = null;
			mDataUpdateState = DataState.CANCELED;
			mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		}
	}

	@Override
	public void onTaskStart(TaskType iTaskType)
	{
		if (iTaskType == TaskType.LOAD_ATTRIBUTES)
		{
			mDataUpdateState = DataState.UPDATING;
			mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		}
	}

	public DataState getDataUpdateState()
	{
		return mDataUpdateState;
	}

	public DataState getDataState()
	{
		return mDataState;
	}

	/**
	 * Pairs each restored option with the loaded option that has the same filter id and calls
	 * copyValues between them. For example, with restored ids 5 and 9 and loaded id 5 only, 5 is
	 * copied and 9 is skipped.
	 */
	private void restoreFullAttributesList(ViewFilterOptionsList shortAttributesList, ViewFilterOptionsList fullAttributesList)
	{
		for (ViewFilterOption attrValue : shortAttributesList)
		{
			ViewFilterOption fullAttrValue = fullAttributesList.getViewFilterOption(attrValue.getFilterId());
			if (fullAttrValue != null)
				attrValue.copyValues(fullAttrValue);
		}
	}

	
}

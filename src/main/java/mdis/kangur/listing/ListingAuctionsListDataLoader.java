/*
 * Loads one category's auctions as a paged list and reports progress to observers through the data
 * manager. init gives the category id and manager and must come first. search stores a query and
 * markForUpdate keeps the current one; both only reset the states and signal observers. update
 * then cancels any old list, builds a fresh CategoryDynamicAuctionsList with this object as its
 * task listener, and starts it with a request built from the query and the filters manager. The
 * inner adapter serves that list to the UI and asks for the next page as the user nears the end.
 */
package mdis.kangur.listing;

import android.widget.Toast;

import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.viewfilter.ViewFiltersList;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctionslist.CategoryDynamicAuctionsList;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

/**
 * Loads one category's auction list and tracks two states. mDataState goes to INITED when the first
 * page succeeds, or a further page after an error. mDataUpdateState is NOT_UPDATED, or ERROR after
 * a failed page. Task callbacks come
 * from the list this class creates.
 */
public class ListingAuctionsListDataLoader implements ITaskStateChangedListener
{
	/**
	 * Starts NOT_INITED; search, markForUpdate and deinit set it back to NOT_INITED, and the task
	 * callbacks move it to INITED or ERROR.
	 */
	private DataState mDataState = DataState.NOT_INITED; 
	/**
	 * Changed only by search, markForUpdate and the task callbacks; deinit and update leave it as
	 * it is.
	 */
	private DataState mDataUpdateState = DataState.NOT_UPDATED; 
	/**
	 * Null until update and after deinit; retryLoad and the task callbacks need it set.
	 */
	private CategoryDynamicAuctionsList mAuctionsList;
	private AuctionsListDataAdapter mDataAdapter;
	/**
	 * Set by search and read by update and by the adapter, so search has to run before update.
	 */
	private CategoryQueryInfo mQueryInfo;
	private Integer mCatId = 0;
	private IAuctionsListDataManager2 mDataManager;
	
	/**
	 * Must run before search, markForUpdate or update, which all notify through mDataManager.
	 */
	void init(Integer catId, IAuctionsListDataManager2 dataManager)
	{
		mCatId = catId;
		mDataManager = dataManager;
	}
	
	public DataState getDataState()
	{
		return mDataState;
	}

	public DataState getDataUpdateState()
	{
		return mDataUpdateState;
	}
	public Integer getCategoryId()
	{
		return mCatId;
	}
	/**
	 * Only stores the query and resets both states; no loading starts until update is called.
	 */
	public void search(CategoryQueryInfo queryInfo)
	{
		mQueryInfo = queryInfo;
		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;
		mDataManager.getObserversManager().onDataStateChanged(mCatId);
		
	}
	/**
	 * Same reset as search but keeps the current query, so the next update repeats it.
	 */
	public void markForUpdate()
	{
		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;
		mDataManager.getObserversManager().onDataStateChanged(mCatId);
		
	}

	/**
	 * Builds a fresh list on each call. deinit cancels the old one, and the new list gets this
	 * object as its task listener, so its callbacks reach onTaskEnd and onTaskCancelled.
	 * mQueryInfo must be set.
	 */
	public void update()
	{
		deinit();
		mAuctionsList = new CategoryDynamicAuctionsList(null,this);
		this.mDataAdapter = new AuctionsListDataAdapter(mAuctionsList);

		// The cancel uses TASK_CHANGED, the one reason for which onTaskCancelled skips updateSize
		// and the notification.
		mAuctionsList.cancel(CancelReason.TASK_CHANGED);
		CategoryRequest request = new CategoryRequest();

		request.setId(mCatId);
		
		request.setViewOptions(mQueryInfo.getViewOptions());
		request.setViewSortOptions(mQueryInfo.getViewSortOptions());
		request.setUserId(mQueryInfo.getUserId());
		request.setSearchString(mQueryInfo.getSearchString());
		// limity
		
		request.setSearchLimit(15);
		request.setSearchOffset(0);
		
		request.setSmallImage(KangurSystem.isSmallImageOn());
		
		// filtry z managera filtrow, a gdy go nie ma - atrybuty z zapytania
		if (mDataManager.getViewFiltersDataManager()!=null)
		{
			request.setCountryViewFilterOptionsList(mDataManager.getViewFiltersDataManager()
					.getCountryViewFilterOptionsList(this.mCatId));
			if (mDataManager.getViewFiltersDataManager().isViewFiltersData(this.mCatId))
			request.setCategoryViewFilterOptionsList(mDataManager.getViewFiltersDataManager()
					.getCategoryViewFilterOptionsList(this.mCatId));
		}	
		else 	request.setAttributeValuesList(mQueryInfo.getAttributeValuesList());
		// The request is set after resetSoft and before init, so the list starts from the new
		// query.
		mAuctionsList.resetSoft();
		mAuctionsList.setSearchRequest(request);
		mAuctionsList.init();
		
		
		// Observers are notified even though mDataUpdateState is unchanged; mDataState was left
		// NOT_INITED by deinit.
		mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		
		
		
	}
	/**
	 * Cancels with ACTIVITY_CLOSING and then drops the list and adapter, so getAuctionsListData
	 * returns null until the next update. mDataUpdateState keeps its value.
	 */
	public void deinit()
	{
		if (mAuctionsList!=null)
		mAuctionsList.cancel(CancelReason.ACTIVITY_CLOSING);
		mAuctionsList = null;
		mDataAdapter = null;
		mDataState = DataState.NOT_INITED ;
	}
	public IAuctionsListData getAuctionsListData()
	{
		return mDataAdapter;
	}
	/**
	 * Neither task type changes any state when a task starts.
	 */
	@Override
	public void onTaskStart(TaskType iTaskType)
	{
		if (iTaskType == TaskType.INIT_DYNAMIC_LIST)
		{
			
		}
		else
		if (iTaskType == TaskType.LOAD_DYNAMIC_LIST)
		{

		}
		
		
	}

	/**
	 * LOAD_DYNAMIC_LIST is a further page and INIT_DYNAMIC_LIST is the first. CANCELED leaves both
	 * states as they are; any other failure sets both to ERROR, and a further page that loads after
	 * an error sets them back. Every branch ends with updateSize and an update notification.
	 */
	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode iState)
	{
		if (iTaskType == TaskType.LOAD_DYNAMIC_LIST)
		{
			if (iState == StateCode.OK)
			{
				if (KangurSystem.isDebugMode())
				Toast.makeText(KangurSystem.getActivityContext(), "Wczytano aukcje", Toast.LENGTH_SHORT).show();
				// Only an ERROR state is reset; a page that loads while mDataState is NOT_INITED
				// leaves it NOT_INITED. Example: after a failed page both states are ERROR, and a
				// later page that loads OK puts them back to INITED and NOT_UPDATED.
				if (mDataState == DataState.ERROR)
				{
					mDataState =  DataState.INITED;
					mDataUpdateState =  DataState.NOT_UPDATED;
				}
				
				// A non-empty country filter list is passed on only when there is a filters
				// manager. The manager gets a clone, not the list's own object.
				if (mDataManager.getViewFiltersDataManager()!=null && this.mAuctionsList.getCountryViewFiltersList().size()>0)
				{
					mDataManager.getViewFiltersDataManager().setCountryViewFilterOptionsList(mCatId,(ViewFiltersList) mAuctionsList.getCountryViewFiltersList().clone());
				}
				
			}
			else
			if (iState == StateCode.CANCELED)
			{

			}
			else
			{

				// A login or password failure shows the search error followed by a prompt to check
				// the login.
				if (iState == StateCode.ERR_BS_USER_PASSWD)
				{
					Toast.makeText(KangurSystem.getActivityContext(),
							KangurSystem.getContext().getString(R.string.stringSearchError) + " " + 
							KangurSystem.getContext().getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show();	
					mDataState =  DataState.ERROR;
					mDataUpdateState =  DataState.ERROR;
				}
				else
				{
					// Other failures show the read error, followed by the category-removed text or
					// the state code.
					if (iState == StateCode.ERR_BS_LISTING_SELECTED_CATEGORY)
					{
						Toast.makeText(KangurSystem.getActivityContext(),KangurSystem.getContext().getString(R.string.stringReadError) + 
								KangurSystem.getContext().getString(R.string.stringCategoryRemoved), Toast.LENGTH_LONG).show();
					}
					else
					{
						Toast.makeText(KangurSystem.getActivityContext(),
								KangurSystem.getContext().getString(R.string.stringReadError) + 
								iState.toString(), Toast.LENGTH_LONG).show();
					}
					
					mDataState =  DataState.ERROR;
					mDataUpdateState =  DataState.ERROR;
				}
				

			}
			mAuctionsList.updateSize();
			mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		}
		else
		if (iTaskType == TaskType.INIT_DYNAMIC_LIST)
		{
			// A successful first page moves mDataState to INITED. Observers get an update
			// notification and then a state notification.
			if (iState == StateCode.OK)
			{
				if (KangurSystem.isDebugMode())
					Toast.makeText(KangurSystem.getActivityContext(), "Wyszukano aukcje", Toast.LENGTH_SHORT).show();
				// Only mDataState moves here and mDataUpdateState keeps its value. With the common
				// tail, observers get onDataUpdateStateChanged twice on success.
				mDataState =  DataState.INITED;
				mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
				mDataManager.getObserversManager().onDataStateChanged(mCatId);
				// Same country filter hand-off as for a further page, done after observers have
				// been notified.
				if (mDataManager.getViewFiltersDataManager()!=null && this.mAuctionsList.getCountryViewFiltersList().size()>0)
				{
					mDataManager.getViewFiltersDataManager().setCountryViewFilterOptionsList(mCatId, 
							(ViewFiltersList) mAuctionsList.getCountryViewFiltersList().clone());
				}

			}
			else
				if (iState == StateCode.CANCELED)
				{
					
				}
			else
			{
				
				if (iState == StateCode.ERR_BS_USER_PASSWD)
				{
					Toast.makeText(KangurSystem.getActivityContext(),
							KangurSystem.getContext().getString(R.string.stringSearchError) + " " + 
							KangurSystem.getContext().getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show();	
					mDataState =  DataState.ERROR;
					mDataUpdateState =  DataState.ERROR;
				}
				else
				{
					mDataState =  DataState.ERROR;
					mDataUpdateState =  DataState.ERROR;
					if (iState == StateCode.ERR_BS_LISTING_SELECTED_CATEGORY)
					{
						Toast.makeText(KangurSystem.getActivityContext(),KangurSystem.getContext().getString(R.string.stringReadError) + 
								KangurSystem.getContext().getString(R.string.stringCategoryRemoved), Toast.LENGTH_LONG).show();
					}
					else
					{
						// Unlike a further page, a first-page failure with any other code shows
						// the search error, not the read error, before the state code.
						Toast.makeText(KangurSystem.getActivityContext(),
								KangurSystem.getContext().getString(R.string.stringSearchError) + 
								iState.toString(), Toast.LENGTH_LONG).show();
					}
				}

			}
			mAuctionsList.updateSize();
			mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		}
		
		
	}

	/**
	 * Both CANCEL_BUTTON branches are empty, so only the reason matters. Any reason but
	 * TASK_CHANGED refreshes the list size and notifies observers, while TASK_CHANGED, used by
	 * update on its fresh list, is silent. Neither state is changed here.
	 */
	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason)
	{
		
		if (iTaskType == TaskType.LOAD_DYNAMIC_LIST)
		{
			if (iReason == CancelReason.CANCEL_BUTTON)
			{
				
			}

		}
		else
			if (iTaskType == TaskType.INIT_DYNAMIC_LIST)
			{
				if (iReason == CancelReason.CANCEL_BUTTON)
				{
					
				}
			}

		if (iReason != CancelReason.TASK_CHANGED)
		{
			mAuctionsList.updateSize();
			mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		}
	}
	
	/**
	 * Needs a list from update; it asks that list to retry and notifies observers without touching
	 * either state.
	 */
	public void retryLoad()
	{
		mAuctionsList.retry();
		mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
	}
	
	/**
	 * Reads the outer mQueryInfo on each call, so a later search changes what the user id, login
	 * and search string getters return while the list stays the same.
	 */
	class AuctionsListDataAdapter implements IAuctionsListData
	{
		protected DynamicAuctionsList mAuctionsList; 
		public AuctionsListDataAdapter(DynamicAuctionsList auctionsList)
		{
			mAuctionsList = auctionsList;
		}
		@Override
		public DynamicAuctionsList getAuctionsList()
		{
			return mAuctionsList;
		}

		@Override
		public Long getSearchedUserId()
		{
			return mQueryInfo.getUserId();
		}
		@Override
		public String getSearchedUserLogin()
		{
			return mQueryInfo.getUserName();
		}

		/**
		 * Prefetches when the index is within 5 of the loaded size. With 15 loaded and 40 total,
		 * index 10 gives 15 >= 15, and the next page is asked for if the list is not canceled, in
		 * error or already loading and reports that a load is needed. Index 9 gives 14 and asks
		 * for nothing.
		 */
		@Override
		public Auction getAuction(Integer iIndex)
		{
			// doczytaj kolejna porcje, gdy zblizamy sie do konca wczytanych aukcji
			if ((iIndex+5)>=mAuctionsList.getSize())
			{
				if (mAuctionsList.getSize()<mAuctionsList.getTotalSize() 
						&& mAuctionsList.getState()!=DynamicAuctionsList.STATE_CANCELED && mAuctionsList.getState()!=DynamicAuctionsList.STATE_ERROR)
				{
					if (mAuctionsList.getState()!=DynamicAuctionsList.STATE_LOADING)
					{
						
						if (mAuctionsList.isLoadNeeded())
						mAuctionsList.load();
					}

				}
			}
			return mAuctionsList.getAuction(iIndex);
		}
		
		/**
		 * One extra row follows the auctions while loading, at maximum size, after an error, or
		 * when a load is needed. A canceled list has no rows and an initing list has one
		 * placeholder. Example: 15 loaded in state LOADING gives 16.
		 */
		@Override
		public Integer getItemsCount()
		{
			return mAuctionsList.getState()==DynamicAuctionsList.STATE_CANCELED?0:
				mAuctionsList.getState()== DynamicAuctionsList.STATE_INITING?1: // ladowanie danych
				mAuctionsList.getState()== DynamicAuctionsList.STATE_LOADING?mAuctionsList.getSize()+1: // pokaz wiejcej
				mAuctionsList.getState()== DynamicAuctionsList.STATE_MAX_SIZE?mAuctionsList.getSize()+1: // wynikow moze byc wiecej
				mAuctionsList.getState()== DynamicAuctionsList.STATE_ERROR?mAuctionsList.getSize()+1: // wystepuje blad i mozna wczytac kolejna strone wynikow		
				mAuctionsList.isLoadNeeded()?mAuctionsList.getSize()+1:
					mAuctionsList.getSize();
		}


		/**
		 * Checks run in order and the first match wins, so position 0 of an initing list is type
		 * 2. Past the loaded items, the trailing row is 4 at maximum size, 3 in error, and 1
		 * otherwise. Example: 15 loaded in ERROR, position 15 gives 3.
		 */
		@Override
		public Integer getItemType(Integer iIndex)
		{
			Integer iType = 0; // puste wejscie
			
			if (iIndex==0 && mAuctionsList.getState()==DynamicAuctionsList.STATE_INITING)iType = 2; // inicjowanie listy
			else
			if (iIndex<mAuctionsList.getSize())iType = 0; //wejscie z aukcja 
			else
			if (mAuctionsList.getState()==DynamicAuctionsList.STATE_MAX_SIZE)iType = 4; // taki typ ze moze byc wiecej ale sie nie pokaze
			else
			if (mAuctionsList.getState()==DynamicAuctionsList.STATE_ERROR) iType = 3;
			else
			iType = 1; // ladowanie
			

			return iType;
		}

		@Override
		public Integer getTotalItemsCount()
		{
			return mAuctionsList.getTotalSize();
		}
		@Override
		public String getQueryString()
		{
			// Always null for this adapter.
			return null;
		}
		@Override
		public String getSearchString()
		{
			return mQueryInfo.getSearchString();
		}

	}
}

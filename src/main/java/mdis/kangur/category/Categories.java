/*
 * Holds the state of one category browsing screen: the children of the current category, its chain
 * of ancestors, its siblings, and the auction count and country view filters returned by the bid
 * system. The public init(CategoryRequest) and load(Integer) each create a task, make it
 * mCurrentTask and return OK without waiting. The overloads that take a task do the actual fetch
 * through KangurSystem.getBidSystem().getCategory, but only for the task that is still
 * mCurrentTask. Any other task gets CANCELED, which is how cancel() and a newer load discard older
 * work. The fetched lists replace the held ones only when the fetch returns OK.
 */
package mdis.kangur.category;

import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryAreaInfo;
import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.category.MainCategoryAreaInfo;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.viewfilter.ViewFiltersList;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tests.ErrorGenerator;

public class Categories{
	/**
	 * Passed to getCategory on every fetch and set only by init(CategoryRequest), so getId,
	 * getTotalItemsCount and the fetch overloads need that init to have run first.
	 */
	private CategoryRequest mRequest;
	/**
	 * The only task whose fetch is allowed; the fetch overloads compare by identity, and cancel()
	 * sets it to null.
	 */
	private KangurTask< Integer, String, StateCode > mCurrentTask;
	/**
	 * Holds DynamicAuctionsList state constants: a successful load sets STATE_INITED, and cancel()
	 * can set STATE_CANCELED.
	 */
	private Integer mState = DynamicAuctionsList.STATE_NOT_INITED;
	private Boolean mCancelFlag = false;
	private Integer mActiveArea = 0;
	/**
	 * Derived from mParentsList after each successful fetch: mCurrentId is the last ancestor's id
	 * and mParentId the one before it, or 0 with fewer than two ancestors.
	 */
	private Integer mParentId = 0;
	private Integer mCurrentId = 0;
	
	private Integer mCurrentAuctionsCount = 0;
	
	/**
	 * Start empty so the count getters return 0 before the first fetch; a successful fetch swaps
	 * in new list objects rather than filling these.
	 */
	private CategoriesList mCurrentList = new CategoriesList();
	private CategoriesList mParentsList = new CategoriesList();
	private CategoriesList mSistersList = new CategoriesList();
	private MainCategoryAreaInfo mTmpMainAreaInfo = new MainCategoryAreaInfo();
	private ViewFiltersList mCountryViewFiltersList = new ViewFiltersList();
	private ITaskUIConnetcor mUIconnector;
	private ITaskStateChangedListener mStateChangedListener;
	
	public Categories(ITaskUIConnetcor auctionsListActivity, ITaskStateChangedListener fragment)
	{
		mUIconnector = auctionsListActivity;
		mStateChangedListener = fragment;
	}
	
	public Integer getCategoriesCount(){
		return mCurrentList.size();
	}
	
	/**
	 * After the next successful fetch this returns a different object, so a reference kept from an
	 * earlier call keeps the old list.
	 */
	public CategoriesList getCategoriesList(){
		return mCurrentList;
	}
	
	public ViewFiltersList getCountryViewFiltersList(){
		return mCountryViewFiltersList;
	}
	public Integer getId(){
		return mRequest.getId();
	}
	
	public Integer getCurrentAuctionsCount(){
		return mCurrentAuctionsCount;
	}
	
	public CategoryInfo getCategoryInfo(Integer position){
		return mCurrentList.elementAt(position);
	}
	
	public CategoryInfo getChildInfo(Integer position){
		return mCurrentList.elementAt(position);
	}	
	
	public CategoryInfo getParentInfo(Integer position){
		return mParentsList.elementAt(position);
	}	
	
	public Integer getChildsCount(){
		return mCurrentList.size();
	}
	
	public Integer getParentsCount(){
		return mParentsList.size();
	}
	
	public Integer getSistersCount(){
		return mSistersList.size();
	}
	
	/**
	 * True with zero or one child, e.g. a size of 1 counts as the last level.
	 */
	public boolean isLastLevel(){
		return((mCurrentList.size()<=1)?true:false);
	}
	
	/**
	 * Names the category by its last two ancestors: parents [A, B, C] give "B-C", a single parent
	 * gives its own name, and none gives "Unknown category".
	 */
	public String getCurrentCategoryName(){
		String name;
		Integer size= mParentsList.size();
		if (size > 1) {
			name = mParentsList.elementAt(size - 2).mName + "-" 
						+ mParentsList.elementAt(size-1).mName;
		} else if (size > 0) {
			name = mParentsList.elementAt(size - 1).mName;
		} else {
			name = "Unknown category";
		}						

		return(name);
	}
	
	/**
	 * Puts a backslash and a space after every ancestor, including the last: [A, B] gives "A\ B\
	 * ".
	 */
	public String getCategoryPath(){
		String path = "";
		Iterator<CategoryInfo> iterator = mParentsList.iterator();
		while(iterator.hasNext()){
			CategoryInfo categoryInfo = iterator.next();
			path+=categoryInfo.mName+"\\ ";
		}
		
		return(path);
	}
	
	/**
	 * Same separator, but only between names: [A, B] gives "A\ B", and an empty chain gives "".
	 */
	public String getCategoryPathForSearch(){
		String path = "";
		for (int i = 0; i< mParentsList.size(); i++ ) {
			CategoryInfo categoryInfo = mParentsList.elementAt(i);
			path +=categoryInfo.mName;
			if(i!=(mParentsList.size() - 1)){
				path +="\\ ";
			}
		}
		
		return(path);
	}
	
	/**
	 * Checks only that both lists are non-empty; position must still be a valid index into
	 * mCurrentList.
	 */
	public String getChildCategoryName( Integer position ) {
		String name;
		Integer size = mCurrentList.size();								
		if (size > 0 && mParentsList.size() > 0) {
			name = mParentsList.lastElement().mName + "-" 
							+ mCurrentList.elementAt(position).mName;
		} else {
			name = "Unknown category";
		}
					
		return(name);
	}
	
	public void updateSize(){		
	}
	
	/**
	 * The new task replaces mCurrentTask, so a task already running is refused by the fetch
	 * overload and ends CANCELED.
	 */
	public StateCode load( Integer categoryId){
		mCurrentTask = new LoadCategorisTask(mUIconnector, mStateChangedListener, this);
		mCurrentTask.execute(categoryId);
		return(StateCode.OK);
	}
	
	public Integer getState(){
		return( mState );
	}
	
	public void setState( Integer state ){		
		mState=state;		
	}

	
	/**
	 * The filters are cleared before the task starts because the same list object is handed to
	 * getCategory on every fetch.
	 */
	public StateCode init( CategoryRequest categoryRequest ){
		this.mRequest = categoryRequest;
		mCountryViewFiltersList.clear();
		mCurrentTask = new InitCategorisTask(mUIconnector, mStateChangedListener, this);
		mCurrentTask.execute(0);
		return(StateCode.OK);
	}	
	
	/**
	 * categoryId is not read; the fetch is driven by mRequest. ErrorGenerator.getStateCode maps
	 * the bid system result to the StateCode returned here.
	 */
	public StateCode load( Integer categoryId, 
						   KangurTask< Integer, String, StateCode > task ){
		StateCode stateCode = StateCode.OK;		
		CategoryAreaInfo categoryAreaInfo = new CategoryAreaInfo();
		
		if( task != mCurrentTask ){
			Log.d("Kangur","LoadAuctionTask(1) cancelled...");
			stateCode = StateCode.CANCELED;
		} else {
			stateCode = ErrorGenerator.getStateCode(
				KangurSystem.getBidSystem().getCategory( mRequest, categoryAreaInfo, mCountryViewFiltersList ) 
			);
			
			// On a failed fetch the previous lists, ids and state stay as they were.
			if(stateCode==StateCode.OK){		
				mCurrentList = categoryAreaInfo.getCategoryList();
				mParentsList = categoryAreaInfo.getParentsCategoryList();
				mSistersList = categoryAreaInfo.getSistersCategoryList();
				mCurrentAuctionsCount = categoryAreaInfo.getAuctionCount();
				Integer parentsListSize = mParentsList.size();
				// With parents [10, 20, 30] by id, mCurrentId becomes 30 and mParentId 20; with an
				// empty chain mCurrentId keeps its old value.
				if(parentsListSize>0){
					mCurrentId = mParentsList.lastElement().mId;
				}
				
				if(parentsListSize>1){
					mParentId = mParentsList.elementAt(parentsListSize-2).mId;
				} else {
					mParentId = 0;
				}
				mState=DynamicAuctionsList.STATE_INITED;
			}					
		}		
		
		return( stateCode );
	}
	
	/**
	 * Same fetch and update as load(Integer, task), except that mState is left unchanged.
	 */
	public StateCode init( Integer categoryId, 
						   KangurTask< Integer, String, StateCode > task ){
		StateCode stateCode = StateCode.OK;		
		
		if( task != mCurrentTask ){
			Log.d("Kangur","LoadAuctionTask(1) cancelled...");
			stateCode = StateCode.CANCELED;
		} else {
			CategoryAreaInfo categoryAreaInfo = new CategoryAreaInfo();
			stateCode = ErrorGenerator.getStateCode(
				KangurSystem.getBidSystem().getCategory( mRequest, categoryAreaInfo, mCountryViewFiltersList ) 
			);
			
			if(stateCode==StateCode.OK){		
				mCurrentList = categoryAreaInfo.getCategoryList();
				mParentsList = categoryAreaInfo.getParentsCategoryList();
				mSistersList = categoryAreaInfo.getSistersCategoryList();
				mCurrentAuctionsCount = categoryAreaInfo.getAuctionCount();
				Integer parentsListSize = mParentsList.size();
				if(parentsListSize>0){
					mCurrentId = mParentsList.lastElement().mId;
				}
				
				if(parentsListSize>1){
					mParentId = mParentsList.elementAt(parentsListSize-2).mId;
				} else {
					mParentId = 0;
				}
			}					
		}		
		
		return( stateCode );
	}
	
	/**
	 * Only swaps the argument order and delegates.
	 */
	public StateCode init(KangurTask<Integer, String, StateCode> task, 
			              Integer categoryId) {
		StateCode stateCode = init(categoryId, task);
		return(stateCode);
	}

	/**
	 * Acts only on a task that exists and has not FINISHED. It returns true, and sets
	 * STATE_CANCELED, only when the cancel button is pressed during STATE_INITING.
	 */
	public Boolean cancel( CancelReason reason ) {
		Boolean bReturn = false;
		KangurTask< Integer, String, StateCode > task = mCurrentTask;
		
		if( task != null && 
			task.getStatus() != UserTask.Status.FINISHED ) {
			mCancelFlag = true;			
			
			if( reason == CancelReason.CANCEL_BUTTON &&
				mState == DynamicAuctionsList.STATE_INITING ) {
				mState=DynamicAuctionsList.STATE_CANCELED;
				bReturn = true;
			}
			
			// Cleared before onCancel so that, if the task still reaches a fetch overload, the
			// identity check fails and it returns CANCELED.
			mCurrentTask = null;
			task.onCancel( reason );						
		}		
		return(bReturn);
	}
	
	public Boolean back(){
		return(false);
	}		
	
	/**
	 * Restarts loading by calling init(CategoryRequest) with the request already held; the saved
	 * id is read but the fetch still uses mRequest.
	 */
	public void restoreState (Bundle savedInstanceState){
		Integer categoryId=savedInstanceState.getInt("mCategory");		
		
		StateCode stateCode = init( mRequest );
	}
	
	/**
	 * Stores the id under "mCategory", the key that restoreState reads.
	 */
	public void saveState (Bundle savedInstanceState){
		savedInstanceState.putInt("mCategory", mCurrentId);		
	}
	
	public void onInited(){
	};	
	
	public void setMaxOffset(){
	}
	
	public void onLoaded(){				
	}
	
	public Boolean isLoadNeeded(){
		Boolean bReturn=true;		
		return(bReturn);
	}	
	
	public Integer getTotalItemsCount(){
		return(mRequest.getSearchMaxCount());
	}

	public CategoriesList getParentsList() {		
		return(mParentsList);
	}

}

/*
 * Holds the fetch state of one category and the Categories object that loads it, and acts as the
 * task listener for that loading. create must be called first; it sets the id and manager and
 * builds a Categories object, passing itself. Task callbacks update two states, the data state and
 * the update state. Each change is broadcast for this id through the manager's ObserversManager,
 * and each start or finish is paired with addTask/removeTask. update resets to NOT_UPDATED and
 * restarts with a new Categories object, while updateCategoryList reuses the current one.
 */
package mdis.kangur.category2;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.category.Categories;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class CategoryData implements ITaskStateChangedListener {
	
	private Integer mCatId;
	private DataState mDataState = DataState.INITED;
	private DataState mDataUpdateState = DataState.NOT_UPDATED;
	private ICategoriesDataManager2 mDataManager;
	private CategoriesList mCategoriesList;
	private Categories mCategories;
	
	public void create(Integer catId, ICategoriesDataManager2 dataManager) {
		mCatId = catId;
		mDataManager = dataManager;
		mCategories = new Categories(null, this);
	}
	
	public void update() {
		mDataUpdateState = DataState.NOT_UPDATED;
		mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
		mCategories = new Categories(null, this);
		CategoryRequest request = new CategoryRequest();
		request.setId(mCatId);
		// The old Categories object is replaced without being cancelled first.
		mCategories.init(request);
	}
	
	public void deinit() {
		// ACTIVITY_CLOSING makes the running task clear its references, so this object receives no
		// further callbacks from it.
		mCategories.cancel(CancelReason.ACTIVITY_CLOSING);
	}
	
	public Integer getCatId() {
		return mCatId;
	}
	
	public DataState getDataState() {
		return mDataState;
	}
	
	public DataState getDataUpdateState() {
		return mDataUpdateState;
	}
	
	public void updateCategoryList() {
		CategoryRequest request = new CategoryRequest();
		request.setId(mCatId);
		mCategories.init(request);
	}
	
	public CategoriesList getCategoriesList() {
		return mCategories.getCategoriesList();
	}
	
	public String getCategoriesPath() {
		return mCategories.getCategoryPath();
	}
    
	//ITaskStateChangedListener
	@Override
	public void onTaskStart(TaskType iTaskType) {
		// Each start raises the manager's count once; onTaskEnd and onTaskCancelled each lower it
		// once, so a task that finishes or is cancelled leaves the count balanced.
		mDataUpdateState = DataState.UPDATING;
		mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
		mDataManager.addTask();
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode state) {
		// On failure only the update state becomes ERROR. The data state keeps its earlier value,
		// so a list that was already fetched can still be shown.
		if(state == StateCode.OK) {
			mDataState = DataState.INITED;
			mDataUpdateState = DataState.UPDATED;
			// The data-state notice is sent before the update-state notice. Both states are
			// already set, so observers read consistent values from either callback.
			mDataManager.getObserversManager().categoryDataStateChanged(mCatId);
			mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
		} else {
			mDataUpdateState = DataState.ERROR;
			mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
		}
		mDataManager.removeTask();
	}

	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
		mDataUpdateState = DataState.CANCELED;
		mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
		mDataManager.removeTask();
	}

}

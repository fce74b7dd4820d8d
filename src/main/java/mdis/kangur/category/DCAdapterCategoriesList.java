/*
 * Shows a category as a single list: its parent path first, ending with the current category, and
 * then its children. getItemType gives each row a type of main, parent, current or child. Tapping
 * the current row opens its auctions, and tapping any other row after the first loads that
 * category in place through Categories.load. Task callbacks from Categories clear the running
 * task, refresh the adapter and forward to the activity's listener. init starts no load here, so
 * content comes only from Categories.load or from restoreInstanceState.
 */
package mdis.kangur.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.CategoryAuctionsActivity;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

public class DCAdapterCategoriesList implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ITaskUIConnetcor, ITaskStateChangedListener {
	/**
	 * Row types returned by getItemType; getViewTypeCount returns 4 to match them.
	 */
	public static final Integer CT_MAIN	= 0;
	public static final Integer CT_PARENT	= 1;
	public static final Integer CT_CURRENT	= 2;
	public static final Integer CT_CHILD	= 3;


	protected Activity mActivity;
	protected ListView mListView;
	protected Bundle mSavedState;
	private TaskType mTaskType;
	private ITaskCancelListener mCancelListener;
	ITaskStateChangedListener mStateListener;

    /**
     * Running task, or NONE; it is cleared on every end or cancel and also by saveInstanceState.
     */
    private TaskType mCurrentTask = TaskType.NONE;

	protected Boolean mEnabled;

	protected Categories mCategories;
	protected CategoriesListViewAdapter mAdapter;

	public DCAdapterCategoriesList() {
		mEnabled = true;
		mCategories = new Categories(this, this);
		mAdapter = new CategoriesListViewAdapter(this);
	}

	/**
	 * Only binds the list; pCategoryId and pSavedInstanceState are unused, so the list stays empty
	 * until a load or restoreInstanceState fills Categories.
	 */
	public void init(ListView pListView, Activity pActivity, ITaskStateChangedListener pListener, Integer pCategoryId, Bundle pSavedInstanceState) {
		mListView = pListView;
		mActivity = pActivity;
		mStateListener = pListener;

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
	}

	public Integer getItemsCount() {
		Integer parentsCount = mCategories.getParentsCount();
		// The parents already end with the current category, so 3 parents and 5 children give 8
		// rows.
		Integer count = parentsCount + mCategories.getChildsCount();
		return count;
	}

	public Integer getCurrentAuctionsCount() {
		return mCategories.getCurrentAuctionsCount();
	}

	// parents come first in the list, children follow them
	public CategoryInfo getCategoryInfo(Integer pIndex) {
		Integer parentsCount = mCategories.getParentsCount();
		// With 3 parents, index 2 is the last parent and index 4 reads child 1.
		return (pIndex < parentsCount) ? mCategories.getParentInfo(pIndex) : mCategories.getChildInfo(pIndex-parentsCount);
	}

	public void onItemClick(AdapterView<?> parent, View view, int iPosition, long id) {
		// A tap on the first row does nothing.
		if (iPosition == 0) {
		} else {
			CategoryInfo info = getCategoryInfo(iPosition);
			// The current category opens its auctions screen; any parent or child is loaded into
			// this same list rather than into a new screen.
			if (getItemType(iPosition) == CT_CURRENT) {
				Intent intent = new Intent(mActivity, CategoryAuctionsActivity.class);
				intent.putExtra("mCategoryId", info.mId);
				mActivity.startActivityForResult(intent, 0);
			} else {
				mCategories.load(info.mId);
			}
		}
	}

	/**
	 * Long presses are consumed and ignored.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view, int iPosition, long id) {
		return true;
	}

	public Boolean isItemEnabled(Integer pPosition) {
		return mEnabled;
	}


	public void onCancel() {
	}

	public void onEnd() {
	}

	public void onTaskStart() {
	}
	public void setCancelListener(ITaskCancelListener pCancelListener) {
		mCancelListener = pCancelListener;
	}
	public void setMessage(String pMessage) {
	}
	public void setProgress(Integer pProgress) {
	}
	public void setTaskType(TaskType pTaskType) {
		mTaskType = pTaskType;
	}
	public void onTaskStart(TaskType pTaskType) {
		mCurrentTask = pTaskType;
		if (pTaskType == TaskType.INIT_DYNAMIC_LIST) {
			mStateListener.onTaskStart(pTaskType);
		}
	}
	public void onTaskCancelled(TaskType pTaskType, CancelReason pCancelReason) {
		if (pTaskType == TaskType.LOAD_DYNAMIC_LIST) {
			if (pCancelReason == CancelReason.CANCEL_BUTTON) {
			}
		} else if (pTaskType == TaskType.INIT_DYNAMIC_LIST) {
			if (pCancelReason == CancelReason.CANCEL_BUTTON) {
			}
		}
		mCurrentTask = TaskType.NONE;
		if (pCancelReason != CancelReason.TASK_CHANGED) {
			mCategories.updateSize();
			mAdapter.update();
			mStateListener.onTaskCancelled(pTaskType, pCancelReason);
		}
	}
	/**
	 * For either load type, a failure shows a toast unless the task was cancelled, and the list is
	 * then refreshed. Only a successful initial load calls updateTitle, which does nothing here.
	 * The listener hears every end.
	 */
	public void onTaskEnd(TaskType pTaskType, StateCode pState) {
		mCurrentTask = TaskType.NONE;
		if (pTaskType == TaskType.LOAD_CATEGORY_LIST) {
			if (pState == StateCode.OK) {
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Wczytano aukcje", Toast.LENGTH_SHORT).show();
			} else if (pState != StateCode.CANCELED){
				Toast.makeText(mActivity, mActivity.getString(R.string.stringReadError) + pState.toString(), Toast.LENGTH_LONG).show();
			}
			mCategories.updateSize();
			mAdapter.update();
		} else if (pTaskType == TaskType.INIT_DYNAMIC_LIST) {
			if (pState == StateCode.OK) {
				updateTitle();
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Wyszukano aukcje", Toast.LENGTH_SHORT).show();
			} else if (pState != StateCode.CANCELED){
				Toast.makeText(mActivity, mActivity.getString(R.string.stringSearchError) + pState.toString(), Toast.LENGTH_LONG).show();
			}
			mCategories.updateSize();
			mAdapter.update();
		}
		mStateListener.onTaskEnd(pTaskType, pState);
	}

	/**
	 * Saves the Categories state and keeps the bundle for a later restore that gets none. It then
	 * cancels the running task with ACTIVITY_CLOSING and clears the record of it.
	 */
	public void saveInstanceState(Bundle pState) {
		mCategories.saveState(pState);
		mSavedState = pState;
		mCategories.cancel(CancelReason.ACTIVITY_CLOSING);
		mCurrentTask = TaskType.NONE;
	}


	/**
	 * A null bundle falls back to the one kept by saveInstanceState, and with neither nothing is
	 * restored. The kept bundle is dropped after use, so it is applied only once.
	 */
	public void restoreInstanceState(Bundle pSavedInstanceState) {
		if (pSavedInstanceState == null) {
			pSavedInstanceState = mSavedState;
			if (pSavedInstanceState == null) {
				return;
			}
		}
		mCategories.restoreState(pSavedInstanceState);
		mAdapter.update();
		mSavedState = null;
	}
	public TaskType getTaskType() {
		return null;
	}

	public int getItemType(int index) {
		Integer parentsCount = mCategories.getParentsCount();
		// Index 0 is checked first, so with one parent the only path row is CT_MAIN and never
		// CT_CURRENT. With 3 parents, row 0 is main, row 1 is a parent, row 2 is current, and rows
		// 3 and up are children.
		return index == 0 ? CT_MAIN : (index == parentsCount-1) ? CT_CURRENT : (index < parentsCount) ? CT_PARENT : CT_CHILD;
	}
	/**
	 * Rows are disabled while any task is running.
	 */
	public boolean isItemEnabled(int index) {
		return mCurrentTask == TaskType.NONE;
	}
	public void updateTitle() {
	}

	public boolean onBackKey() {
		return mCategories.back();
	}
	public int getViewTypeCount() {
		return 4;
	}
}

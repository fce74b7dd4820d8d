/*
 * Shows the path of parent categories down to the current category as a list, and opens category
 * or auction screens when a path row is pressed. init binds the list to a
 * CategoriesPathViewAdapter and starts a Categories load for the given id. Categories reports its
 * task events back to this object, which records the running task, refreshes the list and forwards
 * the events to the activity's listener. Category screens are opened with
 * DCAdapterCategories.REQUEST_CODE_SHOW_CATEGORY, but onActivityResult here takes no action on
 * their results.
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
import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.CategoriesActivity;
import mdis.kangur.CategoryAuctionsActivity;
import mdis.kangur.R;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

public class DCAdapterCategoriesPath implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ITaskUIConnetcor, ITaskStateChangedListener {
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
    private TaskType mCurrentTask = TaskType.NONE;

	protected Boolean mEnabled;

	protected Categories mCategories;
	protected CategoriesPathViewAdapter mAdapter;

	public DCAdapterCategoriesPath() {
		mEnabled = true;
		mCategories = new Categories(this, this);
		mAdapter = new CategoriesPathViewAdapter(this);
	}

	/**
	 * pSavedInstanceState is not read; the path is loaded afresh from pCategoryId.
	 */
	public void init(ListView pListView, Activity pActivity, ITaskStateChangedListener pListener, Integer pCategoryId, Bundle pSavedInstanceState) {
		mListView = pListView;
		mActivity = pActivity;
        mStateListener = pListener;

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);

		CategoryRequest r = new CategoryRequest();
		r.setId(pCategoryId);
		mCategories.init(r);
	}

	public Integer getItemsCount() {
		// There is one row per path entry, or a single error row once loading has failed.
		return mCategories.getState() == DynamicAuctionsList.STATE_ERROR ? 1 : mCategories.getParentsCount();
	}

	public Integer getCurrentAuctionsCount() {
		return mCategories.getCurrentAuctionsCount();
	}

	public CategoryInfo getCategoryInfo(Integer pIndex) {
		// The row index maps straight onto the parent path.
		return mCategories.getParentInfo(pIndex);
	}

	public void onItemClick(AdapterView<?> parent, View view, int iPosition, long id) {
		// Tapping the error row only refreshes the adapter.
		if (mCategories.getState() == DynamicAuctionsList.STATE_ERROR) {
			mAdapter.update();
		} else {
			CategoryInfo info = getCategoryInfo(iPosition);
			// the last path element is the current category
			if (iPosition+1 == getItemsCount()) {
				// With 3 path rows, position 2 opens the auctions of the current category under
				// the current category name, while positions 0 and 1 each open a category screen.
				Intent intent = new Intent(mActivity, CategoryAuctionsActivity.class);
				intent.putExtra("mCategoryId", info.mId);
				intent.putExtra("mName", mCategories.getCurrentCategoryName());
				mActivity.startActivityForResult(intent, 0);
			} else {
				Intent intent = new Intent(mActivity, CategoriesActivity.class);
				intent.putExtra("mCategoryId", info.mId);
				mActivity.startActivityForResult(intent, DCAdapterCategories.REQUEST_CODE_SHOW_CATEGORY);
			}
		}
	}

	/**
	 * A long press on the first row browses it as a category; any other row, including the current
	 * one, opens that category's auctions under the row's own name. The press is consumed in every
	 * state, including the error state.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view, int iPosition, long id) {
		if (mCategories.getState() != DynamicAuctionsList.STATE_ERROR) {
			CategoryInfo info = getCategoryInfo(iPosition);
			if (iPosition == 0) {
				Intent intent = new Intent(mActivity, CategoriesActivity.class);
				intent.putExtra("mCategoryId", info.mId);
				mActivity.startActivityForResult(intent, DCAdapterCategories.REQUEST_CODE_SHOW_CATEGORY);
			} else {
				Intent intent = new Intent(mActivity, CategoryAuctionsActivity.class);
				intent.putExtra("mCategoryId", info.mId);
				intent.putExtra("mName", info.mName);
				mActivity.startActivityForResult(intent, 0);
			}
		}
		return true;
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
	/**
	 * Only the initial load reaches the activity's listener; every task start is recorded, which
	 * disables the rows.
	 */
	public void onTaskStart(TaskType pTaskType) {
		mCurrentTask = pTaskType;
		if (pTaskType == TaskType.INIT_DYNAMIC_LIST) {
			mStateListener.onTaskStart(pTaskType);
		}
	}
	/**
	 * A TASK_CHANGED cancel only clears the running task; any other reason also refreshes the list
	 * and tells the listener.
	 */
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
	 * Success and cancel toasts appear only in debug mode, while failures always show. The list is
	 * refreshed after either load type, and the listener hears every end, including ends of other
	 * task types.
	 */
	public void onTaskEnd(TaskType pTaskType, StateCode pState) {
		mCurrentTask = TaskType.NONE;
		if (pTaskType == TaskType.LOAD_CATEGORY_LIST) {
			if (pState == StateCode.OK) {
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Wczytano kategorie", Toast.LENGTH_SHORT).show();
			} else if (pState == StateCode.CANCELED){
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Anulowano wczytanie kategorii", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mActivity, mActivity.getString(R.string.stringReadError) + pState.toString(), Toast.LENGTH_LONG).show();
			}
			mCategories.updateSize();
			mAdapter.update();
		} else if (pTaskType == TaskType.INIT_DYNAMIC_LIST) {
			if (pState == StateCode.OK) {
				updateTitle();
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Wczytano kategorie", Toast.LENGTH_SHORT).show();
			} else if (pState == StateCode.CANCELED){
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Anulowano wczytanie kategorii", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mActivity, mActivity.getString(R.string.stringSearchError) + pState.toString(), Toast.LENGTH_LONG).show();
			}
			mCategories.updateSize();
			mAdapter.update();
		}
		mStateListener.onTaskEnd(pTaskType, pState);
	}
	public TaskType getTaskType() {
		return null;
	}

	/**
	 * Normal rows are type 0 and the error row is type 4, which falls within the five types that
	 * getViewTypeCount reports.
	 */
	public int getItemType(int index) {
		return mCategories.getState() == DynamicAuctionsList.STATE_ERROR ? 4 : 0;
	}
	public boolean isItemEnabled(int index) {
		return mCurrentTask == TaskType.NONE;
	}
	public void updateTitle() {
	}
	public boolean onBackKey() {
		return mCategories.back();
	}
	public int getViewTypeCount() {
		return 5;
	}
	/**
	 * Cancels with ACTIVITY_CLOSING; onTaskCancelled treats this like any reason other than
	 * TASK_CHANGED, so it refreshes and notifies.
	 */
	public void deinit() {
		mCategories.cancel(CancelReason.ACTIVITY_CLOSING);
	}
}

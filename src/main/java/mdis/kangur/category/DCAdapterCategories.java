/*
 * Shows the direct subcategories of one category in a ListView and turns taps into new screens.
 * init binds the list to a CategoriesViewAdapter and starts a Categories load for the given id.
 * Categories is built with this object as both its UI connector and its state listener, so task
 * events arrive at onTaskStart, onTaskCancelled and onTaskEnd. Those methods record the running
 * task, refresh the adapter and forward the events to the activity's listener. A loaded category
 * with no children finishes its activity with RESULT_CODE_NO_CHILDS, and the caller's
 * onActivityResult then opens that category's auctions. init must run before any other call,
 * because it sets the activity and the listener.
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

public class DCAdapterCategories implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ITaskUIConnetcor, ITaskStateChangedListener {
	/**
	 * Item type that getItemType reports while the list is in its error state; normal rows are
	 * type 0, so getViewTypeCount returns 2.
	 */
	public static final Integer CT_ERROR	= 1;
	/**
	 * Request code for child category screens; onActivityResult acts only when this code arrives
	 * together with RESULT_CODE_NO_CHILDS.
	 */
	public static final Integer REQUEST_CODE_SHOW_CATEGORY	= 1000;
	/**
	 * Result that a CategoriesActivity sets when its loaded category has no children; the returned
	 * intent carries that category id under mCategoryId.
	 */
	public static final Integer RESULT_CODE_NO_CHILDS	= 1001;


	protected Activity mActivity;
	protected ListView mListView;
	protected Bundle mSavedState;
	private TaskType mTaskType;
	private ITaskCancelListener mCancelListener;
    ITaskStateChangedListener mStateListener;
    /**
     * Task that is running, or NONE; the int overload of isItemEnabled disables every row while
     * this is not NONE.
     */
    private TaskType mCurrentTask = TaskType.NONE;

	protected Boolean mEnabled;

	protected Categories mCategories;
	protected CategoriesViewAdapter mAdapter;

	/**
	 * Categories receives this object twice, as UI connector and as task state listener, so its
	 * task events come back to the methods below.
	 */
	public DCAdapterCategories() {
		mEnabled = true;
		mCategories = new Categories(this, this);
		mAdapter = new CategoriesViewAdapter(this);
	}

	/**
	 * pSavedInstanceState is not read here; the load always starts from pCategoryId.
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
		// In the error state the list shows one error row in place of the children, so the count
		// is 1 whatever getChildsCount returns.
		return mCategories.getState() == DynamicAuctionsList.STATE_ERROR ? 1 : mCategories.getChildsCount();
	}

	public Integer getCurrentAuctionsCount() {
		return mCategories.getCurrentAuctionsCount();
	}

	public CategoryInfo getCategoryInfo(Integer pIndex) {
		return mCategories.getChildInfo(pIndex);
	}

	public Integer getLevel() {
		// Level is the number of parents, so level 0 means the category has no parents.
		return mCategories.getParentsCount();
	}

	public Integer getCurrentCategory() {
		return mCategories.getId();
	}

	public void onItemClick(AdapterView<?> parent, View view, int iPosition, long id) {
		// Tapping the error row only refreshes the adapter and does not start a new load.
		if (mCategories.getState() == DynamicAuctionsList.STATE_ERROR) {
			mAdapter.update();
		} else {
			// Each child opens a new CategoriesActivity; if that category has no children, the
			// screen returns RESULT_CODE_NO_CHILDS and onActivityResult takes over.
			CategoryInfo info = getCategoryInfo(iPosition);
				Intent intent = new Intent(mActivity, CategoriesActivity.class);
				intent.putExtra("mCategoryId", info.mId);
				mActivity.startActivityForResult(intent, REQUEST_CODE_SHOW_CATEGORY);
		}
	}

	/**
	 * At level 0 a long press browses into the child like a tap; at deeper levels it goes straight
	 * to the child's auctions. Returning true consumes the long press.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view, int iPosition, long id) {
		if (mCategories.getState() != DynamicAuctionsList.STATE_ERROR) {
			if (mCategories.getParentsCount() == 0) {
				CategoryInfo info = getCategoryInfo(iPosition);
				Intent intent = new Intent(mActivity, CategoriesActivity.class);
				intent.putExtra("mCategoryId", info.mId);
				mActivity.startActivityForResult(intent, REQUEST_CODE_SHOW_CATEGORY);
			} else {
				CategoryInfo info = getCategoryInfo(iPosition);
				Intent intent = new Intent(mActivity, CategoryAuctionsActivity.class);
				intent.putExtra("mCategoryId", info.mId);
				mActivity.startActivityForResult(intent, 0);
			}
		}
		return true;
	}


	/**
	 * Turns a child screen that had no subcategories into an auctions screen for the id it
	 * returned; a missing id extra becomes 0. Any other result is ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_SHOW_CATEGORY && resultCode == RESULT_CODE_NO_CHILDS) {
			Intent intent = new Intent(mActivity, CategoryAuctionsActivity.class);
			intent.putExtra("mCategoryId", data.getIntExtra("mCategoryId", 0));
			mActivity.startActivityForResult(intent, 0);
		}
	}

	/**
	 * This boxed overload returns the constructor's flag; the int overload below checks the
	 * running task instead.
	 */
	public Boolean isItemEnabled(Integer iPosition) {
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
	 * Only the initial load is forwarded to the activity's listener; every other task start is
	 * only recorded, which disables the rows.
	 */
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
		// The running task is cleared for every cancel reason, so rows are enabled again even when
		// the refresh below is skipped.
		mCurrentTask = TaskType.NONE;
		// A TASK_CHANGED cancel leaves the list as it is and is not forwarded to the listener.
		if (pCancelReason != CancelReason.TASK_CHANGED) {
			mCategories.updateSize();
			mAdapter.update();
			mStateListener.onTaskCancelled(pTaskType, pCancelReason);
		}
	}
	public void onTaskEnd(TaskType pTaskType, StateCode pState) {
		mCurrentTask = TaskType.NONE;
		// Both load types report in the same way. Success and cancel toasts appear only in debug
		// mode, while failures always show. A plain failure reads as a read error here and as a
		// search error for the initial load. A login failure adds a hint to check the login.
		if (pTaskType == TaskType.LOAD_CATEGORY_LIST) {
			if (pState == StateCode.OK) {
				updateTitle();
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Wczytano kategorie", Toast.LENGTH_SHORT).show();
			} else if (pState == StateCode.CANCELED){
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Anulowano wczytanie kategorii", Toast.LENGTH_SHORT).show();
			} else {
				if (pState == StateCode.ERR_BS_USER_PASSWD) {
					Toast.makeText(mActivity, mActivity.getString(R.string.stringSearchError) + " " + mActivity.getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(mActivity, mActivity.getString(R.string.stringReadError) + pState.toString(), Toast.LENGTH_LONG).show();
				}
			}
		} else if (pTaskType == TaskType.INIT_DYNAMIC_LIST) {
			if (pState == StateCode.OK) {
				updateTitle();
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Wczytano kategorie", Toast.LENGTH_SHORT).show();
			} else if (pState == StateCode.CANCELED){
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Anulowano wczytanie kategorii", Toast.LENGTH_SHORT).show();
			} else {
				if (pState == StateCode.ERR_BS_USER_PASSWD) {
					Toast.makeText(mActivity, mActivity.getString(R.string.stringSearchError) + " " + mActivity.getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(mActivity, mActivity.getString(R.string.stringSearchError) + pState.toString(), Toast.LENGTH_LONG).show();
				}
			}
		}
		// This is forwarded before the check below, so the listener hears the end even when the
		// activity then finishes.
		mStateListener.onTaskEnd(pTaskType, pState);

		// a category without subcategories is handed back to the caller
		if (pState == StateCode.OK && mCategories.getChildsCount() == 0) {
			Intent intent = new Intent(mActivity, CategoriesActivity.class);
			intent.putExtra("mCategoryId", mCategories.getId());
			// The result goes to the screen that started this activity; if that screen used
			// REQUEST_CODE_SHOW_CATEGORY, its onActivityResult opens the auctions for this id.
			mActivity.setResult(RESULT_CODE_NO_CHILDS, intent);
			mActivity.finish();
		} else {
			mCategories.updateSize();
			mAdapter.update();
		}
	}

	public TaskType getTaskType() {
		return null;
	}

	public int getItemType(int index) {
		// Type 1 marks the error row and 0 marks a normal row, which gives the two types counted
		// by getViewTypeCount.
		return mCategories.getState() == DynamicAuctionsList.STATE_ERROR ? CT_ERROR : 0;
	}
	public boolean isItemEnabled(int index) {
		return mCurrentTask == TaskType.NONE;
	}

	/**
	 * The title changes only below level 0 and only when a path is available; at level 0 the
	 * activity keeps its own title.
	 */
	public void updateTitle() {
		String catName = mCategories.getCategoryPath();
		if (catName != null) {
			if (getLevel() > 0) {
				mActivity.setTitle(catName);
			}
		}
	}
	public String getCategoryPathForSearch() {
		return mCategories.getCategoryPathForSearch();
	}

	public boolean onBackKey() {
		return mCategories.back();
	}

	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Cancels with ACTIVITY_CLOSING. This reason differs from TASK_CHANGED, so if the cancel is
	 * reported back, onTaskCancelled still refreshes and notifies.
	 */
	public void deinit() {
		mCategories.cancel(CancelReason.ACTIVITY_CLOSING);
	}
}

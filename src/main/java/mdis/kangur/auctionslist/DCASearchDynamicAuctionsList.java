/*
 * Connects a search auction list to a ListView and its activity, acting as the list's UI connector
 * and task listener. newSearchByName() and newSearchByCode() build a SearchRequest from stored
 * options and pass it to newSearch(), which cancels the running task, resets the list and starts
 * an init. Task callbacks refresh the size and the adapter, show error toasts and build the title
 * from the query, an optional category path and the total count. saveInstanceState() stops work
 * and keeps the bundle, so restoreInstanceState() can resume from it even when it is given null.
 */
package mdis.kangur.auctionslist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.search.SearchRequest;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.options.ISearchOptionsChangedListener;
import mdis.kangur.options.SearchOptionsEditor;
import mdis.kangur.options.SearchSortOptionsEditor;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

public class DCASearchDynamicAuctionsList
    implements ITaskUIConnetcor, ITaskStateChangedListener, ISearchOptionsChangedListener {

    protected SearchDynamicAuctionsList mAuctionsList;
    protected DCAdapterDynamicAuctionsList mAdapter;

    protected Activity mActivity;
    /**
     * Category path shown in the title; it is null for code searches, which drops the "in" part.
     */
    private String mCategoryPath;
    protected Bundle mSavedState;
    private TaskType mTaskType;
    private TaskType mCurrentTask = TaskType.NONE;
    private ITaskCancelListener mCancelListener;

    public DCASearchDynamicAuctionsList(ListView listView, Activity activity, Bundle savedInstanceState) {
        super();
        mActivity = activity;
        mAuctionsList = new SearchDynamicAuctionsList(this, this);
        mAdapter = new DCAdapterDynamicAuctionsList(mAuctionsList);
        mAdapter.init(listView, activity, 0);
    }

    /**
     * A name search applies both the stored search options and the stored sort options, and is
     * limited to the given category.
     */
    public void newSearchByName(String iString, Integer categoryId, String categoryPath) {
        mCategoryPath = categoryPath;
        SearchRequest sR = new SearchRequest();
        sR.setSearchOptions(SearchOptionsEditor.loadSearchOptions());
        sR.setSearchSortOptions(SearchSortOptionsEditor.loadSearchSortOptions());
        sR.setSearchString(iString);
        sR.setCategory(categoryId);
        newSearch(sR);
    }

    /**
     * Code searches load the search options but no sort options, and they clear the category path.
     */
    public void newSearchByCode(String iCode) {
        mCategoryPath = null;
        SearchRequest sR = new SearchRequest();
        sR.setSearchOptions(SearchOptionsEditor.loadSearchOptions());
        sR.setSearchCode(iCode);
        newSearch(sR);
    }

    public void newSearch(SearchRequest iSearchRequest) {
        // Search results are paged 25 at a time, starting from offset 0.
        iSearchRequest.setSearchLimit(25);
        iSearchRequest.setSearchOffset(0);

        // Cancelling with TASK_CHANGED makes the old task's cancel callback skip its refresh,
        // since the forceUpdate() below covers it.
        mAuctionsList.cancel(CancelReason.TASK_CHANGED);
        mCurrentTask = TaskType.NONE;

        mAuctionsList.resetSoft();
        mAuctionsList.setSearchRequest(iSearchRequest);
        mAuctionsList.init();

        mAdapter.forceUpdate();
    }

    public Boolean onBackKey() {
        return mAuctionsList.cancel(CancelReason.CANCEL_BUTTON);
    }

    @Override
    public void onSearchOptionsChanged() {
        // Zmione opcje wyszukiwania
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onTaskStart() {
    }

    @Override
    public void setCancelListener(ITaskCancelListener cancelListener) {
        this.mCancelListener = cancelListener;
    }

    @Override
    public void setMessage(String s) {

    }

    @Override
    public void setProgress(Integer iProgress) {

    }

    @Override
    public void setTaskType(TaskType taskType) {
        mTaskType = taskType;
    }

    @Override
    public TaskType getTaskType() {
        return null;
    }

    @Override
    public void onTaskStart(TaskType iTaskType) {
        mCurrentTask = iTaskType;
    }

    @Override
    public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
        if (iTaskType == TaskType.LOAD_DYNAMIC_LIST)
            if (iReason == CancelReason.CANCEL_BUTTON) {

            }
        if (iTaskType == TaskType.INIT_DYNAMIC_LIST) {
            if (iReason == CancelReason.CANCEL_BUTTON) {

            }
        }

        mCurrentTask = TaskType.NONE;
        if (iReason != CancelReason.TASK_CHANGED) {
            mAuctionsList.updateSize();
            mAdapter.forceUpdate();
        }

    }

    @Override
    public void onTaskEnd(TaskType iTaskType, StateCode state) {
        mCurrentTask = TaskType.NONE;

        if (iTaskType == TaskType.LOAD_DYNAMIC_LIST) {
            if (state == StateCode.OK) {
                if (KangurSystem.isDebugMode()) Toast.makeText(mActivity, "Wczytano aukcje", Toast.LENGTH_SHORT).show();
            } else if (state != StateCode.CANCELED) {
                // A login or password failure gets a hint to check the login instead of the raw
                // state code.
                if (state == StateCode.ERR_BS_USER_PASSWD) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.stringSearchError) + " " +
                        mActivity.getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mActivity, mActivity.getString(R.string.stringReadError) + state.toString(),
                        Toast.LENGTH_LONG).show();
                }
            }
            mAuctionsList.updateSize();
            mAdapter.forceUpdate();
        } else if (iTaskType == TaskType.INIT_DYNAMIC_LIST) {
            if (state == StateCode.OK) {
                updateTitle();
                if (KangurSystem.isDebugMode()) Toast.makeText(mActivity, "Wyszukano aukcje", Toast.LENGTH_SHORT).show();
            } else if (state != StateCode.CANCELED) {
                if (state == StateCode.ERR_BS_USER_PASSWD) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.stringSearchError) + " " +
                        mActivity.getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mActivity, mActivity.getString(R.string.stringSearchError) + state.toString(),
                        Toast.LENGTH_LONG).show();
                }
            }
            mAuctionsList.updateSize();
            mAdapter.forceUpdate();
        }
    }

    /**
     * Saving also cancels the running task with ACTIVITY_CLOSING and keeps the bundle, so a later
     * restoreInstanceState(null) can rebuild from it.
     */
    public void saveInstanceState(Bundle outState) {
        mAuctionsList.saveState(outState);

        // Spróbujmy się zatrzymać
        mSavedState = outState;
        mAuctionsList.cancel(CancelReason.ACTIVITY_CLOSING);
        mCurrentTask = TaskType.NONE;
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        // A null bundle falls back to the one kept by saveInstanceState(); if neither exists,
        // nothing is restored.
        if (savedInstanceState == null) {
            savedInstanceState = mSavedState;
            if (savedInstanceState == null) return;
        }
        mAuctionsList.restoreState(savedInstanceState);
        // A list saved before its init finished is initialized again; otherwise the restored
        // results only need their title rebuilt.
        if (mAuctionsList.getState() == SearchDynamicAuctionsList.STATE_NOT_INITED ||
            mAuctionsList.getState() == SearchDynamicAuctionsList.STATE_INITING) mAuctionsList.init();
        else updateTitle();
        mAdapter.forceUpdate();

        // Cleared so that a kept bundle is used for at most one restore.
        mSavedState = null;
    }

    public void updateTitle() {
        // For example, the query "lamp", the path "Home" and 40 results give <results> 'lamp' <in>
        // 'Home' (40), where the bracketed words come from string resources.
        String sTitle = mActivity.getString(R.string.stringSearchResults) + " '" +
            mAuctionsList.getSearchRequest().getSearchString() + "'";
        if (mCategoryPath != null) {
            sTitle += " " + mActivity.getString(R.string.stringSearchResultsIn);
            sTitle += " '" + mCategoryPath + "'";
        }
        sTitle += " (" + mAuctionsList.getTotalSize().toString() + ")";

        mActivity.setTitle(sTitle);
    }

    public void deinit() {
        // Called when the activity goes away, so the running task is cancelled with
        // ACTIVITY_CLOSING.
        mAuctionsList.cancel(CancelReason.ACTIVITY_CLOSING);
    }
}

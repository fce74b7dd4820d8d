/*
 * Connects a category auction list to a ListView and its activity. It owns the list and an adapter
 * over it, and registers itself as the list's UI connector and task listener. newCategory()
 * cancels any running task, resets the list and starts an init. onTaskEnd() and onTaskCancelled()
 * then refresh the cached size and the adapter, report errors with toasts and set the activity
 * title from the category path.
 */
package mdis.kangur.auctionslist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.options.ViewOptions;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.options.ISearchOptionsChangedListener;
import mdis.kangur.options.ViewOptionsEditor;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

public class DCACategoryDynamicAuctionsList
    implements ITaskUIConnetcor, ITaskStateChangedListener, ISearchOptionsChangedListener {

    protected CategoryDynamicAuctionsList mAuctionsList;
    protected DCAdapterDynamicAuctionsList mAdapter;

    protected Activity mActivity;
    protected Bundle mSavedState;
    private TaskType mTaskType;
    /**
     * Type of the task in progress, or NONE between tasks; onTaskStart() sets it, and it is
     * cleared on end, on cancel or when a new category starts.
     */
    private TaskType mCurrentTask = TaskType.NONE;
    private ITaskCancelListener mCancelListener;

    public DCACategoryDynamicAuctionsList(ListView listView, Activity activity, Bundle savedInstanceState) {
        super();
        mActivity = activity;
        // The same object serves as both UI connector and state listener for the list's tasks.
        mAuctionsList = new CategoryDynamicAuctionsList(this, this);
        mAdapter = new DCAdapterDynamicAuctionsList(mAuctionsList);
        mAdapter.init(listView, activity, 0);
    }

    public void newCategory(Integer Id, ViewOptions viewSetting) {
        CategoryRequest cR = new CategoryRequest();
        cR.setId(Id);
        cR.setViewOptions(viewSetting);
        newCategory(cR);
    }

    /**
     * Every category view pages 15 auctions at a time, starting from offset 0. The old task is
     * cancelled with TASK_CHANGED before resetSoft(), so its cancel callback skips the refresh
     * that the forceUpdate() below already does.
     */
    public void newCategory(CategoryRequest iCR) {
        iCR.setSearchLimit(15);
        iCR.setSearchOffset(0);

        mAuctionsList.cancel(CancelReason.TASK_CHANGED);
        mCurrentTask = TaskType.NONE;

        mAuctionsList.resetSoft();
        mAuctionsList.setSearchRequest(iCR);
        mAuctionsList.init();

        mAdapter.forceUpdate();
    }

    /**
     * Returns true only when the back key stopped an init still in progress, so the activity can
     * treat the key as handled.
     */
    public Boolean onBackKey() {
        return mAuctionsList.cancel(CancelReason.CANCEL_BUTTON);
    }

    public String getCategoryPathForSearch() {
        return mAuctionsList.getCategoryPathForSearch();
    }

    @Override
    public void onSearchOptionsChanged() {
        // Zmione opcje wyszukiwania
        CategoryRequest cR = mAuctionsList.getSearchRequest();
        // Expects a request from an earlier newCategory(); the same category is restarted with
        // freshly loaded view options.
        cR.setViewOptions(ViewOptionsEditor.loadViewOptions());
        newCategory(cR);
    }

    @Override
    public void setMessage(String s) {

    }

    @Override
    public void setProgress(Integer iProgress) {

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
        // The title is blanked while a category initializes and is set again by updateTitle() once
        // the init succeeds.
        if (iTaskType == TaskType.INIT_DYNAMIC_LIST) mActivity.setTitle("");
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
        // A TASK_CHANGED cancel comes from newCategory(), which refreshes the adapter itself.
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
                Toast.makeText(mActivity, mActivity.getString(R.string.stringReadError) + state.toString(),
                    Toast.LENGTH_LONG).show();
            }
            // The size is refreshed whatever the outcome, since a load may add auctions before it
            // fails or is cancelled.
            mAuctionsList.updateSize();
            mAdapter.forceUpdate();
        } else if (iTaskType == TaskType.INIT_DYNAMIC_LIST) {
            if (state == StateCode.OK) {
                updateTitle();
                if (KangurSystem.isDebugMode()) Toast.makeText(mActivity, "Wyszukano aukcje", Toast.LENGTH_SHORT).show();
            } else if (state != StateCode.CANCELED) {
                Toast.makeText(mActivity, mActivity.getString(R.string.stringSearchError) + state.toString(),
                    Toast.LENGTH_LONG).show();
            }
            mAuctionsList.updateSize();
            mAdapter.forceUpdate();
        }
    }

    public void saveInstanceState(Bundle outState) {
        mAuctionsList.saveState(outState);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    public void updateTitle() {
        // Levels 1 and 2 show only the path, and deeper levels add the total count, for example
        // "A\ B\ C\  (120)". Level 0, which is also what a missing request reports, blanks the
        // title.
        if (mAuctionsList.getLevel() == 1) {
            mActivity.setTitle(mAuctionsList.getCategoryPath());
        } else if (mAuctionsList.getLevel() == 2) {
            mActivity.setTitle(mAuctionsList.getCategoryPath());
        } else if (mAuctionsList.getLevel() > 2) {
            mActivity.setTitle(
                mAuctionsList.getCategoryPath() + " (" + mAuctionsList.getTotalSize().toString() + ")");
        } else {
            mActivity.setTitle("");
        }
    }

    public void deinit() {
        // Called when the activity goes away; clearing the current task makes a fetch still in its
        // copy loop stop adding auctions.
        mAuctionsList.cancel(CancelReason.ACTIVITY_CLOSING);
    }
}

/*
 * Coordinates the list screen's data: it owns the filter data, passes filter-list changes and
 * send-message task events on to registered fragment observers, and drives the host's progress
 * indicator through a task counter. Two states are tracked, mDataState for the data and
 * mDataUpdateState for the latest update attempt, and observers read them after being notified.
 * The constructor builds the data, then init must be called with the holder and activity before
 * show or any task callback, since those use the counter and activity set there.
 */
package mdis.kangur.filter.category.list;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.util.Vector;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.filter.category.ICategoryFiltersObserver;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.message.SendMessageTask;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class CategoryFiltersListDataManager implements ICategoryFiltersObserver,
        ICategoryFiltersListDataManager, ITaskStateChangedListener {
    private TaskCounter mTaskCounter;
    private ObserversManager mObserversManager;
    private CategoryFiltersListData mCategoryFilterData;
    private SendMessageTask mSendMessageTask;
    /**
     * Starts as INITED and is set back to INITED after a successful send.
     */
    private DataState mDataState;
    /**
     * Follows the send-message task: NOT_UPDATED at start, then UPDATING, and finally UPDATED,
     * ERROR or CANCELED.
     */
    private DataState mDataUpdateState;
    private FragmentActivity mActivity;

    public CategoryFiltersListDataManager() {
        mObserversManager = new ObserversManager();
        mDataState = DataState.INITED;
        mDataUpdateState = DataState.NOT_UPDATED;

        mCategoryFilterData = new CategoryFiltersListData();
    }

    public void init(ICategoryFiltersListDataHolder itf, FragmentActivity activity) {
        mActivity = activity;
        mTaskCounter = new TaskCounter(itf);
        // Registers this manager with the filter list, so list changes arrive in
        // onCategoryFiltersChanged.
        mCategoryFilterData.registerObserver(this);
    }

    public void show() {
        // Adds the fragment only while the container is empty, so calling show twice does not
        // stack two lists.
        if (mActivity.getSupportFragmentManager().findFragmentById(R.id.category_list_fragment) == null) {
            CategoryFiltersListFragment fragment = CategoryFiltersListFragment.newInstance();
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.category_list_fragment, fragment).commit();
        }

    }

    public void deinit() {
        // A task is cancelled only if it has not finished; the field is cleared before onCancel,
        // so anything that reads it during the cancellation sees no task held.
        if (this.mSendMessageTask != null && mSendMessageTask.getStatus() != UserTask.Status.FINISHED) {
            SendMessageTask task = mSendMessageTask;
            mSendMessageTask = null;
            task.onCancel(CancelReason.ACTIVITY_CLOSING);
        }
    }

    // Send message task listener
    @Override
    public void onTaskStart(TaskType iTaskType) {
        // Only a send task changes the update state, but every task type is counted, so the
        // indicator stays on while any task runs.
        if (iTaskType == TaskType.SEND_MESSAGE) {
            mDataUpdateState = DataState.UPDATING;
            mObserversManager.onDataUpdateStateChanged();
        }

        mTaskCounter.addTask();
    }

    @Override
    public void onTaskEnd(TaskType iTaskType, StateCode iState) {
        String errormsg = "Unknown error: ";
        // The result string is read only while a send task is held; otherwise it stays null.
        String LoginFromServerMsg = mSendMessageTask != null ? mSendMessageTask.getResultString() : null;
        // Both branches clear mSendMessageTask; the result string was read above, before that
        // happens.
        if (iTaskType == TaskType.SEND_MESSAGE) {
            if (iState == StateCode.OK) {
                mSendMessageTask = null;
                mDataState = DataState.INITED;
                mDataUpdateState = DataState.UPDATED;
                mObserversManager.onDataStateChanged();
                mObserversManager.onDataUpdateStateChanged();
                KangurSystem.track("/SendMessage");
                Toast.makeText(KangurSystem.getContext(), LoginFromServerMsg, Toast.LENGTH_LONG).show();
            } else {
                // With no server text, the toast shows the fixed 'Unknown error:' prefix, a dash
                // and the StateCode's text.
                if (LoginFromServerMsg == null) {
                    Toast.makeText(KangurSystem.getContext(), errormsg + " - " + iState.toString(),
                            Toast.LENGTH_LONG).show();
                } else Toast.makeText(KangurSystem.getContext(), LoginFromServerMsg, Toast.LENGTH_LONG).show();


                mDataUpdateState = DataState.ERROR;
                mObserversManager.onDataUpdateStateChanged();
            }

            mSendMessageTask = null;
        }
        // Every task end decrements the counter, matching the increment in onTaskStart for any
        // task type.
        mTaskCounter.removeTask();
    }

    @Override
    public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
        // A cancelled send is reported as CANCELED rather than ERROR, and no toast is shown.
        if (iTaskType == TaskType.SEND_MESSAGE) {
            mSendMessageTask = null;
            mDataUpdateState = DataState.CANCELED;
            mObserversManager.onDataUpdateStateChanged();
        }
        mTaskCounter.removeTask();
    }

    // ////////////////////////////////////////////////////////////////////////
    // Observer
    // ////////////////////////////////////////////////////////////////////////
    @Override
    public void registerObserver(ICategoryFiltersListDataObserver observer) {
        mObserversManager.addObserver(observer);
    }

    // ////////////////////////////////////////////////////////////////////////
    @Override
    public void unregisterObserver(ICategoryFiltersListDataObserver observer) {
        mObserversManager.removeObserver(observer);
    }

    @Override
    public DataState getDataState() {
        return mDataState;
    }

    @Override
    public DataState getDataUpdateState() {
        return mDataUpdateState;
    }

    @Override
    public ICategoryFiltersListData getCategoryFilterData() {
        return mCategoryFilterData;
    }

    @Override
    public void onSaveFilter() {

    }

    @Override
    public void onCancel() {

    }

    // ////////////////////////////////////////////////////////////////////////
    // Class
    // ////////////////////////////////////////////////////////////////////////

    class TaskCounter {
        /**
         * Counts running tasks for the host holder; the indicator is shown while the count is
         * above zero.
         */
        ICategoryFiltersListDataHolder mDataHolder;
        Integer mCount = 0;

        TaskCounter(ICategoryFiltersListDataHolder itf) {
            mDataHolder = itf;
        }

        void addTask() {
            // Going from 0 to 1 turns the indicator on; later increments repeat the same call.
            mCount++;
            if (mCount > 0)
                mDataHolder.showProgressIndicator(true);
        }

        void removeTask() {
            // The indicator goes off once the count drops below 1, so a removal that takes the
            // count negative also leaves it off.
            mCount--;
            if (mCount < 1)
                mDataHolder.showProgressIndicator(false);

        }


        void reset() {
            mDataHolder.showProgressIndicator(true);
            mCount = 0;
        }

        void updateState() {
            // Sets the indicator again from the current count without changing the count.
            if (mCount < 1)
                mDataHolder.showProgressIndicator(false);
            else
                mDataHolder.showProgressIndicator(true);

        }
    }

    public class ObserversManager {
        /**
         * A Vector allows duplicates, so an observer added twice is notified twice and remove
         * drops only its first entry; notifications go out in registration order, and adding or
         * removing an observer during a notification makes the iterator throw
         * ConcurrentModificationException.
         */
        Vector<ICategoryFiltersListDataObserver> mObservers = new Vector<ICategoryFiltersListDataObserver>();

        public void addObserver(ICategoryFiltersListDataObserver observer) {
            mObservers.add(observer);
        }

        public void removeObserver(ICategoryFiltersListDataObserver observer) {
            mObservers.remove(observer);
        }

        void onDataStateChanged() {
            for (ICategoryFiltersListDataObserver o : mObservers) {
                o.onDataStateChanged();
            }
        }

        void onDataUpdateStateChanged() {
            for (ICategoryFiltersListDataObserver o : mObservers) {
                o.onDataUpdateStateChanged();
            }
        }
    }

    @Override
    public void onCategoryFiltersChanged()
    {
        // A change in the filter list is reported as an update-state change while mDataUpdateState
        // is left as it is, so observers simply refresh.
        mObserversManager.onDataUpdateStateChanged();
    }

}

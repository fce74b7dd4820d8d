/*
 * Coordinates one finish-item request between the form fragment, a background FinishItemTask and
 * the registered observers. finishItem starts the task with the shared FinishItemData object. The
 * task reports its start, end or cancellation back here, where the two DataState fields and the
 * stored result are updated and observers are notified. A TaskCounter turns task starts and ends
 * into showing or hiding the holder's progress indicator. init must run before any task callback,
 * because the counter is created there.
 */
package mdis.kangur.sell.cancel;

import android.support.v4.app.FragmentActivity;

import java.util.Vector;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.sell.cancel.FinishItemResult;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class FinishItemDataManager implements IFinishItemDataManager, ITaskStateChangedListener {

    /**
     * Cast from the FragmentActivity passed to init; used only for its support fragment manager.
     */
    private FinishItemActivity mActivity;
    private FinishItemObserversManager mObserversManager = new FinishItemObserversManager();
    private FinishItemTask mSellAgainTask;
    /**
     * One instance is reused for every request; the fragment overwrites its fields before each
     * finishItem call.
     */
    private FinishItemData mSellAgainData = new FinishItemData();
    private DataState mDataState = DataState.INITED;
    /**
     * Tracks the last request (UPDATING, UPDATED, ERROR or CANCELED). The fragment reads it to
     * lock or unlock its controls, while mDataState only goes back to INITED on success.
     */
    private DataState mDataUpdateState = DataState.NOT_UPDATED;
    /**
     * Replaced at the end of every FINISH_ITEM task and left as it was on cancellation.
     */
    private FinishItemResult mResult;
    private TaskCounter mTaskCounter;

    public FinishItemDataManager() {
    }
    
    public void init(IFinishItemDataHolder dataHolder, FragmentActivity activity) {
        mActivity = (FinishItemActivity) activity;
        mTaskCounter = new TaskCounter(dataHolder);
    }
    
    public void show(Long auctionId, String name, Integer bidCount) {
        //first check if a fragment has already been added
        if (null == mActivity.getSupportFragmentManager().findFragmentById(R.id.category_list_fragment)) {
            FinishItemFragment  fragment = FinishItemFragment.newInstance(auctionId, name, bidCount);
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.category_list_fragment, fragment).commit();
        }
    }
    
    public void deinit() {
        FinishItemTask taskBids = mSellAgainTask;
        // The field is cleared first, then the task is cancelled with ACTIVITY_CLOSING. The task
        // reports its cancellation once and drops its listener, so nothing calls back into the
        // closing activity. Finished tasks are left alone.
        if(taskBids != null && taskBids.getStatus() != UserTask.Status.FINISHED) {
	        mSellAgainTask = null;
	        taskBids.onCancel(CancelReason.ACTIVITY_CLOSING);
        }
	}
	
    protected void startSendSellAgainTask() {
        // Only one request runs at a time. onTaskEnd, onTaskCancelled and deinit clear the field
        // again, after which a new request may start. A null UI connector is passed, so the task
        // reports only to this listener.
        if(mSellAgainTask == null) {
	        mSellAgainTask = new FinishItemTask(null, this);
	        mSellAgainTask.execute(mSellAgainData);
        }
	}
    
    /**
     *  Observers Manager
     *
     */
    public class FinishItemObserversManager {

        Vector<IFinishItemDataObserver> mObservers = new Vector<IFinishItemDataObserver>();

        public void addObserver(IFinishItemDataObserver observer) {
            mObservers.add(observer);
        }

        public void removeObserver(IFinishItemDataObserver observer) {

            mObservers.remove(observer);
        }
        
        void onDataStateChanged() {
            for (IFinishItemDataObserver o : mObservers) {
                o.onDataStateChanged();
            }
        }
        
        void onDataUpdateStateChanged() {
            for (IFinishItemDataObserver o : mObservers) {
                o.onDataUpdateStateChanged();
            }
        }

        void onMessage(Integer message) {
            for (IFinishItemDataObserver o : mObservers) {
                o.onMessage(message);
            }
       }

    }
    
    /**
     * 
     * TaskCounter
     *
     */
    class TaskCounter {
        Integer mCount = 0;
        IFinishItemDataHolder mDataHolder;

        TaskCounter(IFinishItemDataHolder dataHolder) {
            mDataHolder = dataHolder;
        }

        /**
         * Example: two starts give a count of 2 and the indicator is shown. The first end leaves 1
         * and it stays shown; the second end drops the count to 0 and hides it.
         */
        void addTask() {
            mCount++;
            if(mCount > 0) {
                mDataHolder.showProgressIndicator(true);
            }
        }

        void removeTask() {
            mCount--;
            if(mCount < 1) {
                mDataHolder.showProgressIndicator(false);
            }
        }

        void reset() {
            mDataHolder.showProgressIndicator(true);
            mCount = 0;
        }

        void updateState() {
            if(mCount < 1) {
                mDataHolder.showProgressIndicator(false);
            } else {
                mDataHolder.showProgressIndicator(true);
            }
        }
    }

    @Override
    public void onTaskStart(TaskType iTaskType) {
        // Only FINISH_ITEM changes the update state, but every task type is counted for the
        // progress indicator.
        if(iTaskType == TaskType.FINISH_ITEM) {
	        mDataUpdateState = DataState.UPDATING;
	        mObserversManager.onDataUpdateStateChanged();
        }
        mTaskCounter.addTask();
    }

    @Override
    public void onTaskEnd(TaskType iTaskType, StateCode result) {
        if(iTaskType == TaskType.FINISH_ITEM) {
	        // On OK the server result is kept, and both states are announced before onMessage, so
	        // observers already see UPDATED when they show the result dialog.
	        if(result == StateCode.OK) {
	            mResult = mSellAgainTask.getResult();
	            mDataState = DataState.INITED;
	            mDataUpdateState = DataState.UPDATED;
	            mObserversManager.onDataStateChanged();
	            mObserversManager.onDataUpdateStateChanged();
	            KangurSystem.track("/FinishItem");
	            mObserversManager.onMessage(1);
	        } else if(result == StateCode.ERR_BS_YOU_CANT_CHANGE_ITEM) {
	            mDataUpdateState = DataState.ERROR;
	            mObserversManager.onDataUpdateStateChanged();
	            mResult = mSellAgainTask.getResult();
	            mObserversManager.onMessage(1);
	        } else if(result == StateCode.ERR_BS_GIVE_CANCEL_BIDS_REASON) {
	            mDataUpdateState = DataState.ERROR;
	            mObserversManager.onDataUpdateStateChanged();
	            mResult = mSellAgainTask.getResult();
	            mObserversManager.onMessage(1);
	        } else {
	            mDataUpdateState = DataState.ERROR;
	            mObserversManager.onDataUpdateStateChanged();
	            // Any other code has no server result to show, so a result with code 0 and a fixed
	            // fault text is built. Code 0 makes the fragment display that text.
	            mResult = new FinishItemResult();
	            mResult.setResultCode(0);
	            mResult.setFaultString("Wystapil nieznany blad, sprobuj ponownie.");
	            mObserversManager.onMessage(1);
	        }
	        // Clearing the task lets the next finishItem call start a fresh request.
	        mSellAgainTask = null;
        }
        // Runs for every task type, balancing the addTask in onTaskStart.
        mTaskCounter.removeTask();
    }

    @Override
    public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
        if(iTaskType == TaskType.FINISH_ITEM) {
	        // Cancellation leaves mResult unchanged and sends no message, so no result dialog
	        // appears.
	        mSellAgainTask = null;
	        mDataUpdateState = DataState.CANCELED;
	        mObserversManager.onDataUpdateStateChanged();
        }
        mTaskCounter.removeTask();
    }

    @Override
    public void registerObserver(IFinishItemDataObserver observer) {
        mObserversManager.addObserver(observer);
    }

    @Override
    public void unregisterObserver(IFinishItemDataObserver observer) {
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
    public IFinishItemData getFinishItemData() {
        return mSellAgainData;
    }

    @Override
    public void finishItem() {
        startSendSellAgainTask();
    }

    @Override
    public FinishItemResult getResult() {
        return mResult;
    }
    
}

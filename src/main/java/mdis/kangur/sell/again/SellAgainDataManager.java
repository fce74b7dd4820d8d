/*
 * Coordinates one sell-again request between the form fragment and the background SellAgainTask.
 * The fragment fills the shared SellAgainData and calls sellAgain. The task reports start, end or
 * cancel back here as ITaskStateChangedListener. Each callback updates the update state, may store
 * a SellAgainResult and notifies observers through the inner observers manager. init must run
 * before show or any task start, because it supplies the activity and the TaskCounter that drives
 * the progress indicator.
 */
package mdis.kangur.sell.again;

import android.support.v4.app.FragmentActivity;

import java.util.Vector;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.sell.again.SellAgainResult;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class SellAgainDataManager implements ISellAgainDataManager, ITaskStateChangedListener {

    /**
     * Sends each manager event to every registered observer in registration order.
     */
    public class SellAgainObserversManager {
        Vector<ISellAgainDataObserver> mObservers = new Vector<ISellAgainDataObserver>();
        
        public SellAgainObserversManager() {
            
        }
        
        public void addObserver(ISellAgainDataObserver observer) {
            mObservers.add(observer);
        }
        
        public void removeObserver(ISellAgainDataObserver observer) {
            mObservers.remove(observer);
        }
        
        void onDataStateChanged() {
            for(ISellAgainDataObserver o : mObservers) {
                o.onDataStateChanged();
            }
        }
        
        void onDataUpdateStateChanged() {
            for(ISellAgainDataObserver o : mObservers) {
                o.onDataUpdateStateChanged();
            }
        }

        void onMessage(Integer messageId) {
            for(ISellAgainDataObserver o : mObservers) {
                o.onMessage(messageId);
            }
        }
    }    
    
    private SellAgainObserversManager mObserversManager = new SellAgainObserversManager();
    
    private SellAgainData mSellAgainData = new SellAgainData();
    private SellAgainResult mResult;
    private TaskCounter mTaskCounter;

    private DataState mDataState = DataState.INITED; 
    /**
     * Becomes UPDATING, UPDATED, ERROR or CANCELED as the task runs, and the fragment reads it to
     * lock its controls.
     */
    private DataState mDataUpdateState = DataState.NOT_UPDATED; 
    
    /**
     * Non-null while a request is in flight, which lets startSendSellAgainTask refuse a second
     * concurrent request.
     */
    private SellAgainTask mSellAgainTask;
    private SellAgainActivity mActivity;
    
    public SellAgainDataManager() {
        
    }
    
    public void init(ISellAgainDataHolder dataHolder, FragmentActivity activity) {
        // The cast requires the passed activity to be a SellAgainActivity.
        mActivity = (SellAgainActivity) activity;
        mTaskCounter = new TaskCounter(dataHolder);
    }
    
    public void show(Long auctionId, String name) {
        // Adding is skipped when the container already holds a fragment, so repeated calls do not
        // stack duplicates.
        if (mActivity.getSupportFragmentManager().findFragmentById(R.id.category_list_fragment) == null) {
            SellAgainFragment fragment = SellAgainFragment.newInstance(auctionId, name);
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.category_list_fragment, fragment).commit();
        }
        
    }
    public void deinit() {
        // Only an unfinished task is cancelled. The field is cleared first, and ACTIVITY_CLOSING
        // makes the task drop its listener after notifying, so no later task callback reaches this
        // manager.
        SellAgainTask task = mSellAgainTask; 
        if (task != null && task.getStatus() != UserTask.Status.FINISHED) {
            mSellAgainTask = null;
            task.onCancel(CancelReason.ACTIVITY_CLOSING);
        }
    }

    protected void startSendSellAgainTask() {
        // Calls made while a task is running are ignored, not queued.
        if (mSellAgainTask == null) {
            mSellAgainTask = new SellAgainTask(null, this);
            mSellAgainTask.execute(mSellAgainData);
        }
    }
    
    @Override
    public void onTaskStart(TaskType iTaskType) {
        // Every task type counts toward the progress indicator, but only SELL_AGAIN changes the
        // update state.
        if (iTaskType == TaskType.SELL_AGAIN) {
            mDataUpdateState = DataState.UPDATING;
            mObserversManager.onDataUpdateStateChanged();
        }
        mTaskCounter.addTask();
    }

    @Override
    public void onTaskEnd(TaskType iTaskType, StateCode state) {
        if (iTaskType == TaskType.SELL_AGAIN) {
            if(state == StateCode.OK) {
                // The result is read from the task before the reference is cleared, and holds
                // whatever the bid system filled in.
                mResult = mSellAgainTask.getResult();
                mSellAgainTask = null;
                mDataState = DataState.INITED; 
                mDataUpdateState = DataState.UPDATED;
                mObserversManager.onDataStateChanged();
                mObserversManager.onDataUpdateStateChanged();
                KangurSystem.track("/SellAgain");
                // Message 1 is sent after both state notifications, so observers see UPDATED
                // before the result dialog appears.
                mObserversManager.onMessage(1);
            }
            else {
                mDataUpdateState = DataState.ERROR;
                mObserversManager.onDataUpdateStateChanged();
                // A fresh result with code 0 and a fixed fault text replaces the task's result.
                // The fragment's onMessage therefore always has a non-null result and takes its
                // failure branch.
                mResult = new SellAgainResult();
                mResult.setResultCode(0);
                mResult.setFaultString("Wystapil nieznany blad, sprobuj ponownie.");
                mObserversManager.onMessage(1);
            }
            // Cleared on both outcomes so the next sellAgain can start a new task.
            mSellAgainTask = null;
        }
        mTaskCounter.removeTask();
    }

    @Override
    public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
        // Cancellation sends no message, so no result dialog appears, and only the update state
        // moves to CANCELED.
        if (iTaskType == TaskType.SELL_AGAIN) {
            mSellAgainTask = null;            
            mDataUpdateState = DataState.CANCELED;
            mObserversManager.onDataUpdateStateChanged();
        }
        mTaskCounter.removeTask();
    }

    @Override
    public void registerObserver(ISellAgainDataObserver observer) {
        mObserversManager.addObserver(observer);
    }

    @Override
    public void unregisterObserver(ISellAgainDataObserver observer) {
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
    public ISellAgainData getSellAgainData() {
        return mSellAgainData;
    }
    
    @Override
    public void sellAgain() {
        startSendSellAgainTask();
        
    }

    @Override
    public SellAgainResult getResult() {
        
        return mResult;
    }


    /**
     * Counts running tasks. The first addTask shows the holder's progress indicator, and
     * removeTask hides it once the count drops below 1. Each task therefore needs one start and
     * one end or cancel to keep the count balanced.
     */
    class TaskCounter {
        Integer mCount = 0;
        ISellAgainDataHolder mDataHolder;
        
        TaskCounter(ISellAgainDataHolder dataHolder) {
            mDataHolder = dataHolder; 
        }
        
        void addTask() {
            mCount++;
            if (mCount > 0) {
                mDataHolder.showProgressIndicator(true);
            }
        }
        
        void removeTask() {
            mCount--;
            if (mCount < 1) {
                mDataHolder.showProgressIndicator(false);
            } 
        }
        void reset() {
            mDataHolder.showProgressIndicator(true);
            mCount = 0;
        }
        void updateState() {
            if (mCount < 1) {
                mDataHolder.showProgressIndicator(false);
            } 
            else {
                mDataHolder.showProgressIndicator(true);
            }
        }
    }    
}

/*
 * Sends one finish request off the UI thread. doInBackground passes the request fields to the bid
 * system's sellCancel call and keeps the result object it receives. Each lifecycle hook forwards
 * to the optional UI connector and to the state listener, tagged FINISH_ITEM, so the manager
 * learns of the start, end or cancellation. The manager reads the result through getResult once
 * the task ends.
 */
package mdis.kangur.sell.cancel;

import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.sell.cancel.FinishItemResult;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class FinishItemTask extends KangurTask<FinishItemData, String, StateCode> {

    private FinishItemResult mResult;

    public FinishItemTask(ITaskUIConnetcor uiConnetcor, ITaskStateChangedListener stateChangedListener) {
        super(uiConnetcor, stateChangedListener);
    }

    public FinishItemResult getResult() {
        return mResult;
    }
    
    @Override
    public StateCode doInBackground(FinishItemData ... params) {
        StateCode res = StateCode.OK;
        // The one-element array lets sellCancel hand back a result object alongside the StateCode
        // it returns.
        FinishItemResult[] refResult = new FinishItemResult[1]; 
        refResult[0] = new FinishItemResult();

        res = KangurSystem.getBidSystem().sellCancel(params[0].getAuctionId(), params[0].getCancelBids(), params[0].getReason(), refResult);
        
        // Stored for getResult, which the manager calls from onTaskEnd.
        mResult = refResult[0];  
        return res;
    }

    @Override
    public TaskType getTaskType() {
        return TaskType.FINISH_ITEM;
    }

    @Override
    public void onCancelled() {
        if(mUIConnetcor != null){
            mUIConnetcor.onCancel();
        }
        if(mStateChangedListener != null) {
            mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
        }
        super.onCancelled();
    }
    
    @Override
    public void onPostExecute(StateCode result) {
        if(mUIConnetcor != null){
            mUIConnetcor.onEnd();
        }
        if(mStateChangedListener != null) {
            mStateChangedListener.onTaskEnd(getTaskType(), result);
        }
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        if(mUIConnetcor != null){
            mUIConnetcor.onTaskStart();
        }
        if(mStateChangedListener != null) {
            mStateChangedListener.onTaskStart(TaskType.FINISH_ITEM);
        }
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(String... values) {
        if(mUIConnetcor != null){
            mUIConnetcor.setMessage(values[0]);
        }
        super.onProgressUpdate(values);
    }

    @Override
    public void onCancel(CancelReason iReason) {
        // Kept so onCancelled can report the same reason to the listener.
        mCancelReason = iReason;
        // Other reasons are reported from onCancelled.
        if(iReason == CancelReason.ACTIVITY_CLOSING) {
            if(mUIConnetcor != null){
                mUIConnetcor.onCancel();
            }
            if(mStateChangedListener != null){
                mStateChangedListener.onTaskCancelled(getTaskType(), iReason);
            }
        }
        // Both references are cleared after reporting. onCancelled checks them for null, so it
        // does not report the cancellation a second time.
        if(iReason == CancelReason.ACTIVITY_CLOSING) {
            mUIConnetcor = null;
            mStateChangedListener = null;
        }
        cancel(false);
    }
    
}

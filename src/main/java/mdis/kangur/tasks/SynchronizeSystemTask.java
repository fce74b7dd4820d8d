/*
 * Synchronizes eight auction lists in a fixed order in the background and reports start, progress
 * messages, end or cancellation to the UI connector and the state-changed listener. One
 * SynchronizeListener is registered with the state service for the whole run, and the task passes
 * itself to each synchronizeList call along with that listener. The flag behind isCanceled is set
 * only by onCancel.
 */
package mdis.kangur.tasks;

import android.util.Log;

import mdis.bidsystem.utils.SynchronizeListener;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;

public class SynchronizeSystemTask extends KangurTask<String, String,StateCode> implements CancelListener {

    /**
     * Set by onCancel before cancelling, so that onCancelled can pass the reason on to the
     * state-changed listener.
     */
    public CancelReason mCancelReason;
    /**
     * Volatile so that a write made in onCancel on one thread is seen by a thread that reads it
     * through isCanceled.
     */
    public volatile Boolean mCancelFlag = false;

    public SynchronizeSystemTask(ITaskUIConnetcor iUIConnector, ITaskStateChangedListener iStateChangedListener) {
        super(iUIConnector,iStateChangedListener);
    }

    @Override
    public StateCode doInBackground(String... params) {

        // One listener serves all eight list syncs. It is registered here and unregistered after
        // the last step.
        SynchronizeListener syncListener= new SynchronizeListener(this);
        KangurSystem.getStateService().reigsterObserver(syncListener);

        StateCode stateCode = KangurSystem.getAuctionsService().synchronizeList(ListType.WATCH,syncListener,this);
        // Each later list is synced only while every earlier one returned OK, so the first non-OK
        // code stops the chain and becomes the result. For example, if BID fails, WON through
        // NOT_SOLD are skipped and the BID code is returned and logged.
        if(stateCode == StateCode.OK)
            stateCode = KangurSystem.getAuctionsService().synchronizeList(ListType.WATCH_CL,syncListener,this);
        if(stateCode == StateCode.OK)
            stateCode = KangurSystem.getAuctionsService().synchronizeList(ListType.BID,syncListener,this);
        if(stateCode == StateCode.OK)
            stateCode =KangurSystem.getAuctionsService().synchronizeList(ListType.WON,syncListener,this);
        if(stateCode == StateCode.OK)
            stateCode = KangurSystem.getAuctionsService().synchronizeList(ListType.NOT_WON,syncListener,this);
        if(stateCode == StateCode.OK)
            stateCode = KangurSystem.getAuctionsService().synchronizeList(ListType.SELL,syncListener,this);
        if(stateCode == StateCode.OK)
            stateCode = KangurSystem.getAuctionsService().synchronizeList(ListType.SOLD,syncListener,this);
        if(stateCode == StateCode.OK)
            stateCode = KangurSystem.getAuctionsService().synchronizeList(ListType.NOT_SOLD,syncListener,this);

        // The chain above has no early return, so the unregister and the log run however many
        // lists were synced.
        KangurSystem.getStateService().unreigsterObserver(syncListener);
        Log.d("Kangur","Sync end: " + stateCode.toString());
        return stateCode;
    }

    @Override
    public TaskType getTaskType() {
        return TaskType.SYNCHRONIZE_SYSTEM;
    }

    @Override
    public void onCancelled() {
        if(mStateChangedListener != null)
            mStateChangedListener.onTaskCancelled(getTaskType(),mCancelReason);
        super.onCancelled();
    }

    public void onPostExecute(StateCode result) {
        mUIConnetcor.onEnd();
        if(mStateChangedListener != null)
            mStateChangedListener.onTaskEnd(getTaskType(),result);
        super.onPostExecute(result);
    }
    public void onPreExecute() {
        mUIConnetcor.onTaskStart();
        super.onPreExecute();
    }
    public void onProgressUpdate(String... values) {
        mUIConnetcor.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    /**
     * Stores the reason before anything else so onCancelled can report it. It then sets the flag
     * read by isCanceled and calls cancel with true, where the other tasks pass false.
     */
    public void onCancel(CancelReason iReason) {
        mCancelReason = iReason;
        mUIConnetcor.onCancel();
        mCancelFlag = true;
        cancel(true);
    }

    @Override
    public Boolean isCanceled() {
        return mCancelFlag;
    }
}

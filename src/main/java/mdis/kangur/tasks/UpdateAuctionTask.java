/*
 * Refreshes one auction by ID in the background through the auctions service. A
 * SynchronizeListener stays registered with the state service from the start of that work until
 * onPostExecute or onCancelled unregisters it. The list type is fixed at construction, and the ID
 * is kept so callers can read it with getAuctionID after the task ends.
 */
package mdis.kangur.tasks;

import mdis.bidsystem.utils.SynchronizeListener;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;

public class UpdateAuctionTask extends KangurTask<Long, String, StateCode> {

    private ListType mListType;
    private Long mAuctionID;

    private SynchronizeListener mListener;

public UpdateAuctionTask(ITaskUIConnetcor iUIConnector,ITaskStateChangedListener iStateChangedListener,ListType iListType) {
    super(iUIConnector,iStateChangedListener);

    mListType = iListType;

}

    @Override
    public StateCode doInBackground(Long... params) {
        // Only the first ID is used. It is stored so a listener handling the end of the task can
        // ask which auction was updated.
        mAuctionID = params[0];

        // The listener is not unregistered in this method; that happens in onPostExecute or
        // onCancelled, so the observer covers the whole task.
        mListener = new SynchronizeListener(this);
        KangurSystem.getStateService().reigsterObserver(mListener);
        StateCode stateCode= KangurSystem.getAuctionsService().updateAuction(params[0]);

        return stateCode;
    }

    @Override
    public TaskType getTaskType() {
        return TaskType.UPDATE_AUCTION;
    }

    public Long getAuctionID() {
        return mAuctionID;
    }


    @Override
    public void onCancelled() {

        mUIConnetcor.onCancel();

        if(mStateChangedListener != null)
            mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);

        // Matches the unregister in onPostExecute so the observer is also removed when the task
        // ends by cancellation.
        KangurSystem.getStateService().unreigsterObserver(mListener);

        super.onCancelled();
    }

    @Override
    public void onPostExecute(StateCode result) {
        mUIConnetcor.onEnd();

        if(mStateChangedListener != null)
            mStateChangedListener.onTaskEnd(getTaskType(), result);

        KangurSystem.getStateService().unreigsterObserver(mListener);
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        mUIConnetcor.onTaskStart();
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(String... values) {
        mUIConnetcor.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    public void onCancel(CancelReason iReason) {
        mCancelReason = iReason;
        mUIConnetcor.onCancel();

        // Passes false to cancel. The UI connector's onCancel is reached both here and again from
        // onCancelled, which also reports the stored reason to the listener.
        cancel(false);
    }
}

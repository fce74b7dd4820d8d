/*
 * Asks the auctions service, in the background, to watch one auction. It keeps the auction ID,
 * plus an error description the service can fill through a one-element array, for callers to read
 * after the task ends. onCancel notifies the UI connector and the listener immediately and sets a
 * flag so that onCancelled does not notify them again.
 */
package mdis.kangur.tasks;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;

public class WatchAuctionTask extends KangurTask<Auction, String, StateCode> {

    private Long mAuctionID;
    /**
     * A one-element array lets watchAuction write error text back to the task; getErrDesc returns
     * slot 0.
     */
    private String mErrDesc[] = new String[1];

    private boolean mCancelNotified;

    public WatchAuctionTask(ITaskUIConnetcor iUIConnector, ITaskStateChangedListener iStateChangedListener) {
        super(iUIConnector, iStateChangedListener);
    }

    @Override
    public StateCode doInBackground(Auction... params) {

        mAuctionID = params[0].getID();

        // Cleared before the call, so getErrDesc returns an empty string rather than null if the
        // service writes nothing.
        mErrDesc[0] = "";

        return KangurSystem.getAuctionsService().watchAuction(params[0], mErrDesc);
    }

    @Override
    public TaskType getTaskType() {
        return TaskType.WATCH_AUCTION;
    }

    public Long getAuctionID() {
        return mAuctionID;
    }

    public String getErrDesc() {
        return mErrDesc[0];
    }

    @Override
    public void onCancelled() {

        // Skipped once onCancel has run, because onCancel already sent onCancel and
        // onTaskCancelled for this cancellation.
        if(mUIConnetcor != null && !mCancelNotified)
            mUIConnetcor.onCancel();

        if(mStateChangedListener != null && !mCancelNotified)
            mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);

        super.onCancelled();
    }

    @Override
    public void onPostExecute(StateCode result) {

        if(mUIConnetcor != null)
            mUIConnetcor.onEnd();

        if(mStateChangedListener != null)
            mStateChangedListener.onTaskEnd(getTaskType(), result);

        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {

        if(mUIConnetcor != null)
            mUIConnetcor.onTaskStart();

        if(mStateChangedListener != null)
            mStateChangedListener.onTaskStart(TaskType.WATCH_AUCTION);

        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(String... values) {

        if(mUIConnetcor != null)
            mUIConnetcor.setMessage(values[0]);

        super.onProgressUpdate(values);
    }

    @Override
    public void onCancel(CancelReason iReason) {

        mCancelReason = iReason;
        mCancelNotified = true;

        if(mUIConnetcor != null)
            mUIConnetcor.onCancel();

        if(mStateChangedListener != null)
            mStateChangedListener.onTaskCancelled(getTaskType(), iReason);

        // With both references dropped, the null checks in every later callback of this task turn
        // that callback into a no-op.
        if(iReason == CancelReason.ACTIVITY_CLOSING) {
            mUIConnetcor = null;
            mStateChangedListener = null;
        }

        cancel(false);
    }
}

/*
 * Background job that fetches the post-buy list for one auction and reports its lifecycle. The
 * auction id comes from the constructor, not from execute's arguments. doInBackground turns a
 * BidSystemException into its state code and otherwise returns OK. Callbacks notify the optional
 * UI connector, then the state-changed listener, with onTaskStart, onTaskEnd or onTaskCancelled,
 * and getAttributesList hands out the fetched list afterwards.
 */
package mdis.kangur.postbuy;

import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.postbuy.PostBuyInfoList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class LoadPostBuyTask extends KangurTask<Integer, String, StateCode> {
    private Long mAuctionId;
    private PostBuyInfoList mPostBuyInfoList;

    /**
     * catId is stored as the auction id that the fetch uses.
     */
    public LoadPostBuyTask(ITaskUIConnetcor uiConnector, ITaskStateChangedListener listener, Long catId)
    {
        super(uiConnector, listener);
        mAuctionId = catId;
    }

    // LoadPostBuyTask ----------------------------------------------------------------------------------
    @Override
    public StateCode doInBackground(Integer... args)
    {
        // OK is the default; only a thrown BidSystemException replaces it, and then the list is
        // left unassigned.
        StateCode stateCode = StateCode.OK;
        try {
            mPostBuyInfoList = KangurSystem.getBidSystem().getPostBuyData(mAuctionId);
        } catch(BidSystemException e){
            stateCode = e.mStateCode;
        }
        return stateCode;
    }

    /**
     * Null before the task completes or when the fetch threw.
     */
    public PostBuyInfoList getAttributesList()
    {
        return mPostBuyInfoList;
    }

    @Override
    public TaskType getTaskType()
    {
        return TaskType.POSTBUY_INFO;
    }

    // UserTask -------------------------------------------------------------------------------------------------
    @Override
    public void onCancelled()
    {
        if (mUIConnetcor != null)
            mUIConnetcor.onCancel();
        if (mStateChangedListener != null)
            mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
        super.onCancelled();
    }

    @Override
    public void onPostExecute(StateCode result)
    {
        if (mUIConnetcor != null)
            mUIConnetcor.onEnd();
        if (mStateChangedListener != null)
            mStateChangedListener.onTaskEnd(getTaskType(), result);
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute()
    {
        if (mUIConnetcor != null)
        {
            mUIConnetcor.onTaskStart();
        }
        if (mStateChangedListener != null)
            mStateChangedListener.onTaskStart(TaskType.POSTBUY_INFO);
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(String... values)
    {
        if (mUIConnetcor != null)
            mUIConnetcor.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    public void onCancel(CancelReason iReason)
    {
        // Kept so onCancelled reports the same reason; for ACTIVITY_CLOSING the connector and
        // listener are notified here and then dropped, so later callbacks skip them.
        mCancelReason = iReason;

        if (mUIConnetcor != null)
            mUIConnetcor.onCancel();
        if (mStateChangedListener != null)
            mStateChangedListener.onTaskCancelled(getTaskType(), iReason);

        if (iReason == CancelReason.ACTIVITY_CLOSING)
        {
            mUIConnetcor = null;
            mStateChangedListener = null;
        }

        cancel(false);
    }
}

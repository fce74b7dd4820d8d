/*
 * Runs one sell-again request off the UI thread and reports its lifecycle to the optional UI
 * connector and state listener. doInBackground passes the first SellAgainData's fields to the bid
 * system, which writes into a one-element array used as an out parameter. The result is kept for
 * getResult, and onPostExecute hands the returned StateCode to the listener's onTaskEnd.
 * SellAgainDataManager creates it with a null connector.
 */
package mdis.kangur.sell.again;

import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.sell.again.SellAgainResult;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class SellAgainTask extends KangurTask<SellAgainData, String, StateCode>{
    
    /**
     * Null until doInBackground has finished.
     */
    private SellAgainResult mResult;
    
    public SellAgainTask(ITaskUIConnetcor iUIConnetcor, ITaskStateChangedListener iStateChangedListener) {
	super(iUIConnetcor, iStateChangedListener);
    }
    
    public SellAgainResult getResult() {
	return mResult;
    }

    @Override
    public StateCode doInBackground(SellAgainData... params) {
        StateCode state = StateCode.OK;
        // The array is pre-filled so the callee always has a result object to write into.
        SellAgainResult[] result = new SellAgainResult[1];
        result[0] = new SellAgainResult();
        state = KangurSystem.getBidSystem().sellAgain(params[0].getAuctionId(), params[0].getStartTime(), 
                params[0].getDuration(), params[0].getOptions(), params[0].getLocalId(), result);
        mResult = result[0];
        return state;
    }

    @Override
    public TaskType getTaskType() {
        return TaskType.SELL_AGAIN;
    }

    @Override
    public void onCancelled() {
        if (mUIConnetcor != null) {
            mUIConnetcor.onCancel();
        }
        if (mStateChangedListener != null) {
            mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
        }
        super.onCancelled();
    }

    @Override
    public void onPostExecute(StateCode result) {
	if (mUIConnetcor != null) {
	    mUIConnetcor.onEnd();
	}
	if (mStateChangedListener != null) {
	    mStateChangedListener.onTaskEnd(getTaskType(), result);
	}
	super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
	if (mUIConnetcor != null) {
	    mUIConnetcor.onTaskStart();
	}
	if (mStateChangedListener != null) {
	    // Notifies the listener before the background work begins, which lets the manager mark
	    // UPDATING and raise the progress indicator.
	    mStateChangedListener.onTaskStart(TaskType.SELL_AGAIN);
	}
	super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(String... values) {
	if (mUIConnetcor != null) {
	    mUIConnetcor.setMessage(values[0]);
	}
	super.onProgressUpdate(values);
    }

    @Override
    public void onCancel(CancelReason iReason) {
	mCancelReason = iReason;
	if (mUIConnetcor != null) {
	    mUIConnetcor.onCancel();
	}
	if (mStateChangedListener != null) {
	    mStateChangedListener.onTaskCancelled(getTaskType(), iReason);
	}
	// On ACTIVITY_CLOSING both references are dropped after notifying, so any later onCancelled
	// finds them null and reports nothing more.
	if (iReason == CancelReason.ACTIVITY_CLOSING) {
	    mUIConnetcor = null; 
	    mStateChangedListener = null; 
	}
	this.cancel(false);
    }
}

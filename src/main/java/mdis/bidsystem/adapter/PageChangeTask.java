/*
 * Background task that loads one auction list of a fixed type and reports its lifecycle.
 * doInBackground builds and loads a fresh AuctionsList from the first parameter, and the owner
 * collects it once through getAuctionsList. Start, end and cancel are forwarded to the UI
 * connector. End and cancellation also reach the optional state listener, tagged as a page-change
 * task.
 */
package mdis.bidsystem.adapter;

import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.AuctionsList;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

/**
 * Klasa definiująca zadanie odświeżenia listy aukcji po zmianie strony.
 */
//==============================================================================
public class PageChangeTask extends KangurTask<Integer, String, StateCode>
{
//==============================================================================
    private AuctionsList mAuctionsList = null;
    /**
     * List type given to each AuctionsList this task creates.
     */
    private ListType mListType = null;
//------------------------------------------------------------------------------
    public PageChangeTask(ListType eListType, ITaskUIConnetcor mUIConnetcor, ITaskStateChangedListener mStateChangedListener)
    {
        super(mUIConnetcor, mStateChangedListener);
        mListType = eListType;
    }
//------------------------------------------------------------------------------
    public AuctionsList getAuctionsList()
    {
        AuctionsList aux = mAuctionsList;
        // Hands the loaded list over once; a second call returns null until another load runs.
        mAuctionsList = null;
        return aux;
    }
//------------------------------------------------------------------------------
    @Override
    //  Operation to perform in background thread
    public StateCode doInBackground(Integer... iParams)
    {
        // The result is OK whenever load returns normally.
        StateCode eResult = StateCode.OK;
        
        mAuctionsList = new AuctionsList(mListType);
        // The first parameter goes to load; calling with no parameters throws
        // ArrayIndexOutOfBoundsException.
        mAuctionsList.load(iParams[0]);
        
        return eResult;
    }
//------------------------------------------------------------------------------
    protected void onProgressUpdate(Integer... params)
    {
        // Postep nie jest raportowany
    }
//------------------------------------------------------------------------------
    @Override
    public void onPreExecute()
    {
        // The UI connector hears of the start before the inherited pre-execute step runs.
        mUIConnetcor.onTaskStart();
        super.onPreExecute();
    }
//------------------------------------------------------------------------------
    @Override
    public void onPostExecute(StateCode eResult)
    {
        // The progress UI is stopped first, then the listener, if any, gets the task type and
        // result.
        mUIConnetcor.onEnd();
        if(mStateChangedListener != null)
        {
            mStateChangedListener.onTaskEnd(getTaskType(), eResult);
        }
    }
//------------------------------------------------------------------------------
    @Override
    public void onCancelled()
    {
        if(mStateChangedListener != null)
        {
            // mCancelReason is inherited from KangurTask, not set in this class.
            mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
        }
        super.onCancelled();
    }
//------------------------------------------------------------------------------
    @Override
    public TaskType getTaskType()
    {
        return TaskType.PAGE_CHANGE;
    }
//------------------------------------------------------------------------------
    @Override
    public void onCancel(CancelReason iReason)
    {
        // Progress UI is stopped before the task itself is cancelled; listener notification
        // follows in onCancelled.
        mUIConnetcor.onCancel();
        cancel(true);
    }
//------------------------------------------------------------------------------
}
//==============================================================================

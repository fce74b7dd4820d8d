/*
 * Maps task lifecycle events onto the adapter's progress indicator for one change type fixed at
 * construction. A task start starts the indicator, and both a normal end and a cancel stop it. The
 * task type is only stored and handed back, while messages and progress values are ignored.
 */
package mdis.bidsystem.adapter;

import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

/**
 * Klasa łącząca obiekt implementujący zadanie {@link PageChangeTask}
 * z widokiem wyświetlającym listę aukcji.
 */
//==============================================================================
public class PageChangeTaskUIConnector implements ITaskUIConnetcor
{
//==============================================================================
    private DCAdapterAuctionsList mDCAdapter = null;
    
    private TaskType mTaskType;
    private ITaskCancelListener mCancelListener = null;
    /**
     * Passed unchanged to each startProgress and stopProgress call.
     */
    private DCAdapterAuctionsList.ChangeType mChangeType = null;
//------------------------------------------------------------------------------
    public PageChangeTaskUIConnector(DCAdapterAuctionsList DCAdapter, DCAdapterAuctionsList.ChangeType changeType)
    {
        mDCAdapter = DCAdapter;
        mChangeType = changeType;
    }
//------------------------------------------------------------------------------
    @Override
    public mdis.kangur.tasks.TaskType getTaskType()
    {
        // Null until setTaskType is called.
        return mTaskType;
    }
//------------------------------------------------------------------------------
    @Override
    public void onCancel()
    {
        // Cancel and normal end stop the same progress, so either outcome leaves the indicator
        // off.
        mDCAdapter.stopProgress(mChangeType);
    }
//------------------------------------------------------------------------------
    @Override
    public void onEnd()
    {
        mDCAdapter.stopProgress(mChangeType);
    }
//------------------------------------------------------------------------------
    @Override
    public void onTaskStart()
    {
        // Invoked by PageChangeTask before its background work starts.
        mDCAdapter.startProgress(mChangeType);
    }
//------------------------------------------------------------------------------
    @Override
    public void setCancelListener(ITaskCancelListener cancelListener)
    {
        mCancelListener = cancelListener;
    }
//------------------------------------------------------------------------------
    @Override
    public void setMessage(String msg)
    {
    }
//------------------------------------------------------------------------------
    @Override
    public void setProgress(Integer iProgress)
    {
    }
//------------------------------------------------------------------------------
    @Override
    public void setTaskType(TaskType taskType)
    {
        mTaskType = taskType;
    }
//------------------------------------------------------------------------------
}
//==============================================================================

package mdis.kangur.tasks;

import mdis.bidsystem.utils.UserTask;

/**
 * Base class for the app's tasks. The constructor links the connector's cancel action back to this
 * task.
 */
public abstract class KangurTask<Params, Progress, Result> extends UserTask<Params, Progress, Result> implements ITaskCancelListener
{
	// UI connector of the task
	// provides methods for setting the UI control 
	// while some events from the task (for example onStart, onEnd, onCancel)  
	protected ITaskUIConnetcor mUIConnetcor;
	// Listener for the task state changes
	protected ITaskStateChangedListener mStateChangedListener;
	// Cancel reason
	protected CancelReason mCancelReason;
	
	public KangurTask(ITaskUIConnetcor aUIConnetcor,
			ITaskStateChangedListener aStateChangedListener)
	{
		this.mUIConnetcor = aUIConnetcor;
		this.mStateChangedListener = aStateChangedListener;
		if(mUIConnetcor!=null)
		{
			mUIConnetcor.setCancelListener(this);
			// getTaskType runs in this constructor before any subclass field is assigned, so
			// overrides must return a constant.
			mUIConnetcor.setTaskType(getTaskType());
		}
	}
	
	public abstract TaskType getTaskType();
}

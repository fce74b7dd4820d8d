/*
 * Callbacks through which a task reports its start, its cancellation with a reason, and its end
 * with the resulting StateCode to an owner such as a manager.
 */
package mdis.kangur.tasks;

import mdis.bidsystem2.kern.StateCode;

public interface ITaskStateChangedListener 
{
	public Integer CANCEL_REASON_USER = 1;
	public Integer CANCEL_REASON_ACTIVITY_STOP = 2;
	// on start
	void onTaskStart(TaskType iTaskType);
	// on task cancelled
	void onTaskCancelled (TaskType eTaskType, CancelReason iReason);
	// on end
	void onTaskEnd (TaskType eTaskType, StateCode state);
}

/*
 * Lets a task drive its on-screen feedback through progress, messages, start, end and cancel, and
 * hands the connector the task to cancel.
 */
package mdis.kangur.tasks;

public interface ITaskUIConnetcor 
{
	public void setProgress(Integer iProgress);
	public void setMessage(String aMessage);
	public void onCancel();
	public void onTaskStart();
	public void onEnd();
	public void setTaskType(TaskType iTaskType);
	public TaskType getTaskType();
	public void setCancelListener(ITaskCancelListener iCancelListener);
}

/*
 * Receives a cancel request with its CancelReason, such as one from a progress dialog.
 */
package mdis.kangur.tasks;

public interface ITaskCancelListener 
{
	public void onCancel(CancelReason iReason);
}

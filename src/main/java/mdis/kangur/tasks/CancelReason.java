package mdis.kangur.tasks;

/**
 * Tells the reasons why the action was cancelled 
 */
public enum CancelReason {
		/**
		 * Sent when the user cancels the progress dialog.
		 */
		CANCEL_BUTTON,
		/**
		 * Tasks drop their UI and listener on this reason.
		 */
		ACTIVITY_CLOSING,
		TASK_CHANGED
}

/*
 * Gives fragments the shared message data manager and progress-indicator control.
 */
package mdis.kangur.message;

public interface IMessageDataHolder {
	
	public IMessageDataManager getMessageDataManager();
	public void showProgressIndicator(boolean isShow);
	
}

/*
 * Callbacks fired when the message data state or the send state changes.
 */
package mdis.kangur.message;

public interface IMessageDataObserver {

	public void onDataStateChanged();
	public void onDataUpdateStateChanged();
	
}

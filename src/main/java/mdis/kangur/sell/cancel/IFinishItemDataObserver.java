/*
 * Callbacks for data-state and request-state changes, and for a finished request's message.
 */
package mdis.kangur.sell.cancel;

public interface IFinishItemDataObserver {
    
    void onDataStateChanged();
    void onDataUpdateStateChanged();
    void onMessage(Integer message);

}

/*
 * Callbacks fired when manager states change or a result message is ready.
 */
package mdis.kangur.sell.again;

public interface ISellAgainDataObserver {
    void onDataStateChanged();
    void onDataUpdateStateChanged();
    void onMessage(Integer messageId);
}

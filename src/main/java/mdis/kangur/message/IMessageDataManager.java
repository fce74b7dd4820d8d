/*
 * Contract for the shared message state: observers subscribe for change callbacks, read the two
 * state values and the message data, then request a send.
 */
package mdis.kangur.message;

import mdis.bidsystem2.message.IMessageData;
import mdis.kangur.auctiondata.DataState;

public interface IMessageDataManager {
	
	public void registerObserver(IMessageDataObserver observer);
	public void unregisterObserver(IMessageDataObserver observer);

	public DataState getDataState();
    public DataState getDataUpdateState();

    public IMessageData getMessageData();
    
    public void sendMessage();	
	
}

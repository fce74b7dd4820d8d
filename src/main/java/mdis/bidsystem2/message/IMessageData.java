/*
 * Contract for message data: get and set an auction id, integer options and text.
 */
package mdis.bidsystem2.message;

public interface IMessageData {

	public abstract void setAuctionId(Long value);
	public abstract Long getAuctionId();

	public abstract void setOptions(Integer value);
	public abstract Integer getOption();

	public abstract void setText(String aText);
	public abstract String getText();

}

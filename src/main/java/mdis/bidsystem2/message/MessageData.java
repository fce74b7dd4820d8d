/*
 * Serializable holder for a message about an auction: the auction id, an integer of options and
 * the text. The getters and setters from IMessageData access these fields with no checks, so null
 * values are stored as given.
 */
package mdis.bidsystem2.message;

import java.io.Serializable;

public class MessageData implements Serializable, IMessageData{

	/**
	 * Kept fixed so that streams written earlier still deserialize after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -4603674495400754505L;
	

	/**
	 * Defaults before any setter runs: auction id 1, options 0 and empty text.
	 */
	Long mAuctionId = 1L;
	Integer mOptions = 0;
	String mText = "";

	/* (non-Javadoc)
	 * @see mdis.bidsystem2.message.IMessageData#setAuctionId(java.lang.Long)
	 */
	@Override
	public void setAuctionId( Long value ){
		mAuctionId = value;
	}
	
	/* (non-Javadoc)
	 * @see mdis.bidsystem2.message.IMessageData#getAuctionId()
	 */
	@Override
	public Long getAuctionId(){
		return mAuctionId;
	}
	
	/* (non-Javadoc)
	 * @see mdis.bidsystem2.message.IMessageData#setOptions(java.lang.Integer)
	 */
	@Override
	public void setOptions( Integer value ){
		mOptions = value;
	}
	
	/* (non-Javadoc)
	 * @see mdis.bidsystem2.message.IMessageData#getOption()
	 */
	@Override	
	public Integer getOption(){
		return mOptions;
	}
	
	/* (non-Javadoc)
	 * @see mdis.bidsystem2.message.IMessageData#setText(java.lang.String)
	 */
	@Override	
	public void setText( String aText){
		mText = aText;
	}

	/* (non-Javadoc)
	 * @see mdis.bidsystem2.message.IMessageData#getText()
	 */
	@Override	
	public String getText(){
		return mText;
	}
}

/*
 * Holds one auction attribute as a name with two string values, serializable with the auction.
 */
package mdis.bidsystem2.kern;

import java.io.Serializable;

public class AuctionAttribute implements Serializable
	{
	public String mName;
	public String mValue1;
	public String mValue2;
	
	public AuctionAttribute(String name, String value1, String value2) {
		mName = name;
		mValue1 = value1;
		mValue2 = value2;
	}
}

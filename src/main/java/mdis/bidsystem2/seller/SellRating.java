/*
 * Serializable pair of a title and a float rating, both public fields.
 */
package mdis.bidsystem2.seller;

import java.io.Serializable;

public class SellRating implements Serializable {
	public String mTitle;
	public Float mRating;
}

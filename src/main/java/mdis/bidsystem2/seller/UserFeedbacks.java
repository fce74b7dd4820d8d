/*
 * Serializable feedback counters; SellerInfo adds up mAll across three instances for its positive
 * share.
 */
package mdis.bidsystem2.seller;

import java.io.Serializable;

public class UserFeedbacks implements Serializable {
	public Integer mAll;
	public Integer mLastMonth;
	public Integer mLastWeek;
	public Integer mBuyItems;
	public Integer mSoldItems;

}

/*
 * Plain record of one favourite seller, whose loaded and status flags start false.
 */
package mdis.bidsystem2.favorit;

public class FavoritSellerInfo {

	public Long mId;
	public String mLogin;
	public Boolean mLoaded = false;
	public Boolean mStatus = false;
	public Integer mCountry;
}

/*
 * Declares an empty public class with no fields or methods.
 */
package mdis.kangur.listing.helpers;

public class AuctionListingViews {
	
}

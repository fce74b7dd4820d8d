/*
 * A Vector of SellRating entries with no added state or behaviour.
 */
package mdis.bidsystem2.seller;

import java.util.Vector;

public class SellerRatingsList extends Vector<SellRating> {

}

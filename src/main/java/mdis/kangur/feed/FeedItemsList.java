/*
 * Synchronized Vector of feed items, held by the adapter in arrival order.
 */
package mdis.kangur.feed;

import java.util.Vector;

public class FeedItemsList extends Vector<FeedItemInfo> {

}

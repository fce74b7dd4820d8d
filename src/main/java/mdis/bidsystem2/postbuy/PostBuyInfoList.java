/*
 * A Vector of PostBuyInfo records with no added state or behaviour.
 */
package mdis.bidsystem2.postbuy;

import java.util.Vector;

public class PostBuyInfoList extends Vector <PostBuyInfo>{

}

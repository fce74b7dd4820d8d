/*
 * Serializable Vector of auction attributes, adding no behavior of its own.
 */
package mdis.bidsystem2.kern;

import java.io.Serializable;
import java.util.Vector;

public class AuctionAttributesList extends Vector<AuctionAttribute>
	implements	Serializable
{

}

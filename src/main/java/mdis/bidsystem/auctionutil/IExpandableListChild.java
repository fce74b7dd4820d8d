/*
 * Marker type for child rows; it adds nothing to the shared element contract.
 */
package mdis.bidsystem.auctionutil;

public interface IExpandableListChild extends IExpandableListElement
{

}

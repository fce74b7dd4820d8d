/*
 * Declares an empty class with no fields or methods.
 */
package mdis.kangur.bid;

public class BidTaskUIConnector {

}

/*
 * Callback fired after the user saves a new set of active feed filters.
 */
package mdis.kangur.feed;

public interface IFeedChangeListener {
	
	public void onListChange();

}

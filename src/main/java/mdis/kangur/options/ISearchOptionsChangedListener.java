/*
 * Callback contract invoked after the user confirms changed search or sort options in a dialog.
 */
package mdis.kangur.options;

public interface ISearchOptionsChangedListener {
	void onSearchOptionsChanged();
}

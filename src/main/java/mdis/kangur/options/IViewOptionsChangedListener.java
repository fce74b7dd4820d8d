/*
 * Callback contract with a single no-argument method, called when view options change.
 */
package mdis.kangur.options;

public interface IViewOptionsChangedListener {
	void onViewOptionsChanged();
}

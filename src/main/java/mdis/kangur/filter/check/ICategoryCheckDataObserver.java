/*
 * Callbacks fired by ObserversManager when the check's data state or update state changes.
 */
package mdis.kangur.filter.check;

public interface ICategoryCheckDataObserver
{
	public void onCheckDataStateChanged();
	public void onCheckDataUpdateStateChanged();
}

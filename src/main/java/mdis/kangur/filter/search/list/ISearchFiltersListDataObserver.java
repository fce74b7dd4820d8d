/*
 * Notified by the data manager when its data or update state changes.
 */
package mdis.kangur.filter.search.list;

public interface ISearchFiltersListDataObserver 
{
	public void onDataStateChanged();
	public void onDataUpdateStateChanged();
	public void onMessage(Integer msgID);
}

/*
 * Implemented by the host activity so the list fragment can reach the data manager and toggle
 * progress.
 */
package mdis.kangur.filter.search.list;

public interface ISearchFiltersListDataHolder 
{
	public ISearchFiltersListDataManager getSearchFiltersDataManager(); 
	public void showProgressIndicator(boolean show);
}

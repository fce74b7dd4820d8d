/*
 * Change callbacks that carry no data; receivers query the manager for the new state.
 */
package mdis.kangur.favorit;

public interface IFavoritDataObserver 
{
	public void onFavoritSellersListDataStateChanged();
	public void onCategoriesListDataStateChanged();
	public void onFavoritSellersListDataUpdateStateChanged();
	public void onCategoriesListDataUpdateStateChanged();
}

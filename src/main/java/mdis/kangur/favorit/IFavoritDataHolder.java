/*
 * Host activity contract: supplies the favourites data manager and toggles the progress display.
 */
package mdis.kangur.favorit;

public interface IFavoritDataHolder 
{
	public IFavoritDataManager getFavoritDataManager();
	public void showProgressIndicator(Boolean iNeedShow);
}

package mdis.kangur.search3;

public interface ISearchManager {
	/**
	 * The activity passes fromCatId -1 when a saved filter opens its list directly.
	 */
	void showAuctionsList(Integer catId, Integer fromCatId, Boolean bRemoveLastFragment, String catPath);
}

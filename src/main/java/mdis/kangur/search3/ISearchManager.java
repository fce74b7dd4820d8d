package mdis.kangur.search3;

public interface ISearchManager {
	/**
	 * The activity passes pos -1 when a saved filter opens its list directly.
	 */
	void showAuctionsList(Integer catId, Integer pos, Boolean bVisible, String categoryPath);
}

/*
 * Callbacks from the auction listing to its host: view options request, image choice or cancel,
 * list shown, and access to the data manager.
 */
package mdis.kangur.listing;

import android.graphics.Bitmap;

public interface IAuctionsListingDataHolder
{
	void onViewOptionsRequest();
	void onAuctionImageSelected(Bitmap bitmap);
	void onAuctionImageCancel();
	void onAuctionsListShown(Integer selectedTabPage, String mAuctionsListTag);
	IAuctionsListingDataManager getAuctionsListDataManager();
}

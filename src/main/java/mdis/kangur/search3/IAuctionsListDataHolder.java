/*
 * Implemented by NewSearchActivity to hand out its data manager, receive list-shown events, open
 * search options and take image choices.
 */
package mdis.kangur.search3;

import android.graphics.Bitmap;

public interface IAuctionsListDataHolder {
	IAuctionsListDataManager getAuctionsListDataManager();
	void onAuctionsListShown(Integer categoryId);
	void searchOptionsRequest();

	public void onAuctionImageSelected(Bitmap scaledBitmap);
	public void onAuctionImageCancel();
}

/*
 * Checks that the gallery screen shows an auction's two photos, whether its Intent carries the
 * image URLs or only the auction id. Both tests share one helper that starts the activity, waits
 * until the gallery adapter holds two images, and checks that the second image has a drawable.
 */
package mdis.kangur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.Vector;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.kern.KangurSystem;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The photos of an auction, downloaded from the server. */
public class AuctionGalleryActivityTest extends KangurTestBase {

	private static void showsTwoPhotos(Intent intent) throws Exception {
		// setup() takes the activity through to resumed, but the photos arrive later, so the
		// adapter count is polled rather than checked at once.
		final AuctionGalleryActivity activity = Robolectric.buildActivity(AuctionGalleryActivity.class, intent).setup().get();

		final Gallery gallery = (Gallery) activity.findViewById(R.id.galleryView);
		waitFor(() -> gallery.getAdapter().getCount() == 2);
		assertNotNull(((ImageView) gallery.getAdapter().getView(1, null, gallery)).getDrawable());
	}

	@Test
	public void showsThePhotosOfTheUrlsItIsGiven() throws Exception {
		Vector<Auction> auction = new Vector<Auction>();
		auction.add(new Auction());
		auction.get(0).setId(2001L);
		// updateAuction fills the bare auction with id 2001 from the server, which gives the URLs
		// the first test passes on.
		KangurSystem.getAuctionsService().updateAuction(auction);
		assertEquals(2, auction.get(0).getImageUrls().size());

		showsTwoPhotos(new Intent().putExtra("mImageUrls", auction.get(0).getImageUrls()));
	}

	@Test
	public void withoutUrlsReadsThemByTheAuctionId() throws Exception {
		showsTwoPhotos(new Intent().putExtra(KangurSystem.EXTRA_AUCTION_ID, 2001L));
	}
}

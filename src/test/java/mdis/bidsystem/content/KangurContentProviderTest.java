/*
 * Drives the auction content provider through the application's ContentResolver, using the same
 * URIs and ContentValues the managers use. Auctions are stored once and linked to named lists by
 * paths of the form auctions/lists/<list>/<id>. Count, paged, nothumbs and widget paths read those
 * links back, while thumbs and categoryfilters are tables of their own. Each test starts from the
 * store the base class prepares.
 */
package mdis.bidsystem.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.KangurTestBase;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.TemporaryAuctionsList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The local store as the app's managers use it, through the provider Android registers from the manifest. */
public class KangurContentProviderTest extends KangurTestBase {

	/**
	 * Every URI in the tests is this prefix followed by a provider path.
	 */
	private static final String BASE = "content://" + AuctionProviderMetaData.AUTHORITY + "/";

	private static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** The given column of every row the URI gives. */
	private static List<String> column(String path, String column) {
		// Only the one column is projected, so getString(0) reads it; the cursor is closed before
		// returning, and no rows give an empty list.
		Cursor cursor = resolver().query(Uri.parse(BASE + path), new String[] { column }, null, null, null);
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext())
			values.add(cursor.getString(0));
		cursor.close();
		return values;
	}

	private static void insert(String list, Auction auction) {
		// The path names the list and the auction id, and the values come from createContent, so a
		// row is stored exactly as the managers would store it.
		resolver().insert(Uri.parse(BASE + "auctions/lists/" + list + "/" + auction.getID()),
				KangurSystem.getAuctionsManager().createContent(auction));
	}

	@Test
	public void anAuctionIsStoredOnceAndSharedByItsLists() throws Exception {
		Auction auction = KangurSystem.getBidSystem().getAuction(2001L, false);
		auction.setWidgetId(4);

		// The same auction goes into two lists, and twice into one of them.
		insert("watch", auction);
		insert("widget", auction);
		insert("widget", auction);

		// The widget list counts 1 although the auction was inserted twice, so a repeated insert
		// into a list adds no second link.
		assertEquals("[1]", column("auctions/lists/widget/count", "record_count").toString());
		// auctions/widget/4 finds the row by the widget id set on the auction before it was
		// inserted.
		assertEquals("[Nokia Lumia 800 smartphone, black]", column("auctions/widget/4", "Name").toString());
		// Removing the watch link leaves the auction row in place, and both the widget list and
		// the plain auctions/2001 path still find it.
		resolver().delete(Uri.parse(BASE + "auctions/lists/watch/2001"), null, null);
		assertEquals("[0]", column("auctions/lists/watch/count", "record_count").toString());
		assertEquals("[2001]", column("auctions/lists/widget", "id").toString());
		assertEquals("[2001]", column("auctions/2001", "id").toString());
	}

	@Test
	public void aStoredAuctionIsReadBackWithItsStartTime() throws Exception {
		Auction auction = KangurSystem.getBidSystem().getAuction(2001L, false);
		KangurSystem.getAuctionsManager().addAuction(auction, ListType.WATCH);
		new TemporaryAuctionsList().add(auction);

		assertTrue(auction.getStartTime() > 0);
		// The stored list and the temporary list give back the same start time, so the value is
		// not changed on the way in or on the way out.
		assertEquals(auction.getStartTime(), KangurSystem.getAuctionsManager().getAuction(2001L).getStartTime());
		assertEquals(auction.getStartTime(), KangurSystem.getTemporaryAuctionsManager().getAuction(2001L).getStartTime());
	}

	@Test
	public void aListIsReadInPagesOf20SoonestEndFirst() {
		// 21 auctions whose end time falls as the id rises: id 21 ends at 979, the soonest, and id
		// 1 at 999, the latest.
		for (long id = 1; id <= 21; id++) {
			Auction auction = new Auction();
			auction.setId(id);
			auction.setEndTime(1000L - id);
			insert("watch", auction);
		}

		// The last path segment is a row offset: offset 0 gives the first 20 rows, starting with
		// id 21, and offset 20 gives only the 21st row, id 1.
		List<String> first = column("auctions/lists/watch/0/0", "id");
		assertEquals(20, first.size());
		assertEquals("21", first.get(0));
		assertEquals("[1]", column("auctions/lists/watch/0/20", "id").toString());
	}

	@Test
	public void anAuctionLeavesTheNoThumbnailListWhenItsThumbnailIsStored() {
		Auction auction = new Auction();
		auction.setId(5L);
		auction.setThumbUrl("http://127.0.0.1/5.png");
		insert("bid", auction);
		// An auction with a thumb URL and no stored thumbnail shows up in the nothumbs list.
		assertEquals("[5]", column("auctions/lists/bid/nothumbs", "id").toString());

		ContentValues thumb = new ContentValues();
		thumb.put("auction_id", 5L);
		thumb.put("Thumb", new byte[] { 1, 2, 3 });
		// Storing a thumbnail row keyed by auction_id 5 takes the auction off that list.
		resolver().insert(Uri.parse(BASE + "thumbs/5"), thumb);

		assertEquals("[]", column("auctions/lists/bid/nothumbs", "id").toString());
	}

	@Test
	public void theFilterListsHearOfEachChange() {
		final List<Uri> changes = new ArrayList<Uri>();
		// Notifications for descendants are on, so changes to a single filter's URI under
		// CONTENT_URI also reach this observer.
		resolver().registerContentObserver(AuctionProviderMetaData.CategoryFilterTblMetaData.CONTENT_URI, true,
				new ContentObserver(null) {
					@Override
					public void onChange(boolean selfChange, Uri uri) {
						changes.add(uri);
					}
				});
		ContentValues filter = new ContentValues();
		filter.put("Name", "Cameras");
		filter.put("CatId", 9);

		Uri stored = resolver().insert(AuctionProviderMetaData.CategoryFilterTblMetaData.CONTENT_URI, filter);
		int inserted = changes.size();
		filter.put("Name", "Cameras and lenses");
		resolver().update(stored, filter, null, null);
		int updated = changes.size();
		resolver().delete(stored, null, null);

		// Insert, update and delete must each add at least one notification, so the counts taken
		// after each step must strictly rise.
		assertTrue(0 < inserted && inserted < updated && updated < changes.size());
		// After the delete the filter table is empty again.
		assertTrue(column("categoryfilters", "Name").isEmpty());
	}
}

/*
 * Drives the auction screen and its widget variant under Robolectric against the server's
 * auctions. Each test opens an auction in one way: by id, from a web link, from a list's Intent
 * carrying the auction object, from a widget click or from a notification. It then reads the drawn
 * texts, clicks menu items or views, and checks toasts, the activity result, the started Intent or
 * the state held by KangurSystem's managers. Outcomes that depend on a server call are polled
 * through waitFor instead of being checked once. The helpers stored and widgetClick set up the
 * state a widget or a list would leave before the screen opens.
 */
package mdis.kangur.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.TabHost;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.AuctionDescriptionActivity;
import mdis.kangur.AuctionGalleryActivity;
import mdis.kangur.AuctionScreenTestBase;
import mdis.kangur.R;
import mdis.kangur.WidgetAuctionActivity;
import mdis.kangur.alarms.AuctionNotification;
import mdis.kangur.alarms.KangurAlarmsManager;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The auction screen: its entries, tabs and menu actions (watch, remove, alarm, share, gallery, description). */
public class NewAuctionActivityTest extends AuctionScreenTestBase {

	/**
	 * Title of auction 2001 as the screen draws it; the share test also expects it as the first
	 * line of the shared text.
	 */
	private static final String NOKIA = "Nokia Lumia 800 smartphone, black";

	/**
	 * Gathers texts from the whole decor view, so one check sees the header, every built tab and
	 * the menu-free body together.
	 */
	private static List<String> shown(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/**
	 * Returns the text right after a label, because a label and its value sit as neighbouring
	 * texts; if the label is missing, indexOf gives -1, so this returns the first text (index 0)
	 * instead of failing, and an empty list throws IndexOutOfBoundsException.
	 */
	private static String valueAfter(List<String> texts, String label) {
		return texts.get(texts.indexOf(label) + 1);
	}

	/** As the widget builds the Intent of a click on it. */
	private static Intent widgetClick(int widgetId) {
		// The list type goes in as the enum's string form, as the list Intents below send it, and
		// the widget id is the same number the tests pass to registerWidget before clicking.
		return new Intent(WidgetAuctionActivity.AUCTION_SHOW_ON_WIDGET_CLICK, Uri.EMPTY, RuntimeEnvironment.getApplication(),
				WidgetAuctionActivity.class).putExtra(KangurSystem.EXTRA_LIST_TYPE, ListType.WIDGET.toString())
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
	}

	/** An auction with its details as the server gives it. */
	private static Auction stored(long id) {
		// Wraps an Auction with only its id set in a one-element Vector and has the auctions
		// service fill it from the server; the same object comes back with its details, and the
		// update's result is not checked here.
		Vector<Auction> auction = new Vector<Auction>();
		auction.add(new Auction());
		auction.get(0).setId(id);
		KangurSystem.getAuctionsService().updateAuction(auction);
		return auction.get(0);
	}

	@Test
	public void showsTheAuctionWithPostageSellerAndCategoryTabs() throws Exception {
		// Prices appear with two decimals and the złoty sign, and the seller in the header shows
		// as a name, a space and a number in parentheses.
		final NewAuctionActivity activity = open(2001L, ListType.SEARCH);

		assertTrue(shown(activity).containsAll(Arrays.asList(NOKIA, "350.00 zł", "650.00 zł", "bartek (4)", "darek", "2001",
				"Used for six months, no scratches, with charger and box.", "Courier, prepaid", "15.00 zł")));
		// the info tab's body is laid out below its header, not squeezed out by the ad
		assertTrue(activity.findViewById(R.id.viewSwitcher1).getHeight() > 0);
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		// Tab index 3 shows the seller without the space before the parentheses, plus rating and
		// category texts; they are drawn after the tab switch, so the check is polled.
		waitFor(() -> shown(activity).containsAll(Arrays.asList("bartek(4)", "Item as described", "4.9",
				"Electronics", "Phones", "Smartphones")));
	}

	@Test
	public void refreshReadsTheAuctionAgain() throws Exception {
		final NewAuctionActivity activity = open(2001L, ListType.SEARCH);
		final String label = activity.getString(R.string.stringAuctionVisitCount);
		// parseInt fails the test at once if the value beside the visit-count label is not a plain
		// number.
		final int hits = Integer.parseInt(valueAfter(shown(activity), label));

		// The refresh result arrives later, hence the polled check below; one extra reading must
		// raise the shown number by exactly one, e.g. from 41 to 42.
		shadowOf(activity).clickMenuItem(R.id.menu_refresh);

		// the server counts each reading of the auction
		waitFor(() -> valueAfter(shown(activity), label).equals(String.valueOf(hits + 1)));
	}

	@Test
	public void twoRefreshesAfterAFailedLoadShowThePostageAndSeller() throws Exception {
		// Puts the fetched auction into the local watch list before the screen opens, so opening
		// by id from WATCH has a stored copy even though the first server call will fail.
		KangurSystem.getAuctionsManager().addAuction(stored(2001L), ListType.WATCH);
		// The endpoint is pointed at port 1 on the loopback address only while the activity is
		// built, so its first load fails; the finally block restores the old value even if
		// building throws. System.setProperty throws NullPointerException on a null value, so the
		// property must already be set when the test starts.
		String endpoint = System.getProperty("ksoap2.endpoint");
		System.setProperty("ksoap2.endpoint", "http://127.0.0.1:1/service.php");
		final NewAuctionActivity activity;
		try {
			activity = Robolectric.buildActivity(NewAuctionActivity.class, byId(2001L, ListType.WATCH)).setup().get();
		} finally {
			System.setProperty("ksoap2.endpoint", endpoint);
		}

		// Two refreshes in a row are needed before the postage and seller show after the failed
		// start, and the check polls until all three texts arrive.
		shadowOf(activity).clickMenuItem(R.id.menu_refresh);
		shadowOf(activity).clickMenuItem(R.id.menu_refresh);

		waitFor(() -> shown(activity).containsAll(Arrays.asList("bartek (4)", "Courier, prepaid", "15.00 zł")));
	}

	@Test
	public void anAuctionTheMarketplaceRemovedShowsNoData() throws Exception {
		// Opened through the search-by-id action string with only the id extra and no list type,
		// for an id the server no longer holds.
		NewAuctionActivity activity = open(NewAuctionActivity.class,
				new Intent().setAction("mdis.kangur.AuctionActivity.AUCTION_SEARCH_BY_ID").putExtra(KangurSystem.EXTRA_AUCTION_ID, 2024L));

		assertEquals(activity.getString(R.string.stringAuctionNotFound), ShadowToast.getTextOfLatestToast());
		assertTrue(shown(activity).contains(activity.getString(R.string.stringNoDataFound)));
		assertFalse(shown(activity).contains("Cast iron frying pan 28 cm"));
	}

	@Test
	public void aWebLinkOpensTheAuctionOfTheNumberInIt() throws Exception {
		// The item number in the link is zero-padded, yet the screen must open auction 2001, whose
		// name and price are checked below.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://allegro.pl/ShowItem2.php?item=0000002001"));
		Context context = RuntimeEnvironment.getApplication();
		// Checks first that the package manager routes this view Intent to the auction screen, so
		// the manifest's link filter is covered and not just the activity.
		assertEquals(NewAuctionActivity.class.getName(),
				context.getPackageManager().resolveActivity(link, 0).activityInfo.name);

		NewAuctionActivity activity = open(NewAuctionActivity.class, link);

		assertTrue(shown(activity).containsAll(Arrays.asList(NOKIA, "350.00 zł")));
		// Opened from a link, the screen offers bidding but no removal.
		assertFalse(menu(activity).contains(R.id.id_item_remove));
		assertTrue(menu(activity).contains(R.id.id_item_bid));
	}

	@Test
	public void aFutureAuctionShowsOnlyItsInfoAndCannotBeShared() throws Exception {
		// the list of auctions to come opens one with the auction itself
		Intent fromList = new Intent("mdis.kangur.AuctionActivity.DYNAMIC_AUCTION_SHOW").putExtra(KangurSystem.EXTRA_AUCTION, server(2012L))
				.putExtra(KangurSystem.EXTRA_LIST_TYPE, ListType.FUTURE.toString());
		NewAuctionActivity activity = open(NewAuctionActivity.class, fromList);

		assertTrue(shown(activity).contains("HP LaserJet P1102 printer"));
		// A pager with a single page means only the info tab is built; the menu then holds exactly
		// gallery and finish, in that order, with no share or watch item.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(Arrays.asList(R.id.id_item_gallery, R.id.id_item_finish_item), menu(activity));
	}

	@Test
	public void watchPutsTheAuctionOnTheUsersWatchList() throws Exception {
		// A different account is stored before opening, so the watch request runs under it.
		storeAccount("celina", "celina2012");
		NewAuctionActivity activity = open(2005L, ListType.SEARCH);

		shadowOf(activity).clickMenuItem(R.id.id_item_watch);

		// The toast follows the server call, so it is polled for non-null before its text is
		// compared; the server's watch list is then read back to confirm the id.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.auctionsWatched), ShadowToast.getTextOfLatestToast());
		assertTrue(KangurSystem.getBidSystem().getAuctionsID(ListType.WATCH).contains(2005L));
	}

	@Test
	public void watchingAWatchedAuctionShowsTheServersRefusal() throws Exception {
		storeAccount("celina", "celina2012");
		// Puts 2006 on the watch list directly through the bid system first; the one-element
		// String array is passed as the call needs it, and its content is not read.
		KangurSystem.getBidSystem().watchAuction(2006L, new String[1]);
		NewAuctionActivity activity = open(2006L, ListType.SEARCH);

		shadowOf(activity).clickMenuItem(R.id.id_item_watch);

		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// The expected toast is the app's refusal text, a spaced hyphen, then the server's own
		// message.
		assertEquals(activity.getString(R.string.auctionsNotWatched) + " - Item 2006 is already on your watch list",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void removeTakesTheAuctionOffTheWatchListAndTellsTheListWhichRow() throws Exception {
		storeAccount("celina", "celina2012");
		KangurSystem.getBidSystem().watchAuction(2008L, new String[1]);
		// the watch list opens an auction with the auction itself and its row
		Intent fromList = new Intent("mdis.kangur.AuctionActivity.DYNAMIC_AUCTION_SHOW")
				.putExtra(KangurSystem.EXTRA_AUCTION, server(2008L)).putExtra(DynamicAuctionsList.EXTRA_POSITION, 3)
				.putExtra(KangurSystem.EXTRA_LIST_TYPE, ListType.WATCH.toString());
		final NewAuctionActivity activity = open(NewAuctionActivity.class, fromList);

		shadowOf(activity).clickMenuItem(R.id.id_item_remove);

		// Removal finishes the screen, so the test waits for isFinishing before reading the
		// result; the result carries back the row index 3 from the opening Intent and the auction
		// id, so the list can drop that row.
		waitFor(() -> activity.isFinishing());
		assertEquals(activity.getString(R.string.auctionRemoved), ShadowToast.getTextOfLatestToast());
		assertEquals(-100, shadowOf(activity).getResultCode());
		assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra(DynamicAuctionsList.EXTRA_POSITION, 0));
		assertEquals(2008L, shadowOf(activity).getResultIntent().getLongExtra(KangurSystem.EXTRA_AUCTION_ID, 0));
		assertFalse(KangurSystem.getBidSystem().getAuctionsID(ListType.WATCH).contains(2008L));
	}

	@Test
	public void removeFromTheWidgetUnbindsTheAuctionAndPutsItInTheTrash() throws Exception {
		// The same id 11 is used for the binding and for the click Intent, which ties the opened
		// screen to this widget.
		KangurSystem.getWidgetsManager().registerWidget(11, 0L, stored(2027L));
		final WidgetAuctionActivity activity = open(WidgetAuctionActivity.class, widgetClick(11));

		shadowOf(activity).clickMenuItem(R.id.id_item_remove);

		waitFor(() -> activity.isFinishing());
		assertNull(KangurSystem.getAuctionsManager().getAuctionByWidgetId(11));
		assertTrue(KangurSystem.getAuctionsManager().getAuctionsIDs(ListType.TRASH).contains(2027L));
	}

	@Test
	public void aWidgetClickOpensTheWidgetsAuctionWhoseAlarmCanBeSet() throws Exception {
		Auction auction = stored(2031L);
		KangurSystem.getWidgetsManager().registerWidget(9, 0L, auction);
		WidgetAuctionActivity activity = open(WidgetAuctionActivity.class, widgetClick(9));
		assertTrue(shown(activity).contains("Camera tripod 150 cm"));

		// The alarm dialog's list is clicked at position 2, which the assertion below shows is the
		// 30-minute choice; ok() confirms the dialog.
		shadowOf(activity).clickMenuItem(R.id.id_item_alarm);
		AlertDialog alarms = ShadowAlertDialog.getLatestAlertDialog();
		alarms.getListView().performItemClick(null, 2, 2);
		ok();

		assertEquals(activity.getString(R.string.stringAlarmIsSet), ShadowToast.getTextOfLatestToast());
		assertEquals(KangurAlarmsManager.ALARM_30_MIN, KangurSystem.getAuctionsManager().getAuction(2031L).getAlarmType());
		ShadowAlarmManager alarmManager = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// The trigger is the fetched end time minus 30 × 60 × 1000 = 1,800,000 ms, so an auction
		// ending at time T rings at T − 1,800,000.
		assertEquals(auction.getEndTime() - 30 * 60 * 1000L, alarmManager.getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void theNotificationOpensTheStoredAuctionWhoseAlarmCanBeTurnedOff() throws Exception {
		Auction auction = stored(2028L);
		// The auction is stored in the widget list and given a two-hour end alarm with no widget
		// registered.
		KangurSystem.getAuctionsManager().addAuction(auction, ListType.WIDGET);
		KangurSystem.getAlarmsManager().setAuctionEndAlarm(auction, KangurAlarmsManager.ALARM_2_HOUR);

		// Opens with the Intent the notification builds for this auction.
		WidgetAuctionActivity activity = open(WidgetAuctionActivity.class, AuctionNotification.createWidgetActivityStartIntent(auction));
		assertTrue(shown(activity).contains("Cycling helmet"));

		// no widget is behind a notification
		shadowOf(activity).clickMenuItem(R.id.id_item_alarm);
		AlertDialog alarms = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog opens with position 4 checked, the two-hour alarm set above; clicking
		// position 0 clears both the stored alarm type and the scheduled end alarm.
		assertEquals(4, alarms.getListView().getCheckedItemPosition());
		alarms.getListView().performItemClick(null, 0, 0);
		ok();

		assertEquals(activity.getString(R.string.stringAlarmIsSet), ShadowToast.getTextOfLatestToast());
		assertEquals(KangurAlarmsManager.NO_ALARM, KangurSystem.getAuctionsManager().getAuction(2028L).getAlarmType());
		assertFalse(KangurSystem.getAlarmsManager().isAuctionEndAlarmSet(2028L));
	}

	@Test
	public void shareSendsTheNameAndTheLinkOfTheAuction() throws Exception {
		NewAuctionActivity activity = open(2001L, ListType.SEARCH);

		// The returned Intent is read as a chooser: its title extra, and the send Intent wrapped
		// in its EXTRA_INTENT.
		Intent chooser = click(activity, R.id.id_item_share);

		assertEquals(activity.getString(R.string.stringShareOffer), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is the name, a newline, then the item link with the id unpadded.
		assertEquals(NOKIA + "\nhttp://allegro.pl/ShowItem2.php?item=2001", send.getStringExtra(Intent.EXTRA_TEXT));

		// a Czech seller's auction links to the Czech site
		send = click(open(2037L, ListType.SEARCH), R.id.id_item_share).getParcelableExtra(Intent.EXTRA_INTENT);
		// Only the ending is checked, with the full text as the failure message, because the
		// domain depends on the seller's country.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://aukro.cz/ShowItem2.php?item=2037"));
	}

	@Test
	public void aPhotoOfTheStripOrTheMenuOpensTheGalleryOfAllPhotos() throws Exception {
		NewAuctionActivity activity = open(2007L, ListType.LINK);

		((GalleryHorizontalListView) activity.findViewById(R.id.listGalleryView)).performItemClick(null, 0, 0);
		// A tap on the first thumbnail of the strip starts the gallery with the auction id, and
		// the menu's gallery item must start it with the same serialized image list.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(2007L, intent.getLongExtra(KangurSystem.EXTRA_AUCTION_ID, 0));
		assertEquals(intent.getSerializableExtra("mImageUrls"), click(activity, R.id.id_item_gallery).getSerializableExtra("mImageUrls"));
		// The gallery is built from the exact Intent the strip started; its adapter must reach
		// three photos, and the count is polled because the images load after setup.
		AuctionGalleryActivity gallery = Robolectric.buildActivity(AuctionGalleryActivity.class, intent).setup().get();

		final Gallery photos = (Gallery) gallery.findViewById(R.id.galleryView);
		waitFor(() -> photos.getAdapter().getCount() == 3);
	}

	@Test
	public void theFullDescriptionOpensInAWebView() throws Exception {
		NewAuctionActivity activity = open(2001L, ListType.SEARCH);

		// The full-description button starts the description screen, which is then built from that
		// same Intent.
		activity.findViewById(R.id.buttonShowFullDescription).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		AuctionDescriptionActivity description = Robolectric.buildActivity(AuctionDescriptionActivity.class, intent).setup().get();

		// The HTML handed to the WebView is taken from the shadow's last loadDataWithBaseURL call;
		// the assertion prints it on failure.
		String html = shadowOf((WebView) description.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("Used for six months"));
	}
}

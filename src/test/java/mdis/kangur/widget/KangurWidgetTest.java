/*
 * Places home-screen widgets through the shadow AppWidgetManager, binds auctions to them through
 * the widgets manager, and checks what their remote views draw. placeWidget empties the
 * started-services queue, so each test decides when an update runs. runUpdateService takes the
 * next started service Intent, checks that it targets WidgetUpdateService, and starts it once.
 * Deleting a widget is sent as the system broadcast to the provider, and the result is checked
 * against the alarms and the stored lists.
 */
package mdis.kangur.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Vector;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.KangurTestBase;
import mdis.kangur.R;
import mdis.kangur.WidgetAuctionActivity;
import mdis.kangur.kern.KangurSystem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home-screen widget and its update service; binding an auction to it. */
public class KangurWidgetTest extends KangurTestBase {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A widget placed on the home screen, not yet drawn; the service the provider starts for it is left unrun. */
	private static int placeWidget() {
		// createWidget makes the id and runs the provider's update for it; clearing the started
		// services afterwards leaves the queue empty for the test's own trigger.
		int id = shadowOf(AppWidgetManager.getInstance(app())).createWidget(KangurWidgetProvider.class, R.layout.widget_kangur);
		shadowOf(app()).clearStartedServices();
		return id;
	}

	private static Auction fromServer(long id) {
		Vector<Auction> auction = new Vector<Auction>();
		auction.add(new Auction());
		auction.get(0).setId(id);
		// Asserting StateCode.OK makes a failed fetch stop the test here instead of binding an
		// auction with no details.
		assertEquals(StateCode.OK, KangurSystem.getAuctionsService().updateAuction(auction));
		return auction.get(0);
	}

	/** Runs the update service as Android starts it and waits until the widget shows the given text. */
	private static View runUpdateService(final int widgetId, final String shown) throws Exception {
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(WidgetUpdateService.class.getName(), start.getComponent().getClassName());
		// The service is created and given one start command with flags 0 and start id 1.
		Robolectric.buildService(WidgetUpdateService.class, start).create().startCommand(0, 1);
		// the task draws on its own thread; the tap on the thumbnail is set last
		waitFor(() -> texts(view(widgetId)).contains(shown)
				&& (view(widgetId).findViewById(R.id.thumbImage) == null || view(widgetId).findViewById(R.id.thumbImage).hasOnClickListeners()));
		return view(widgetId);
	}

	private static View view(int widgetId) {
		// The view is rebuilt from the widget's latest remote views on each call, so every poll
		// sees the newest drawing.
		return shadowOf(AppWidgetManager.getInstance(app())).getViewFor(widgetId);
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	@Test
	public void anUpdateDrawsTheBoundAuctionAndATapOpensIt() throws Exception {
		int widgetId = placeWidget();
		KangurSystem.getWidgetsManager().registerWidget(widgetId, 0L, fromServer(2001L));
		// Cleared again so the next started service is the one the broadcast below triggers.
		shadowOf(app()).clearStartedServices();

		// The update broadcast is limited to the app's package and names only this widget id;
		// idling the looper delivers it to the provider.
		app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app().getPackageName())
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { widgetId }));
		shadowOf(Looper.getMainLooper()).idle();
		View widget = runUpdateService(widgetId, "Nokia Lumia 800 smartphone, black");

		assertEquals("650.00 zł", text(widget, R.id.buyNowPrice));
		assertEquals("120", text(widget, R.id.alarmType));
		// the thumbnail comes from the server, not the placeholder
		assertNotEquals(R.drawable.no_icon, shadowOf(((ImageView) widget.findViewById(R.id.thumbImage)).getDrawable()).getCreatedFromResId());
		// A click on the thumbnail starts the widget auction screen with the widget id, the same
		// shape of Intent the auction screen tests build.
		widget.findViewById(R.id.thumbImage).performClick();
		Intent open = shadowOf(app()).getNextStartedActivity();
		assertEquals(WidgetAuctionActivity.AUCTION_SHOW_ON_WIDGET_CLICK, open.getAction());
		assertEquals(widgetId, open.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}

	@Test
	public void aWidgetWithoutAnAuctionIsEmpty() throws Exception {
		int widgetId = placeWidget();

		// With no auction bound, updateWidgets is called directly instead of sending the
		// broadcast.
		KangurSystem.getWidgetsManager().updateWidgets(new int[] { widgetId }, app());

		// The expected text is a literal string, not a resource lookup.
		runUpdateService(widgetId, "Brak aukcji");
	}

	@Test
	public void aWidgetWhoseAuctionHasEndedSaysSo() throws Exception {
		int widgetId = placeWidget();

		KangurSystem.getWidgetsManager().registerWidget(widgetId, 0L, fromServer(2009L));

		View widget = runUpdateService(widgetId, "Canon EOS 550D camera with 18-55 lens");
		assertEquals(app().getString(R.string.stringEnded2), text(widget, R.id.endTime));
	}

	@Test
	public void anAuctionTheServerNoLongerHasShowsTheStoredCopy() throws Exception {
		int widgetId = placeWidget();
		// Built by hand with an id the server does not hold and an end one hour (3,600,000 ms)
		// ahead, so the widget can only show this stored copy.
		Auction gone = new Auction();
		gone.setId(9999L);
		gone.setName("Sold elsewhere");
		gone.setBidCount(0);
		gone.setEndTime(System.currentTimeMillis() + 3600000L);
		gone.setState(Auction.AS_BUY_NOW_ACTIVE);
		gone.setCurrentPrice(0f);
		gone.setBuyNowPrice(10f);
		gone.setCountry(1);

		KangurSystem.getWidgetsManager().registerWidget(widgetId, 0L, gone);

		runUpdateService(widgetId, "Sold elsewhere");
	}

	@Test
	public void deletingTheWidgetMovesItsAuctionToTheTrashAndDropsTheAlarm() {
		int widgetId = placeWidget();
		KangurSystem.getWidgetsManager().registerWidget(widgetId, 0L, fromServer(2001L));
		// Binding to a widget sets an end alarm for the auction, which is confirmed before the
		// delete.
		assertTrue(KangurSystem.getAlarmsManager().isAuctionEndAlarmSet(2001L));

		// The delete broadcast is addressed to the provider class and carries the single widget id
		// extra; idling the looper delivers it.
		app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.setClassName(app(), KangurWidgetProvider.class.getName()).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(KangurSystem.getAlarmsManager().isAuctionEndAlarmSet(2001L));
		assertNull(KangurSystem.getAuctionsManager().getAuctionByWidgetId(widgetId));
		assertFalse(KangurSystem.getAuctionsManager().isAuction(2001L, ListType.WIDGET));
		assertTrue(KangurSystem.getAuctionsManager().isAuction(2001L, ListType.TRASH));
	}
}

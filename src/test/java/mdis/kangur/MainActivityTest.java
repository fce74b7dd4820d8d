/*
 * Tests the start screen: its overview of lists, the account shown and stored in the preferences,
 * the synchronize menu item and the widget configuration mode. login() opens the login dialog from
 * the menu, types a login and password, and confirms. It then waits until the latest dialog is a
 * new one that is not a ProgressDialog. That dialog is the licence for an accepted new user, or
 * the login dialog again after a refusal. Each test starts from the account that the base set-up
 * stores.
 */
package mdis.kangur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start screen: lists overview, account, synchronize all, widget configuration. */
public class MainActivityTest extends KangurTestBase {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Relies on ShadowAlertDialog's latest dialog: the login dialog must be the latest when the
	 * fields are filled, and the one that follows it is returned.
	 */
	private static AlertDialog login(MainActivity activity, String login, String password) throws Exception {
		shadowOf(activity).clickMenuItem(R.id.id_main_login);
		// Final so that the wait condition below can compare against it.
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.username_edit)).setText(login);
		((EditText) dialog.findViewById(R.id.password_edit)).setText(password);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// the check runs against the server behind a progress dialog; then the next dialog opens
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void opensWithTheListsOverviewAndTheStoredUser() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		ListView overview = (ListView) activity.findViewById(R.id.overviewList);
		// Ten rows in normal mode, with the watch list first.
		assertEquals(10, overview.getAdapter().getCount());
		assertEquals(activity.getString(R.string.nameWatchList), row(overview, 0));
		// The login stored by the base set-up is shown at start.
		assertEquals(LOGIN, text(activity, R.id.userLogin));
	}

	@Test
	public void loginOfANewUserPastTheLicenceShowsTheUser() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Until the licence is accepted, the screen keeps showing the stored user.
		AlertDialog licence = login(activity, "bartek", "bartek2012");
		assertEquals(LOGIN, text(activity, R.id.userLogin));
		licence.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the button posts before the screen is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("bartek", text(activity, R.id.userLogin));
		// The accepted login is also saved to the preferences, not only shown.
		assertEquals("bartek", activity.getSharedPreferences(UserInfoManager.MYPREFS, Context.MODE_PRIVATE)
				.getString("login", null));

		// and back on the same screen: anna is a new user to bartek, so the licence comes again
		login(activity, LOGIN, PASSWORD).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Going back to the first account also ends with its login saved.
		assertEquals(LOGIN, activity.getSharedPreferences(UserInfoManager.MYPREFS, Context.MODE_PRIVATE)
				.getString("login", null));
	}

	@Test
	public void wrongPasswordAsksAgainAndKeepsTheAccount() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// A refused password gives back the login dialog instead of a licence.
		AlertDialog again = login(activity, "bartek", "bartek2013");

		assertEquals(activity.getString(R.string.stringUserLoginNotCorrect), ShadowToast.getTextOfLatestToast());
		// The typed login is kept in the reopened dialog.
		assertEquals("bartek", ((EditText) again.findViewById(R.id.username_edit)).getText().toString());
		// The stored account stays in place.
		assertEquals(LOGIN, text(activity, R.id.userLogin));
	}

	@Test
	public void logoutClearsTheUser() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		shadowOf(activity).clickMenuItem(R.id.id_main_logout);

		// Logout empties both the shown login and the password the manager holds.
		assertEquals("", text(activity, R.id.userLogin));
		assertEquals("", KangurSystem.getUserInfoManager().getUserPassword());
	}

	@Test
	public void synchronizeAllFillsTheUsersLists() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		shadowOf(activity).clickMenuItem(R.id.id_main_synchronize);

		// The updated toast marks the end of the background synchronization, so the list sizes are
		// read only after it.
		waitFor(() -> activity.getString(R.string.systemUpdated).equals(ShadowToast.getTextOfLatestToast()));
		// of the six auctions the user watches, two have ended
		assertEquals(Integer.valueOf(4), KangurSystem.getAuctionsManager().getAuctionsListSize(ListType.WATCH));
		assertEquals(Integer.valueOf(2), KangurSystem.getAuctionsManager().getAuctionsListSize(ListType.WATCH_CL));
	}

	@Test
	public void asWidgetConfigurationBindsTheAuctionPickedFromAList() throws Exception {
		// A configure Intent with widget id 7 switches the screen to widget mode, where the
		// overview has 3 rows.
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, configure).setup().get();
		ListView overview = (ListView) activity.findViewById(R.id.overviewList);
		assertEquals(3, overview.getAdapter().getCount());

		// the watch list, in widget mode, picks an auction from the server
		overview.performItemClick(null, 0, 0);
		// The watch list is started for a result and carries the widget id on.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(7, pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		final DynamicAuctionsListActivity list = Robolectric.buildActivity(DynamicAuctionsListActivity.class, pick).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.list);
		// Waits for an auction row at position 0, not just any row.
		waitFor(() -> rows.getAdapter().getCount() > 0 && rows.getAdapter().getItemViewType(0) == 0);
		rows.performItemClick(null, 0, 0);
		// Activities built apart do not pass results to each other by themselves, so receiveResult
		// hands the list's result to the start screen.
		shadowOf(activity).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

		long auctionId = shadowOf(list).getResultIntent().getLongExtra(KangurSystem.EXTRA_AUCTION_ID, 0);
		// The auction id in that result is the one the manager now binds to widget 7.
		assertEquals(Long.valueOf(auctionId), KangurSystem.getAuctionsManager().getAuctionByWidgetId(7).getID());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The start screen then finishes with RESULT_OK and the same widget id.
		assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}
}

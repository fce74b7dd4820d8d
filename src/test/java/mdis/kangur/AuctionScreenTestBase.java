package mdis.kangur;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctiondata.IAuctionDataManager;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.UserInfoManager;
import mdis.kangur.ui.NewAuctionActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Helpers of the tests that start from the auction screen: open it as the lists open it, read its
 * menu, click through dialogs, and ask the server what it now holds.
 */
public abstract class AuctionScreenTestBase extends KangurTestBase {

	/**
	 * Lets the tasks a test started end within it: one still reading the server when the next
	 * test begins would find that test's store instead of its own.
	 */
	@After
	public void awaitTasks() throws Exception {
		Field executor = UserTask.class.getDeclaredField("sExecutor");
		executor.setAccessible(true);
		final ThreadPoolExecutor tasks = (ThreadPoolExecutor) executor.get(null);
		waitFor(() -> tasks.getActiveCount() == 0);
	}

	/** Stores another user of the data set as the account, as after agreeing to the licence. */
	protected static void storeAccount(String login, String password) {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences(UserInfoManager.MYPREFS, Context.MODE_PRIVATE).edit().putString("login", login)
				.putString("passwort", UserInfoManager.getSecurePassword(password)).commit();
		KangurSystem.mSystemContext = null;
		KangurSystem.init(context);
	}

	/** The Intent of a list that opens an auction by its id (feedback list, search by number). */
	protected static Intent byId(long id, ListType list) {
		return new Intent(RuntimeEnvironment.getApplication(), NewAuctionActivity.class)
				.setAction("mdis.kangur.AuctionActivity.AUCTION_SHOW_BY_ID")
				.putExtra(KangurSystem.EXTRA_AUCTION_ID, id).putExtra(KangurSystem.EXTRA_LIST_TYPE, list.toString());
	}

	/** Opens the auction screen and waits until the auction has been read from the server. */
	protected static <T extends NewAuctionActivity> T open(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		final IAuctionDataManager data = activity.getAuctionDataManager();
		waitFor(() -> data.getAuctionDataUpdateState() == DataState.UPDATED
				|| data.getAuctionDataUpdateState() == DataState.ERROR);
		return activity;
	}

	protected static NewAuctionActivity open(long id, ListType list) throws Exception {
		return open(NewAuctionActivity.class, byId(id, list));
	}

	/** The ids of the options menu as the screen builds it now. */
	protected static List<Integer> menu(Activity activity) {
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < menu.size(); i++)
			ids.add(menu.getItem(i).getItemId());
		return ids;
	}

	/** Clicks a menu item and returns the Intent of the screen it started. */
	protected static Intent click(Activity activity, int menuItem) {
		shadowOf(activity).clickMenuItem(menuItem);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The texts of the dialog shown last. */
	protected static List<String> dialog() {
		return texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
	}

	/** Presses a button of the dialog shown last (its handler runs on the main looper). */
	protected static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void ok() {
		press(AlertDialog.BUTTON_POSITIVE);
	}

	/** The auction as the server holds it now. */
	protected static Auction server(long id) throws Exception {
		return KangurSystem.getBidSystem().getAuction(id, false);
	}
}

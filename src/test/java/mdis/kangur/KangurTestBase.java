package mdis.kangur;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.StateService;
import mdis.kangur.kern.UserInfoManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webapi.MarketServer;

/**
 * Shared set-up of the app's tests: the marketplace stand-in (stubs/webapi) started once on a free port
 * and found through ksoap2.endpoint, the account LOGIN stored as after agreeing to the licence, and
 * KangurSystem started afresh on each test's application, as the start screen starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class KangurTestBase {

	protected static final String LOGIN = "anna_k";
	protected static final String PASSWORD = "anna2012";

	@Before
	public void setUpKangur() throws Exception {
		if (System.getProperty("ksoap2.endpoint") == null)
			System.setProperty("ksoap2.endpoint", MarketServer.start(0, MarketServer.dataFile()).endpoint());
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences(UserInfoManager.MYPREFS, Context.MODE_PRIVATE).edit()
				.putString("login", LOGIN).putString("passwort", UserInfoManager.getSecurePassword(PASSWORD))
				.putInt("countryCode", 1).putBoolean("hash", true).commit();
		// KangurSystem keeps its state in static fields, which outlive each test's application
		KangurSystem.mSystemContext = null;
		KangurSystem.mStateService = new StateService();
		KangurSystem.init(context);
	}

	/** Runs the main looper until the condition holds (background tasks run on their own threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				fail("condition not met in 10 s");
			Thread.sleep(10);
		}
	}

	/** Each row of a list as row() gives it. */
	protected static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(row(list, i));
		return rows;
	}

	/** The shown texts of a list row, joined with " | ". */
	protected static String row(ListView list, int position) {
		return String.join(" | ", texts(list.getAdapter().getView(position, null, list)));
	}

	/** The texts a view and its children show. */
	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}
}

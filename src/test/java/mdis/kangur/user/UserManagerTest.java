/*
 * Drives the start screen's login dialog under Robolectric in three cases. It resubmits the
 * logged-in user with the password field left as filled, clears the account with empty fields, and
 * declines the licence for a different user. Results are read from toasts, from which dialog is
 * latest, and from the login stored in the UserInfoManager preferences file.
 */
package mdis.kangur.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.EditText;

import mdis.kangur.KangurTestBase;
import mdis.kangur.MainActivity;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The login dialog's branches beyond a new user and a wrong password. */
public class UserManagerTest extends KangurTestBase {

	/**
	 * JUnit makes a new test instance for each test, so this screen is shared only between submits
	 * within one test.
	 */
	private MainActivity mActivity;

	/** Opens the login dialog from the start screen, leaves the password field as given (null: as shown) and presses OK. */
	private AlertDialog submit(String login, String password) throws Exception {
		// Built only on the first call, so a second submit in the same test reopens the dialog on
		// the screen with whatever account state the first left.
		if (mActivity == null)
			mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(mActivity).clickMenuItem(R.id.id_main_login);
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.username_edit)).setText(login);
		if (password != null)
			((EditText) dialog.findViewById(R.id.password_edit)).setText(password);
		// After OK the main looper is idled so the dialog's click handlers run before the caller
		// reads state; server checks may still be pending, and callers poll for them.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void theSameLoginWithTheShownPasswordIsCheckedAndKept() throws Exception {
		// The stored password is read first, because resubmitting with the pre-filled field must
		// leave it unchanged.
		String stored = KangurSystem.getUserInfoManager().getUserPassword();

		submit(LOGIN, null);

		waitFor(() -> mActivity.getString(R.string.stringUserLoginCorrect).equals(ShadowToast.getTextOfLatestToast()));
		// no licence to agree to for the same user
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertEquals(LOGIN, KangurSystem.getUserInfoManager().getUserLogin());
		assertEquals(stored, KangurSystem.getUserInfoManager().getUserPassword());
	}

	@Test
	public void anEmptyLoginAndPasswordClearTheAccountUnchecked() throws Exception {
		AlertDialog dialog = submit("", "");

		// The submitted dialog is still the latest, which shows no progress or licence dialog
		// followed, so no server check ran.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("", KangurSystem.getUserInfoManager().getUserLogin());
		// The cleared login is stored as an empty string rather than removed, otherwise the
		// default null would be returned.
		assertEquals("", mActivity.getSharedPreferences(UserInfoManager.MYPREFS, 0).getString("login", null));

		// a login after clearing, on the same screen, is a new user: licence, then stored
		final AlertDialog again = submit(LOGIN, PASSWORD);
		// Waits past the progress dialog to the next one, the licence, whose OK then stores the
		// new login.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != again
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LOGIN, mActivity.getSharedPreferences(UserInfoManager.MYPREFS, 0).getString("login", null));
	}

	@Test
	public void aDeclinedLicenceKeepsTheOldAccount() throws Exception {
		// An account other than the stored one, so the licence dialog is asked for after the
		// check.
		final AlertDialog dialog = submit("celina", "celina2012");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(mActivity.getString(R.string.actionCanceled), ShadowToast.getTextOfLatestToast());
		// The stored login stays the base class's LOGIN.
		assertEquals(LOGIN, mActivity.getSharedPreferences(UserInfoManager.MYPREFS, 0).getString("login", null));
	}
}

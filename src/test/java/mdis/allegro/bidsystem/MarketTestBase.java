package mdis.allegro.bidsystem;

import java.security.MessageDigest;

import mdis.allegro.asoap2.apicalls.AllegroWebAPI2;
import mdis.bidsystem.system.BidSystemFactory;
import mdis.bidsystem2.declaration.BidSystem;
import mdis.bidsystem2.declaration.ISessionManager;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.StateCode;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.kobjects.base64.Base64;
import org.robolectric.RobolectricTestRunner;

import webapi.MarketServer;

/**
 * Runs the bid system against the marketplace stand-in (stubs/webapi), started once per test run
 * on a free port of 127.0.0.1; the ksoap2 transport finds it through ksoap2.endpoint.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MarketTestBase {

	/** Any key: the stand-in only checks that one is sent. */
	static final String KEY = "test-key";

	@BeforeClass
	public static void startServer() throws Exception {
		if (System.getProperty("ksoap2.endpoint") == null) {
			MarketServer server = MarketServer.start(0, MarketServer.dataFile());
			System.setProperty("ksoap2.endpoint", server.endpoint());
		}
	}

	/** The password as the app sends it: Base64 of its SHA-256 (UserInfoManager). */
	static String hash(String password) throws Exception {
		return Base64.encode(MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8")));
	}

	/** The bid system of the app, as BidSystemFactory builds it, for a user of the data set. */
	static BidSystem bidSystem(String login, String password) throws Exception {
		return new BidSystemFactory().getBidSystem(new TestSession(login, hash(password)));
	}

	/** A session manager that logs in as SessionManager does: DoQuerySysStatus, then DoLoginEnc. */
	static class TestSession implements ISessionManager {
		private final String mLogin;
		private final String mHash;
		private String mHandle = "";

		TestSession(String login, String hash) {
			mLogin = login;
			mHash = hash;
		}

		public String getSessionHandle() {
			return mHandle;
		}

		public String getHighliteState() {
			return KEY;
		}

		public Integer getCountryCode() {
			return 1;
		}

		public boolean login(Boolean force) throws BidSystemException {
			if (force || mHandle.length() == 0) {
				AllegroWebAPI2 api = new AllegroWebAPI2(this);
				mHandle = api.login(mLogin, mHash, 1, KEY, api.getVersionKey(1, KEY));
			}
			return true;
		}

		public boolean logout() {
			mHandle = "";
			return true;
		}

		public StateCode checkLogin(String login, String password, Integer countryId) {
			mHandle = "";
			try {
				AllegroWebAPI2 api = new AllegroWebAPI2(this);
				api.login(login, password, countryId, KEY, api.getVersionKey(countryId, KEY));
			} catch (BidSystemException e) {
				return e.mStateCode == StateCode.ERR_BS_USER_PASSWD ? StateCode.ERR : e.mStateCode;
			}
			return StateCode.OK;
		}
	}
}

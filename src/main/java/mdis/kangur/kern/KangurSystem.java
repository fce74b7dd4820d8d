/*
 * Process-wide registry of shared state. Static fields hold the contexts, settings flags,
 * analytics tracker and one instance of each manager and service, all created when the class
 * loads. init must be called with a context; the first call initializes the managers and loads
 * settings, and later calls only swap the context. loadSettings derives the ad and image flags
 * from shared preferences, logs the session out and rebuilds the bid system. Other classes reach
 * everything through the static getters.
 */
package mdis.kangur.kern;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import mdis.bidsystem.system.BidSystemFactory;
import mdis.bidsystem2.declaration.BidSystem;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;
import mdis.kangur.alarms.KangurAlarmsManager;
import mdis.kangur.widget.KangurWidgetsManager;

public class KangurSystem {
	public static Context mSystemContext = null;
	public static Context mActivityContext = null;
	public static boolean mSmallImageOn = false;
	public static boolean mAdsOn = false;
	/**
	 * Four days in milliseconds: 4*24*3600*1000 = 345,600,000, small enough for int arithmetic.
	 */
	public static long ADS_OFF_TIME = 4*24*3600*1000;
	public static GoogleAnalyticsTracker mTracker;
	
	public static UserInfoManager mUserInfoManager = new UserInfoManager(); 
	public static SessionManager mSessionManager = new SessionManager();
	
	public static AuctionsManager mAuctionsManager = new AuctionsManager();
	public static DummyAuctionsManager mDummyAuctionsManager = new DummyAuctionsManager();
	public static ThumbsManager mThumbsManager = new ThumbsManager();
	public static AuctionsService mAuctionsService = new AuctionsService();
	/**
	 * Built at class load from the session manager; loadSettings replaces it with a new instance.
	 */
	public static BidSystem mBidSystem = new BidSystemFactory().getBidSystem(mSessionManager);
	public static StateService mStateService = new StateService();
	public static KangurWidgetsManager mWidgetsManager = new KangurWidgetsManager();
	public static KangurAlarmsManager mAlarmsManager = new KangurAlarmsManager();
	public static TemporaryAuctionsManager mTemporaryAuctionsManager = new TemporaryAuctionsManager();
	
	public final static String AUCTION_END_ALARM = "mdis.kangur.kern.KangurSystem.AUCTION_END_ALARM";
	public final static String EXTRA_AUCTION_ID = "mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID";
	public final static String EXTRA_AUCTION = "mdis.kangur.kern.KangurSystem.EXTRA_AUCTION";
	public final static String EXTRA_LIST_TYPE = "mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE";
	public final static Long INVALID_AUCTION_ID = -1L;
	
	public static Context getContext() {
		return mSystemContext;
	}
	
	public static Context getActivityContext() {
		return mActivityContext;
	}
	
	public static void setActivityContext(Context context) {
		mActivityContext = context;
	}
	
	/**
	 * Always false, so track sends page views rather than logging them.
	 */
	public static Boolean isDebugMode() {
		return false;
	}
	
	public static Boolean isTrackingOn() {
		return true;
	}
	
	public static Boolean isSmallImageOn() {
		return mSmallImageOn;
	}
	
	public static Boolean isAdOn() {
		return mAdsOn;
	}
	
	/**
	 * A second call only replaces the context and starts tracking if none is running; managers
	 * keep their state and settings are not reloaded.
	 */
	public static void init(Context context) {
		if (mSystemContext != null) {
			Log.d("KangurSystem", "Context already exists");
			mSystemContext = context;
			
			initTracking();
		} else {
			Log.d("KangurSystem", "Init context");
			mSystemContext = context;
			initTracking();
		
			// Runs only while mSystemContext is still null, so calling setContext before the first
			// init sends init down the other branch and skips this setup.
			mAuctionsManager.init();
			mThumbsManager.init();
			mAuctionsService.init();
			mUserInfoManager.init();
			mWidgetsManager.init();
		
			loadSettings();		
		}
		
	}
	
	public static void setContext(Context context) {
		mSystemContext = context;
	}
	
	public static void initTracking() {
		// Starts a session at most once: tracking must be on, no tracker may exist yet and a
		// context must be set.
		if (isTrackingOn() && mTracker == null && mSystemContext != null) {
			mTracker = GoogleAnalyticsTracker.getInstance();
			mTracker.startNewSession("UA-0000000-0", mSystemContext);
			Log.d("KangurTrace", "init");
		}
	}
	
	public static void deintTracking() {
		// Clearing the field lets a later initTracking start a fresh session.
		if (mTracker != null) {
			mTracker.stopSession();
			mTracker = null;
			Log.d("KangurTrace", "deint");
		}
	}
	
	/**
	 * Does nothing without a tracker; otherwise it records the string as a page view and
	 * dispatches.
	 */
	public static void track(String s) {
		
		if (mTracker != null) {
			if (isDebugMode()) {
				Log.d("KangurTrace", s);
			} else {
				mTracker.trackPageView(s);
			}
			
			mTracker.dispatch();
		}
	}
	
	public static AuctionsManager getAuctionsManager() {
		return mAuctionsManager;
	}
	
	public static TemporaryAuctionsManager getTemporaryAuctionsManager() {
		return mTemporaryAuctionsManager;
	}
	
	public static ThumbsManager getThumbsManager() {
		return mThumbsManager;
	}
	
	public static DummyAuctionsManager getDummyAuctionsManager() {
		return mDummyAuctionsManager;
	}
	
	public static AuctionsService getAuctionsService() {
		return mAuctionsService;
	}
	
	public static UserInfoManager getUserInfoManager() {
		return mUserInfoManager;
	}
	
	public static BidSystem getBidSystem() {
		return mBidSystem;
	}
	
	public static StateService getStateService() {
		return mStateService;
	}
	
	public static KangurWidgetsManager getWidgetsManager() {
		return mWidgetsManager;
	}
	
	public static KangurAlarmsManager getAlarmsManager() {
		return mAlarmsManager;
	}
	
	public static SessionManager GetSessionManager() {
		return mSessionManager;
	}
	
	public static void loadSettings() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mSystemContext);
		
		// A stored 0, which is also the default when the key is absent, means ads are on.
		// Otherwise ads stay off for four days after the stored time: stored at T, they are off at
		// T+3 days and on again at T+5 days.
		long bAdsState = sharedPref.getLong("pref_key_ads_state", 0); 
		if (bAdsState == 0L) {
			mAdsOn = true;
		} else {
			if (ADS_OFF_TIME + bAdsState > System.currentTimeMillis()) {
				mAdsOn = false;
			} else {
				mAdsOn = true;
			}
		}
		
		mSmallImageOn = sharedPref.getBoolean("pref_key_use_smaller_images", false);
		// Every settings load logs the session out and rebuilds the bid system, so earlier login
		// state is dropped.
		mSessionManager.logout();
		mBidSystem = new BidSystemFactory().getBidSystem(mSessionManager);
	}
	
	public static String getListName(ListType listType) {
		// Prefers the application context and falls back to the activity context.
		Context context = mSystemContext;
		
		if (context == null) {
			context = mActivityContext;
		}
		
		if (context == null) {
			Log.d("KangurSystem", "Context still null");
		}

		String string = null;
		
		switch(listType) {
		case WATCH: 
			string = context.getString(R.string.nameWatchListFull);
			break;
		case WATCH_CL: 
			string = context.getString(R.string.nameWatchedListFull);
			break;
		case BID:
			string = context.getString(R.string.nameBidList);
			break;
		case WON:
			string = context.getString(R.string.nameWonList);
			break;
		case NOT_WON:
			string = context.getString(R.string.nameNotWonList);
			break;
		case SELL:
			string = context.getString(R.string.nameSellList);
			break;
		case SOLD:
			string = context.getString(R.string.nameSoldList);
			break;
		case NOT_SOLD:
			string = context.getString(R.string.nameNotSoldList);
			break;
		case TRASH:
			string = context.getString(R.string.nameTrashList);
			break;
		case WIDGET:
			string = context.getString(R.string.nameWidgetList);
			break;	
		case FUTURE:
			string = context.getString(R.string.nameFuture);
			break;	
		// Other types, such as ALL and DUMMY, have no name and yield null.
		default:
			string = null;
			break;
		}
		
		return string;
	}
}

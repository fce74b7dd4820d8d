/*
 * Maintains one login session with the bid system reached through KangurSystem.getBidSystem().
 * Credentials are copied from UserInfoManager, and login() only contacts the server when they
 * changed, when no session handle is held, or when the last login is over two hours old. Each real
 * login first announces LOGGING through StateService, then fetches a version key for the country
 * and passes it to the login call. The returned handle and time are kept for getSessionHandle and
 * later checks. checkLogin tests other credentials without keeping their session.
 */
package mdis.kangur.kern;

import android.text.format.DateUtils;
import android.util.Log;

import mdis.bidsystem2.declaration.ISessionManager;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.StateCode;

/*
 * class Session Manager 
 * -  creates new session, destroys it, updates user and password 
 * -  logs in through KangurSystem.getBidSystem().login
 */

public class SessionManager implements ISessionManager {

  
  /**
   * constructor, initialize all members
   */
  
  public SessionManager() {
  
    mSessionHandle = "";
    mVersionKey = 0l;
    // Copies whatever UserInfoManager holds at construction; login refreshes these through
    // updateUser before using them.
    mUserLogin = KangurSystem.getUserInfoManager().getUserLogin();
    mUserPassword = KangurSystem.getUserInfoManager().getUserPassword();
    mCountryCode = KangurSystem.getUserInfoManager().getCountryCode();
    mLoginTime = 0l;
  }

  private static String mHighliteState9 = "API_KEY_PART1";
  private static String mHighliteState2 = "API_KEY_PART2";
  private static String mHighliteState12 = "asef";
  private static String mHighliteState13 = "assdxx";
  private static String mHomeState4 = "API_KEY_PART4";
  private static String mKey = "YOUR_KEY";

  private String mSessionHandle;
  private Long mVersionKey;
  private String mUserLogin;
  private String mUserPassword;
  private Integer mCountryCode;
  private Long mLoginTime;

  @Override
  public String getHighliteState() {
	  
    String mHighliteState11 = "API_KEY_PART3";

    // Joins four string pieces; the result is sent with both getVersionKey and login.
    return mHighliteState9 + mHighliteState2 + mHighliteState11 + mHomeState4;
    
  }

  public void updateUser() {	 
    
    mUserLogin = KangurSystem.getUserInfoManager().getUserLogin();
    mUserPassword = KangurSystem.getUserInfoManager().getUserPassword();
    mCountryCode = KangurSystem.getUserInfoManager().getCountryCode();
    
  }

  @Override
  public boolean login(Boolean forceLogin) throws BidSystemException {

    // forceLogin is unboxed here, so it must not be null.
    if (forceLogin || isLoginNeeded()) {

      KangurSystem.getStateService().updateState(SystemState.LOGGING);
      
      updateUser();
      
      // An empty login fails before any server call, and the previous handle is kept.
      if(mUserLogin.length() == 0) {
        throw new BidSystemException (StateCode.ERR_BS_USER_PASSWD);
      }
      
      // The version key is fetched first since login takes it as an argument.
      mVersionKey = KangurSystem.getBidSystem().getVersionKey(mCountryCode,
          getHighliteState());
      
      mSessionHandle = KangurSystem.getBidSystem().login(mUserLogin,
          mUserPassword, mCountryCode, getHighliteState(), mVersionKey);
      // Set only after login returns; if login throws, the old handle and time remain.
      mLoginTime = System.currentTimeMillis();
    }

    return true;
  }

  @Override
  public boolean logout() {

    mSessionHandle = "";
    return true;
  }

  private boolean isLoginNeeded() {
    boolean bLoginNeeded = true;

    if (mUserLogin.compareTo(KangurSystem.getUserInfoManager().getUserLogin()) != 0) {
      bLoginNeeded = true;
    } else if (mUserPassword.compareTo(KangurSystem.getUserInfoManager().getUserPassword()) != 0) {
      bLoginNeeded = true;
    } else if (mSessionHandle == "") {
      Log.d("KangurSessionManager", "Session handle is null");
      bLoginNeeded = true;
    } else {

      // Reached only with unchanged credentials and a non-empty handle. The session is reused
      // while it is under 2 * 60 * 60 * 1000 = 7,200,000 ms old, so a login made 7,200,001 ms ago
      // forces a new one.
      Log.d(
          "KangurSessionManager",
          "Last login:"
              + DateUtils.getRelativeTimeSpanString(mLoginTime,
                  System.currentTimeMillis(), 0L, DateUtils.FORMAT_ABBREV_TIME));

      /* check if period greater than 2 hours */
      if ((System.currentTimeMillis() - mLoginTime) > 2 * 60 * 60 * 1000) {
        Log.d("KangurSessionManager", "Session handle expired");
        bLoginNeeded = true;
      } else {
        bLoginNeeded = false;
      }
    }
    return bLoginNeeded;
  }

  @Override
  public StateCode checkLogin(String UserLogin, String UserPassword,
      Integer countryCode) {

    StateCode stateCode = StateCode.ERR;
    // Clearing the stored handle means the next non-forced login() logs in again.
    mSessionHandle = "";
    Long versionKey = 0l;

    try {
      versionKey = KangurSystem.getBidSystem().getVersionKey(countryCode,
          getHighliteState());
      KangurSystem.getBidSystem().login(UserLogin, UserPassword, countryCode,
          getHighliteState(), versionKey);
    } catch (BidSystemException e) {

      // A wrong user or password is reported as plain ERR; other bid system codes pass through,
      // and any other failure becomes ERR_HTTP.
      if (e.mStateCode == StateCode.ERR_BS_USER_PASSWD) {
        stateCode = StateCode.ERR;
      } else {
        stateCode = e.mStateCode;
      }

      return stateCode;

    } catch (Exception e) {
      return StateCode.ERR_HTTP;
    }
    return StateCode.OK;
  }

  @Override
  public String getSessionHandle() {
    return mSessionHandle;
  }

  @Override
  public Integer getCountryCode() {
    // Reads the live setting rather than mCountryCode, so it reflects changes made since the last
    // login.
    return KangurSystem.getUserInfoManager().getCountryCode();
  }
}

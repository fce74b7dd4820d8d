/*
 * Declares a session holder that exposes a handle, a state string and the country code, plus login
 * with a persistence flag, logout and a credentials check shaped like BidSystem.checkLogin.
 */
package mdis.bidsystem2.declaration;

import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.StateCode;

public interface ISessionManager {

	public String getSessionHandle();

	public String getHighliteState();

	public Integer getCountryCode();

	public boolean login(Boolean persistent) throws BidSystemException;

	public boolean logout();

	public StateCode checkLogin(String login, String password, Integer countryId);
}

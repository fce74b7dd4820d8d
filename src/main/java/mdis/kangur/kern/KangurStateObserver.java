/*
 * Callbacks for country, login and user changes.
 */
package mdis.kangur.kern;

public interface KangurStateObserver {
	void onCountryChanged();
	void onLogin();
	void onUserChanged();
}

package mdis.kangur.user;

import mdis.bidsystem2.kern.StateCode;

/**
 * Asks the user for login details, license consent and system-reset consent; the paired
 * UICUserConfigCallback, given through setCallback, carries the answers.
 */
public interface UICUserConfig {
	StateCode getLoginInfo(String login, String password, Integer countryCode);
	void setCallback(UICUserConfigCallback callback);
	StateCode getLicenseAgreement();
	StateCode getSystemResetAgreement();
	public void onClose();
}

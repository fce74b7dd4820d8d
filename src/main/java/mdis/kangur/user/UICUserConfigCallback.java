package mdis.kangur.user;

/**
 * Receives the user's answers to the login, license and system-reset prompts, with false meaning
 * declined.
 */
public interface UICUserConfigCallback {
	void onLoginInfo(String login, String password, Integer countryCode, 
			Boolean ok);
	void onLicenseAgreement(Boolean accepted);
	void onSystemResetAgreement(Boolean ok);
}

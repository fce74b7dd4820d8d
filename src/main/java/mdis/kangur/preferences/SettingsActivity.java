/*
 * Shows the preference screen from the preferences XML and keeps KangurSystem in step with it. The
 * ads checkbox is set from the current ad state, and each change to it records in the default
 * preferences when ads were turned off. A listener on those same preferences, registered in
 * onCreate and removed in onDestroy, reloads the settings after every change, including that
 * write.
 */
package mdis.kangur.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

/**
 * The app's settings. They are default preferences that KangurSystem.loadSettings reads, so each
 * change reloads them.
 */
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, SharedPreferences.OnSharedPreferenceChangeListener
{
	private SharedPreferences mPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		CheckBoxPreference adsOff = (CheckBoxPreference) findPreference("pref_key_ads_off");
		// The checkbox means ads off, so it shows the inverse of isAdOn rather than a stored
		// checkbox value.
		adsOff.setChecked(!KangurSystem.isAdOn());
		adsOff.setOnPreferenceChangeListener(this);

		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		mPreferences.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy()
	{
		mPreferences.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * The ads switch is kept as the time it was turned off, 0 while ads are on.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// newValue is the checkbox's new state: ticking stores the current time in milliseconds,
		// unticking stores 0L; commit writes at once rather than in the background.
		mPreferences.edit().putLong("pref_key_ads_state", (Boolean) newValue ? System.currentTimeMillis() : 0L).commit();
		// Returning true lets the checkbox take the new state.
		return true;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// The key is ignored, so a change to any key reloads all settings.
		KangurSystem.loadSettings();
	}
}

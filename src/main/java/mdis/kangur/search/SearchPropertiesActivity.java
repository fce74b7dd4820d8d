/*
 * Preference screen whose settings come from the searchcriterium XML resource, loaded after the
 * superclass onCreate.
 */
package mdis.kangur.search;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import mdis.kangur.R;

public class SearchPropertiesActivity extends PreferenceActivity
{

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.searchcriterium);
		}

}

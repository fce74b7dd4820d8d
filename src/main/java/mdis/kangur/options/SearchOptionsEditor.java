/*
 * Persists and restores a SearchOptions value in the private shared-preferences file
 * "KangurSearchOption", one key per field. saveSearchOptions() and loadSearchOptions() use
 * matching keys, and loading falls back to fixed defaults for any key never written.
 */
package mdis.kangur.options;

import android.app.Activity;
import android.content.SharedPreferences;

import mdis.bidsystem2.options.SearchOptions;
import mdis.kangur.kern.KangurSystem;

/**
 * Special class to save search options
 */
public class SearchOptionsEditor extends SearchOptions{
	public static void saveSearchOptions(SearchOptions searchOptions){
        SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences("KangurSearchOption", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // The flag word is stored under "mViewOptions"; loadSearchOptions() must read the same
        // key.
        editor.putInt("mViewOptions", searchOptions.mSearchOptions);
        editor.putFloat("mMinPrice", searchOptions.mMinPrice);
        editor.putFloat("mMaxPrice", searchOptions.mMaxPrice);
        editor.putString("mSearchCity", searchOptions.mSearchCity);
        editor.putInt("mState", searchOptions.mSearchCountryState);
        editor.putInt("mShowLabels", searchOptions.mShowLabels);
        // commit() writes synchronously on the calling thread before returning.
        editor.commit();
	}

	public static SearchOptions loadSearchOptions(){
		SearchOptions searchOptions = new SearchOptions();
        SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences("KangurSearchOption", Activity.MODE_PRIVATE);
        // Defaults used before any save: flags 512, both prices 0 (which the dialog treats as
        // unset), empty city, state id 0, labels shown (1).
        searchOptions.mSearchOptions = mySharedPreferences.getInt("mViewOptions", 512);
        searchOptions.mMinPrice = mySharedPreferences.getFloat("mMinPrice", 0.0f);
        searchOptions.mMaxPrice = mySharedPreferences.getFloat("mMaxPrice", 0.0f);
        searchOptions.mSearchCity = mySharedPreferences.getString("mSearchCity", "");
        searchOptions.mSearchCountryState = mySharedPreferences.getInt("mState", 0);
        searchOptions.mShowLabels = mySharedPreferences.getInt("mShowLabels", 1);
        return searchOptions;
    }

	/**
	 * Reads from preferences on every call, so each caller gets a new object reflecting the last
	 * commit.
	 */
	public static SearchOptions getSearchOptions(){
		SearchOptions searchOptions = loadSearchOptions();
        return searchOptions;
	}
}

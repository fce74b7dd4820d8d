/*
 * Persists view options in a private shared-preferences file, one key per ViewOptions field, and
 * rebuilds a ViewOptions from those keys.
 */
package mdis.kangur.options;

import android.content.Context;
import android.content.SharedPreferences;

import mdis.bidsystem2.options.ViewOptions;
import mdis.kangur.kern.KangurSystem;

//
// Редактор опций
//
public class ViewOptionsEditor extends ViewOptions {
	// Сохранение настроек
	public static void saveViewOptions(ViewOptions viewOptions)
	{
		// The file name must match the one in loadViewOptions, or saved values would not be found.
		final String SHARED_DATA_FILE = "KangurViewOption";
		SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences(SHARED_DATA_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt("mViewOptions", viewOptions.mViewOptions);
		editor.putFloat("mMinPrice", viewOptions.mMinPrice);
		editor.putFloat("mMaxPrice", viewOptions.mMaxPrice);
		editor.putInt("mState", viewOptions.mState);
		editor.putInt("mEndingSoon", viewOptions.mEndingSoon);
		editor.putInt("mLastAdded", viewOptions.mLastAdded);
		editor.putInt("mShowLabels", viewOptions.mShowLabels);
		// commit writes synchronously, so a load straight after this call sees the new values.
		editor.commit();
	}

	// Загрузка настроек
	public static ViewOptions loadViewOptions() 
	{
		ViewOptions viewOptions = new ViewOptions();
		
		final String SHARED_DATA_FILE = "KangurViewOption";
		SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences(SHARED_DATA_FILE, Context.MODE_PRIVATE);
		// Defaults apply when nothing was saved: an empty mask, prices of 0 that the dialog shows
		// as empty fields, state id 0, window position 0, and labels shown (1).
		viewOptions.mViewOptions = mySharedPreferences.getInt("mViewOptions", 0);
		viewOptions.mMinPrice = mySharedPreferences.getFloat("mMinPrice", 0);
		viewOptions.mMaxPrice = mySharedPreferences.getFloat("mMaxPrice", 0);
		viewOptions.mState = mySharedPreferences.getInt("mState", 0);
		viewOptions.mEndingSoon = mySharedPreferences.getInt("mEndingSoon", 0);
		viewOptions.mLastAdded = mySharedPreferences.getInt("mLastAdded", 0);
		viewOptions.mShowLabels = mySharedPreferences.getInt("mShowLabels", 1);
		
		return viewOptions;
	}
		
	// Получить опции просмотра
	public static ViewOptions getViewOptions() {
		// Reads storage again on each call and returns a new object rather than a shared one.
		return loadViewOptions();
	}
}

/*
 * Saves and loads the sort bit mask under a single key in its own private shared-preferences file,
 * kept apart from the view options file.
 */
package mdis.kangur.options;

import android.content.Context;
import android.content.SharedPreferences;

import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.kern.KangurSystem;

//
// Редактор опций сортировки результатов поиска
//
public class ViewSortOptionsEditor extends ViewSortOptions {
	// Сохранение настроек
	public static void saveViewSortOptions(ViewSortOptions viewSortOptions)
	{
        // Must match the file name used in loadViewSortOptions, or the saved mask would not be
        // found.
        final String SHARED_DATA_FILE = "KangurViewSortOption";
        SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences(SHARED_DATA_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt("mSortOptions", viewSortOptions.mSortOptions);
        // commit writes synchronously, so a load straight after sees the new mask.
        editor.commit();
	}

	// Загрузка настроек
	public static ViewSortOptions loadViewSortOptions() 
	{
        // Only the mask is read from storage; it replaces whatever the constructor set.
        ViewSortOptions viewSortOptions = new ViewSortOptions();
        final String SHARED_DATA_FILE = "KangurViewSortOption";
        SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences(SHARED_DATA_FILE, Context.MODE_PRIVATE);
        // По умолчанию 0x10 | 1: по возрастанию, по времени окончания
        viewSortOptions.mSortOptions = mySharedPreferences.getInt("mSortOptions", 17);
        
        return viewSortOptions;
	}
}

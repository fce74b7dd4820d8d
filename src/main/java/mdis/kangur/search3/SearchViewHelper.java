package mdis.kangur.search3;

import android.app.Activity;
import android.os.Build;
import android.view.Menu;

public abstract  class SearchViewHelper
{
	/**
	 * Returns SearchViewHelperHoneycomb from API level 11, where android.widget.SearchView exists,
	 * and the no-op SearchViewHelperBase below it.
	 */
	public static SearchViewHelper createInstance(Activity activity)
	{
		if (Build.VERSION.SDK_INT >= 11)
		{
			return new SearchViewHelperHoneycomb();
		}
		else
		{
			return new SearchViewHelperBase();
		}
	}
	
	public abstract void init(Menu menu, Activity activity);
	public abstract void updateQuery(String query);

}

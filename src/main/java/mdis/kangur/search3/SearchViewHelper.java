package mdis.kangur.search3;

import android.app.Activity;
import android.os.Build;
import android.view.Menu;

public abstract  class SearchViewHelper
{
	/**
	 * Returns SearchViewHelperBase on every API level, so init and updateQuery do nothing.
	 */
	public static SearchViewHelper createInstance(Activity activity)
	{
		if (Build.VERSION.SDK_INT >= 11)
		{
			return new SearchViewHelperBase();
		}
		else
		{
			return new SearchViewHelperBase();
		}
	}
	
	public abstract void init(Menu menu, Activity activity);
	public abstract void updateQuery(String query);

}

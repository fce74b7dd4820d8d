/*
 * No-op search view helper whose init and updateQuery do nothing.
 */
package mdis.kangur.search3;

import android.app.Activity;
import android.view.Menu;

public class SearchViewHelperBase extends SearchViewHelper
{
	public void updateQuery(String query)
	{
	}
	
	public void init(Menu menu, Activity activity)
	{
		
	}
}

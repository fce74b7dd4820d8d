/*
 * Receives home-screen widget broadcasts and forwards them to the shared widgets manager. Updates
 * refresh the given ids, and deletions unlink their auctions before the base class handles the
 * deletion.
 */
package mdis.kangur.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import mdis.kangur.kern.KangurSystem;

public class KangurWidgetProvider extends AppWidgetProvider 
{
	public void onUpdate (Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
        KangurSystem.getWidgetsManager().updateWidgets(appWidgetIds, context.getApplicationContext());
	}
    
    public void onDeleted(Context context, int[] appWidgetIds)
    {
    	KangurSystem.getWidgetsManager().unregisterWidget(appWidgetIds, context);
        super.onDeleted(context, appWidgetIds);
    }
}

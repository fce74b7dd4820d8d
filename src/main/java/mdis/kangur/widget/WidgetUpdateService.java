/*
 * A started service that turns each update Intent into one WidgetUpdateTask run. It reads the
 * widget ids and the server-refresh flag, starts the task, and stops itself at once. The task then
 * runs on its own, using this service as its context.
 */
package mdis.kangur.widget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class WidgetUpdateService extends Service
{
	private WidgetUpdateTask mWidgetUpdateTask;
	
    @Override
    public IBinder onBind(Intent arg0) {
            return null;
    }         

    /**
     * The platform calls onStart on older versions and onStartCommand on newer ones, and both
     * route here.
     */
    @Override
    public void onStart(Intent hIntent, int iStartId) 
    {
        Log.d("KangurWidgetProvider", "onStart called!!!");
    	handleCommand(hIntent);
    }

    @Override
    public int onStartCommand(Intent hIntent, int iFlags, int iStartId) 
    {
        Log.d("KangurWidgetProvider", "onStartCommand called!!!");
    	handleCommand(hIntent);
        // If the process is killed, the service is not recreated unless new start intents are
        // pending.
        return START_NOT_STICKY;
    }
    
    private void handleCommand(Intent hIntent)
    {
        Log.d("KangurWidgetProvider", "Step 1");
    	Boolean bUpdateState = false;
        if (hIntent == null)
        {
            Log.d("KangurWidgetProvider", "handleCommand -> null intent!!!!");
	    }
        else
        {
	        int[] iWidgetIdArray = hIntent.getIntArrayExtra(KangurWidgetsManager.EXTRA_WIDGET_ID_ARRAY);
	        // Defaults to a server refresh when the flag is absent.
	        bUpdateState = hIntent.getBooleanExtra(KangurWidgetsManager.EXTRA_UPDATE_STATUS, true);
			Log.d("KangurWidgetProvider", "Starting update widgets task!!!");
	        mWidgetUpdateTask = new WidgetUpdateTask(null, null, iWidgetIdArray, bUpdateState, this);
	        mWidgetUpdateTask.execute(0);
	        stopSelf();
        }
    }
}

/*
 * On a broadcast, sets up KangurSystem with the application context, then restores the auction-end
 * alarms through its alarms manager.
 */
package mdis.kangur.kern;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class KangurBootCompletedBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Kangur", "KangurBootCompletedBroadcastReceiver-restoring alarms...");
		KangurSystem.init(context.getApplicationContext());
		KangurSystem.getAlarmsManager().restoreAuctionEndAlarms();
	}
}

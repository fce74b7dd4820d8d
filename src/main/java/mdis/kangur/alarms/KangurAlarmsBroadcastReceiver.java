/*
 * Handles a fired auction-end alarm. It reads the auction id extra, initialises KangurSystem from
 * the receiver's context, and then schedules the next alarm, posts a notification and refreshes
 * the auction's widget.
 */
package mdis.kangur.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.kern.KangurSystem;

public class KangurAlarmsBroadcastReceiver extends BroadcastReceiver 
{
   @Override
   public void onReceive(Context context, Intent intent) 
   {
	   Bundle bundle = intent.getExtras();
 	   Long AuctionId = bundle.getLong("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", KangurSystem.INVALID_AUCTION_ID);
	   if(KangurSystem.getContext() == null)
       {
    	   Log.d("Kangur", "KangurAlarmsBroadcastReceiver context is null!!!");
       }
       else
       {
    	   Log.d("Kangur", "KangurAlarmsBroadcastReceiver context is not null!!!");
       }

       // Init runs before any manager lookup because the static system may not be set up when the
       // broadcast arrives, which is what the log lines above report.
       KangurSystem.init(context);

       Auction lAuction = KangurSystem.getAuctionsManager().getAuction(AuctionId);
       // When no auction is found, nothing is scheduled, notified or refreshed.
       if(lAuction != null)
       {
	       KangurSystem.getAlarmsManager().resetAuctionEndAlarm(lAuction);
	       //notification bar
	       AuctionNotification.createAuctionEndNotification(lAuction);
	       //widget
	       KangurSystem.getWidgetsManager().updateWidget(lAuction.getWidgetId(), false);
       }
   }
}

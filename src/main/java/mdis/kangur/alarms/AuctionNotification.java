/*
 * Posts the end-of-auction notification and builds the intent that opens that auction in
 * WidgetAuctionActivity when the notification is tapped. The notification id is the int value of
 * the auction id, so a later notification for the same auction replaces the earlier one.
 */
package mdis.kangur.alarms;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.R;
import mdis.kangur.WidgetAuctionActivity;
import mdis.kangur.kern.KangurSystem;

public class AuctionNotification
{
	public static void createAuctionEndNotification(Auction pAuction)
	{
		NotificationManager mNotificationManager = (NotificationManager) KangurSystem.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.icon;
		
		// The ticker gives the end time relative to the current time, with minimum resolution 0
		// and abbreviated time units.
		CharSequence tickerText = "Koniec aukcji "+(String)DateUtils.getRelativeTimeSpanString(pAuction.getEndTime().longValue(), System.currentTimeMillis(), 0, DateUtils.FORMAT_ABBREV_TIME);
		 
		long when = System.currentTimeMillis();
		// This Notification is only used as the source of the defaults flags passed to the
		// builder.
		Notification notification = new Notification(icon, tickerText, when);

		Context context = KangurSystem.getContext();
		CharSequence contentTitle = pAuction.getName();
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching pending intent instead
		// of keeping the old ones.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, createWidgetActivityStartIntent(pAuction), PendingIntent.FLAG_UPDATE_CURRENT);
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(KangurSystem.getContext())
		        .setSmallIcon(icon)
		        .setTicker(tickerText)
		        .setContentText(contentTitle)
		        .setContentIntent(contentIntent)
		        .setColor(Color.BLUE)
				.setDefaults(notification.defaults | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
		        .setAutoCancel(true)
		        .setLights(Color.BLUE, 200, 300);
		         
		mNotificationManager.notify(pAuction.getID().intValue(), mBuilder.build());
	}

	//opens the auction screen for the given auction, the auction id is carried in the intent data
	public static Intent createWidgetActivityStartIntent(Auction pAuction)
	{
		Uri lAppURI = Uri.parse("Kangur://auction/id/");
		// Appending the id gives each auction its own data URI. Pending intents for different
		// auctions then do not match and overwrite one another, even though they share request
		// code 0.
		Uri data = Uri.withAppendedPath(lAppURI, pAuction.getID().toString());
		Intent dataIntent = new Intent(WidgetAuctionActivity.AUCTION_SHOW_ON_NOTIFICATION,Uri.EMPTY,KangurSystem.getContext(), WidgetAuctionActivity.class);
		dataIntent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", pAuction.getID());
		dataIntent.setData(data);
		return dataIntent;
	}
}

/*
 * Auction screen that is reused for new intents. On each one it re-initialises from the intent and
 * refreshes the data manager for the new auction. Returning false turns off the search key.
 */
package mdis.kangur;

import android.content.Intent;

import mdis.kangur.ui.NewAuctionActivity;

public class WidgetAuctionActivity extends NewAuctionActivity
{
	public static final String AUCTION_SHOW_ON_NOTIFICATION = "mdis.kangur.WidgetAuctionActivity.AUCTION_SHOW_ON_NOTIFICATION";
	public static final String AUCTION_SHOW_ON_WIDGET_CLICK = "mdis.kangur.WidgetAuctionActivity.AUCTION_SHOW_ON_WIDGET_CLICK"; 

	@Override
	protected void onNewIntent(Intent intent) 
	{
		initActivity(intent, null);
		mDataManager.updateOnNewAuction();
    	super.onNewIntent(intent);
	}

	@Override
    public boolean onSearchRequested() 
    {
	     return false;
    }

}

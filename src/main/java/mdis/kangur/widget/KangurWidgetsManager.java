/*
 * Links home-screen widgets to auctions and asks for their redraws. A widget id is stored on an
 * auction, with 0 meaning none. Registering files the auction under ListType.WIDGET and sets a
 * two-hour end alarm, and unregistering reverses both. The update methods draw nothing themselves:
 * they put widget ids, plus a flag saying whether to refresh from the server, into an Intent for
 * WidgetUpdateService. That service runs WidgetUpdateTask, which calls back into
 * getWidgetAuctionId and prepareView to build each widget's RemoteViews.
 */
package mdis.kangur.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;
import mdis.kangur.alarms.KangurAlarmsManager;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.kern.KangurSystem;

public class KangurWidgetsManager 
{
	/**
	 * Extra keys read back by WidgetUpdateService.
	 */
	public final static String EXTRA_WIDGET_ID_ARRAY = "mdis.kangur.KangurWidgetsManager.EXTRA_WIDGET_ID_ARRAY";
	public final static String EXTRA_UPDATE_STATUS = "mdis.kangur.KangurWidgetsManager.EXTRA_UPDATE_STATUS";
	
	
    public Boolean init(){
    	return true;
    }
    
	/**
	 * Returns false only for a null auction. If the stored copy of this auction already has a
	 * widget, that link is removed and the old widget redrawn before the auction is tied to
	 * iWidgetId.
	 */
	public Boolean registerWidget(Integer iWidgetId, Long lWidgetKey, Auction hAuction){
		if (hAuction == null){
			return false;
		}
		Auction hAuctionExisting = KangurSystem.getAuctionsManager().getAuction(hAuction.getID());
		if(hAuctionExisting != null && hAuctionExisting.getWidgetId() != 0){
			unregisterWidget(hAuction.getID());
		}
		
		hAuction.setWidgetId(iWidgetId);
		KangurSystem.getAuctionsManager().addAuction(hAuction, ListType.WIDGET);
		KangurSystem.getAlarmsManager().setAuctionEndAlarm(hAuction, KangurAlarmsManager.ALARM_2_HOUR);
		
		this.updateWidgets(new int[]{iWidgetId}, KangurSystem.getContext());
		
		return true;
	}
	
	/**
	 * Initialises KangurSystem with hContext first, so this also works from a deletion broadcast.
	 * For each linked id, it cancels the end alarm, stores widget id 0, and removes the auction
	 * from the WIDGET list. Ids with no linked auction are skipped.
	 */
	public void unregisterWidget(int[] iWidgetIdArray, Context hContext){
		KangurSystem.init(hContext);
		Auction hAuction;
		for(Integer i = 0; i < iWidgetIdArray.length; ++i){
			hAuction = KangurSystem.getAuctionsManager().getAuctionByWidgetId(iWidgetIdArray[i]);
			if(hAuction != null && hAuction.getWidgetId() != 0){
				KangurSystem.getAlarmsManager().cancelAuctionEndAlarm(hAuction.getID());
				hAuction.setWidgetId(0);
				KangurSystem.getAuctionsManager().updateAuction(hAuction);
				KangurSystem.getAuctionsService().removeAuction(hAuction.getID(), null, ListType.WIDGET);
			}
		}                                   
	}
	
	/**
	 * Unlinks the auction's widget, then asks for a redraw of that widget id so it stops showing
	 * the auction.
	 */
	public void unregisterWidget(Long lId){
		Auction hAuction = KangurSystem.getAuctionsManager().getAuction(lId);
		if(hAuction != null){
			unregisterWidget(new int[]{hAuction.getWidgetId()}, KangurSystem.getContext());
			this.updateWidgets(new int[]{hAuction.getWidgetId()}, KangurSystem.getContext());
		}
	}                                   		
	
	
	/**
	 * Always asks the task to refresh from the server.
	 */
	public void updateWidgets(int[] iWidgetIdArray, Context hContext){
		Log.d("KangurWidgetProvider", "updateWidgets()");
		KangurSystem.init(hContext);
		Intent hIntent = new Intent(KangurSystem.getContext(), WidgetUpdateService.class);
		
		hIntent.putExtra(EXTRA_WIDGET_ID_ARRAY, iWidgetIdArray);
		hIntent.putExtra(EXTRA_UPDATE_STATUS, true);
		KangurSystem.getContext().startService(hIntent);
		
	}
	
	public void updateWidget(int iWidgetId, Boolean bUpdateFromServer){
		Log.d("KangurWidgetProvider", "updateWidget()");
		Intent hIntent = new Intent(KangurSystem.getContext(), WidgetUpdateService.class);
		hIntent.putExtra(EXTRA_WIDGET_ID_ARRAY, new int[]{iWidgetId});
		hIntent.putExtra(EXTRA_UPDATE_STATUS, bUpdateFromServer);
		KangurSystem.getContext().startService(hIntent);	
	}
	
	/**
	 * Covers every placed instance of KangurWidgetProvider without a server refresh. It does not
	 * call KangurSystem.init, so KangurSystem must already hold a context.
	 */
	public void updateWidgets()
	{
		AppWidgetManager hAppWidgetManager = AppWidgetManager.getInstance(KangurSystem.getContext());
		int[] widgetIds = hAppWidgetManager.getAppWidgetIds(new ComponentName("mdis.kangur", "mdis.kangur.widget.KangurWidgetProvider"));		
		Intent hIntent = new Intent(KangurSystem.getContext(), WidgetUpdateService.class);
		hIntent.putExtra(EXTRA_WIDGET_ID_ARRAY, widgetIds);
		hIntent.putExtra(EXTRA_UPDATE_STATUS, false);
		KangurSystem.getContext().startService(hIntent);	
	}
	
	/**
	 * hAuction must be non-null. The alarm icon and minutes label appear only when an end alarm is
	 * set. An alarm type other than the five listed leaves the label text untouched.
	 */
	public RemoteViews prepareView(Auction hAuction)
	{
        RemoteViews updateViews = new RemoteViews(KangurSystem.getContext().getPackageName(), R.layout.widget_kangur);
        Integer alarmState;
        Boolean alarmSet = KangurSystem.getAlarmsManager().isAuctionEndAlarmSet(hAuction.getID());

        
        if(hAuction.getThumb() == null)
        	updateViews.setImageViewResource(R.id.thumbImage, R.drawable.no_icon);
        else
        	updateViews.setImageViewBitmap(R.id.thumbImage, hAuction.getThumb());
        
        if(alarmSet)
        {
            updateViews.setViewVisibility(R.id.alarmIcon, View.VISIBLE);
            alarmState = hAuction.getAlarmType();
            if(KangurAlarmsManager.NO_ALARM == alarmState)
            	updateViews.setTextViewText(R.id.alarmType, "0");
            else if(KangurAlarmsManager.ALARM_5_MIN == alarmState)
            	updateViews.setTextViewText(R.id.alarmType, "5");
            else if(KangurAlarmsManager.ALARM_30_MIN == alarmState)
            	updateViews.setTextViewText(R.id.alarmType, "30");
            else if(KangurAlarmsManager.ALARM_1_HOUR == alarmState)
            	updateViews.setTextViewText(R.id.alarmType, "60");
            else if(KangurAlarmsManager.ALARM_2_HOUR == alarmState)
            	updateViews.setTextViewText(R.id.alarmType, "120");
            
            
            updateViews.setViewVisibility(R.id.alarmType, View.VISIBLE);
        }
        else
        {
        	updateViews.setViewVisibility(R.id.alarmIcon,View.INVISIBLE);
        	updateViews.setViewVisibility(R.id.alarmType,View.INVISIBLE);
        }
        
        updateViews.setTextViewText(R.id.name, hAuction.getName());
        updateViews.setTextViewText(R.id.bidCount, hAuction.getBidCount().toString());
        
        // Auction types 2, 3 and 5 show a current price
        Long lAuctionType = hAuction.getType();
        // The price is coloured for an active reserve price. Types without a current price get an
        // empty string in the default colour, so no stale value remains.
        if((lAuctionType == Auction.TYPE_AUCTION) || (lAuctionType == Auction.TYPE_AUCTION_BUY_NOW) || (lAuctionType == Auction.TYPE_AUCTION_MULTI))
        {
        	if(hAuction.isReservedPriceActive()){  
        		updateViews.setTextColor(R.id.priceValue, KangurSystem.getContext().getResources().getColor(R.color.clrReservedPriceActive));
        	}else{
        		updateViews.setTextColor(R.id.priceValue, KangurSystem.getContext().getResources().getColor(R.color.PriceTextColor));
        	}        		
         	updateViews.setTextViewText(R.id.priceValue, String.format(ListUtil.getPrice(hAuction.getCurrentPrice(), hAuction.getCountry().intValue())));
        }
        else
        {
        	updateViews.setTextColor(R.id.priceValue, KangurSystem.getContext().getResources().getColor(R.color.PriceTextColor));
        	updateViews.setTextViewText(R.id.priceValue, "");
        }
        
        // This replaces the raw count set above, so the ListUtil text is what shows.
        updateViews.setTextViewText(R.id.bidCount, ListUtil.getBidCount(hAuction));
        		
        		// Auction types 1, 3 and 4 show a buy-now price
        		if((lAuctionType == Auction.TYPE_BUY_NOW) || (lAuctionType == Auction.TYPE_AUCTION_BUY_NOW) || (lAuctionType == Auction.TYPE_BUY_NOW_MULTI))
        		{
        			updateViews.setTextViewText(R.id.buyNowPrice, ListUtil.getPrice(hAuction.getBuyNowPrice(), hAuction.getCountry()));
        		}
        		else
        		{
        			updateViews.setTextViewText(R.id.buyNowPrice, "");
        		}
        	updateViews.setTextViewText(R.id.endTime, ListUtil.getLeftTime(hAuction));
        	// Shows a 24-hour time with the weekday and without the year.
        	updateViews.setTextViewText(R.id.updateTime, KangurSystem.getContext().getString(R.string.stringUpdated)+" "+DateUtils.formatDateTime(KangurSystem.getContext(), hAuction.getUpdateTime(), (DateUtils.FORMAT_24HOUR | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME)));
        
        return updateViews;
	}
	
	// Appends the ending that matches the count n to the stem
	private String getText(Integer n, String sStem, String str1, String str2, String str5) {

          Double mod1=0.0;
          Double mod2=0.0;
          // Uses the absolute value, so negative counts pick the same ending as positive ones.
          Double n1 = Math.floor(Math.abs(n.intValue()));
          mod1 = (n1 % 10);
          mod2 = (n1 % 100);

          String resultString="";
          
          // Examples: n=1 gives str1. n=12 gives mod2=12, which is str5. n=23 gives mod2=23 and
          // mod1=3, which is str2. n=21 falls in 5..21 and gives str5. n=101 gives mod1=1, which
          // is str5. n=0 gives str5.
          if(n1 == 1)
        	  resultString = str1;
          else if(mod2 > 4 && mod2 < 22)
        	  resultString = str5;
          else if(mod1 > 1 && mod1 <= 4)
        		  resultString = str2;
          else
        	  resultString = str5;

          return sStem+resultString;

	}
	
	
	/**
	 * Returns 0 when no auction is linked, and WidgetUpdateTask treats 0 as an empty widget.
	 */
	public Long getWidgetAuctionId(int iWidgetId)
	{
		Auction auction = KangurSystem.getAuctionsManager().getAuctionByWidgetId(iWidgetId);
		return (auction == null) ? Long.valueOf(0L) : auction.getID();
	}
}

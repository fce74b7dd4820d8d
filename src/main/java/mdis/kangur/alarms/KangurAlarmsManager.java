/*
 * Schedules one-shot RTC alarms that fire a set number of minutes before an auction ends and
 * deliver a broadcast to KangurAlarmsBroadcastReceiver. Each auction's pending intent is
 * identified by a data URI ending in its id, so the create, cancel, clear and is-set methods all
 * rebuild the same intent to find it. The alarm type is stored on the auction and saved through
 * the auctions manager. resetAuctionEndAlarm steps down from 2 h to 1 h to 30 min to 5 min, and
 * restoreAuctionEndAlarms re-creates alarms for widget auctions.
 */
package mdis.kangur.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Vector;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;

public class KangurAlarmsManager 
{
	/**
	 * Alarm type codes 0 to 4. getAuctionEndAlarmTime maps them to 0, 5, 30, 60 and 120 minutes.
	 */
	public static final Integer INVALID_ALARM_TIME = -1;
	public static final Integer NO_ALARM      = 0;
	public static final Integer ALARM_5_MIN   = 1;
	public static final Integer ALARM_30_MIN  = 2;
	public static final Integer ALARM_1_HOUR  = 3;
	public static final Integer ALARM_2_HOUR  = 4;

	private void createAuctionEndAlarm(Auction pAuction, Long pTimeToStartInMinutes)
	{
		Context context = KangurSystem.getContext();
		AlarmManager lAlarms = (AlarmManager)context.getSystemService(context.ALARM_SERVICE);
		Intent myIntent = createAuctionEndAlarmIntent(pAuction.getID());
		// Request code and flags are 0 for every auction. Only the data URI keeps pending intents
		// for different auctions apart.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);

		//alarm fires the given number of minutes before the auction ends
		lAlarms.set(AlarmManager.RTC, (pAuction.getEndTime()-pTimeToStartInMinutes*60*1000), pendingIntent);
	}


	public void cancelAuctionEndAlarm(Long AuctionId)
	{
		Context context = KangurSystem.getContext();
		AlarmManager lAlarms = (AlarmManager)context.getSystemService(context.ALARM_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, createAuctionEndAlarmIntent(AuctionId), 0);		
		lAlarms.cancel(pendingIntent);
		// Cancelling the pending intent as well makes later FLAG_NO_CREATE lookups return null, so
		// isAuctionEndAlarmSet reports false.
		pendingIntent.cancel();
	}

	private Intent createAuctionEndAlarmIntent(Long pAuctionId)
	{
		Uri lAppURI = Uri.parse("Kangur://auction/id/");
		Uri data = Uri.withAppendedPath(lAppURI, pAuctionId.toString());
		Intent myIntent = new Intent(KangurSystem.getContext(), KangurAlarmsBroadcastReceiver.class);
		myIntent.setData(data);
		myIntent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", pAuctionId);
		return myIntent;
	}

	public void clearAuctionEndAlarm(Auction pAuction)
	{
		Context context = KangurSystem.getContext();
		// FLAG_NO_CREATE returns null when no matching pending intent exists, so only an existing
		// alarm is cancelled.
		PendingIntent oldintent = PendingIntent.getBroadcast(context, 0, createAuctionEndAlarmIntent(pAuction.getID()),	PendingIntent.FLAG_NO_CREATE);
		if(oldintent!=null)
		{
			oldintent.cancel();
		}		
		pAuction.setAlarmType(NO_ALARM);
		KangurSystem.getAuctionsManager().updateAuction(pAuction);
	}
	
	//alarms can be 5,30 min and 1,2 hours before auction end
	//next alarm time is calculated
	//next alarm is set
	public void resetAuctionEndAlarm(Auction pAuction)
	{
		Context context = KangurSystem.getContext();
		PendingIntent oldintent = PendingIntent.getBroadcast(context, 0, createAuctionEndAlarmIntent(pAuction.getID()),	PendingIntent.FLAG_NO_CREATE);

		Integer nextAlarmType = NO_ALARM;
		nextAlarmType = findNextAlarmType(pAuction, nextAlarmType);

		// When no further step applies, the stored type is reset to NO_ALARM and saved, so
		// restoreAuctionEndAlarms will not re-create the alarm.
		if(nextAlarmType == NO_ALARM)
		{
			if(oldintent!=null)
			{
				oldintent.cancel();
			}		
			pAuction.setAlarmType(NO_ALARM);
			KangurSystem.getAuctionsManager().updateAuction(pAuction);
		}
		else
		{
			setAuctionEndAlarm(pAuction, nextAlarmType);
		}
	}	
	
	private Integer findNextAlarmType(Auction pAuction, Integer nextAlarmType)
	{
		Integer lastAlarmType = pAuction.getAlarmType();
		Long curTimeInMillisecs = System.currentTimeMillis();
		Long auctionEndTimeInMillisecs = pAuction.getEndTime();
		Long timeToAuctionEndInMillisecs = auctionEndTimeInMillisecs - curTimeInMillisecs;
		
		// Example: after the 2 h alarm fires with 119 minutes left, the result is ALARM_1_HOUR.
		// After the 5 min alarm, or when less time remains than the next step, the passed-in
		// NO_ALARM is returned unchanged.
		if(timeToAuctionEndInMillisecs <= 0)//no alarm, too late
		{
			nextAlarmType = NO_ALARM;
		}
		else if(lastAlarmType == ALARM_2_HOUR && timeToAuctionEndInMillisecs > (60*60*1000))//after 2h alarm
		{
			nextAlarmType = ALARM_1_HOUR;
		}
		else if(lastAlarmType == ALARM_1_HOUR && timeToAuctionEndInMillisecs > (30*60*1000))//after 1h alarm
		{
			nextAlarmType = ALARM_30_MIN;
		}
		else if(lastAlarmType == ALARM_30_MIN && timeToAuctionEndInMillisecs > (5*60*1000))//after 30 min alarm
		{
			nextAlarmType = ALARM_5_MIN;
		}
		return nextAlarmType;
	}	
	
	
	public StateCode setAuctionEndAlarm(Auction pAuction, Integer pAlarmType)
	{
		Long timeToStartAlarmInMinutes = getAuctionEndAlarmTime(pAlarmType);
		// NO_ALARM and any unknown type give 0 minutes, which cancels instead of scheduling. The
		// type is stored either way.
		if(timeToStartAlarmInMinutes == 0)
		{
			cancelAuctionEndAlarm(pAuction.getID());
		}
		else
		{
			createAuctionEndAlarm(pAuction, timeToStartAlarmInMinutes);
		}
		pAuction.setAlarmType(pAlarmType);
		KangurSystem.getAuctionsManager().updateAuction(pAuction);

		return StateCode.OK;
	}


	private Long getAuctionEndAlarmTime(Integer pAlarmId)
	{
		Long timeToStartAlarmInMinutes = 0L;
		if(NO_ALARM == pAlarmId)
			timeToStartAlarmInMinutes = 0L;
		else if (ALARM_5_MIN == pAlarmId)
			timeToStartAlarmInMinutes = 5L;
		else if (ALARM_30_MIN == pAlarmId)
			timeToStartAlarmInMinutes = 30L;
		else if (ALARM_1_HOUR == pAlarmId)
			timeToStartAlarmInMinutes = 60L;
		else if (ALARM_2_HOUR == pAlarmId)
			timeToStartAlarmInMinutes = 120L;

		return timeToStartAlarmInMinutes;
	}


	public Boolean isAuctionEndAlarmSet(Long AuctionId)
	{
		Context context = KangurSystem.getContext();
		Intent myIntent = createAuctionEndAlarmIntent(AuctionId);
		PendingIntent oldintent = PendingIntent.getBroadcast(context, 0, myIntent,PendingIntent.FLAG_NO_CREATE);
		if(oldintent!=null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public void restoreAuctionEndAlarms()
	{
		// Only auctions in the WIDGET list are restored. Missing auctions and types that map to 0
		// minutes are skipped.
		Vector<Long> Ids = KangurSystem.getAuctionsManager().getAuctionsIDs(ListType.WIDGET);
		
		if(Ids == null)
			return;
		for(Long id : Ids)
		{
			Auction lAuction = KangurSystem.getAuctionsManager().getAuction(id);
			if(lAuction == null)
				continue;
			
			Integer alarmType = lAuction.getAlarmType();
			Long timeToStart = getAuctionEndAlarmTime(alarmType); 
			
			if(timeToStart != 0)
				createAuctionEndAlarm(lAuction, timeToStart);
		}
	}
}

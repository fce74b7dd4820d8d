/*
 * Checks the end-of-auction alarm chain. An auction on the widget list carries an alarm type,
 * AlarmManager rings at the end time minus that lead, and the broadcast receiver posts a
 * notification and steps the type down to the next shorter alarm. stored writes an auction
 * straight into the widget list, ring calls the receiver as AlarmManager would, and alarmOf finds
 * the scheduled alarm whose saved intent carries the auction id. The chain runs from 2 hours to 1
 * hour to 30 minutes to 5 minutes and then stops. An ended or unstored auction gets no further
 * alarm, and a boot broadcast re-arms the widget auction that has an alarm type.
 */
package mdis.kangur.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.Vector;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.KangurTestBase;
import mdis.kangur.WidgetAuctionActivity;
import mdis.kangur.kern.KangurSystem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The end-of-auction alarm with its notification and its re-arming after a reboot. */
public class KangurAlarmsTest extends KangurTestBase {

	/**
	 * One minute in milliseconds. The long literal keeps products such as 120 * MINUTE in long
	 * arithmetic.
	 */
	private static final long MINUTE = 60 * 1000L;

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** When the alarm of the auction rings, 0 without one. */
	private static long alarmOf(long auctionId) {
		// Matches on the auction id extra of each PendingIntent's saved intent and returns the
		// first match's trigger time.
		for (ScheduledAlarm alarm : alarms())
			if (shadowOf(alarm.operation).getSavedIntent().getLongExtra(KangurSystem.EXTRA_AUCTION_ID, 0) == auctionId)
				return alarm.triggerAtTime;
		return 0;
	}

	/** An auction of the widget list, stored with its alarm type, ending in the given minutes. */
	private static Auction stored(long id, long minutesLeft, int alarmType) {
		Auction auction = new Auction();
		auction.setId(id);
		auction.setName("Auction " + id);
		// The end time is relative to now, so a negative minutesLeft such as -10 stores an auction
		// that has already ended.
		auction.setEndTime(System.currentTimeMillis() + minutesLeft * MINUTE);
		auction.setAlarmType(alarmType);
		KangurSystem.getAuctionsManager().addAuction(auction, ListType.WIDGET);
		return auction;
	}

	/** The alarm as AlarmManager delivers it to the receiver. */
	private static void ring(long auctionId) {
		// Calls onReceive directly, so no alarm has to be scheduled or fired first.
		new KangurAlarmsBroadcastReceiver().onReceive(context(), new Intent(context(), KangurAlarmsBroadcastReceiver.class)
				.putExtra(KangurSystem.EXTRA_AUCTION_ID, auctionId));
	}

	@Test
	public void theWidgetAlarmNotifiesAndArmsTheNextOne() throws Exception {
		// The auction is filled from the service by its id alone, and that supplies the end time
		// and name the alarm uses.
		Vector<Auction> auction = new Vector<Auction>();
		auction.add(new Auction());
		auction.get(0).setId(2027L);
		assertEquals(mdis.bidsystem2.kern.StateCode.OK, KangurSystem.getAuctionsService().updateAuction(auction));
		// Registering widget 3 for the auction arms its first alarm. For an end time T the alarm
		// is set at T - 7,200,000 ms, two hours earlier.
		KangurSystem.getWidgetsManager().registerWidget(3, 0L, auction.get(0));
		long end = auction.get(0).getEndTime();
		assertEquals(end - 120 * MINUTE, alarmOf(2027));

		// Firing the alarm sends its broadcast, and idling the main looper lets the receiver run
		// before the notification is read.
		shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarms().get(0));
		shadowOf(Looper.getMainLooper()).idle();

		// The notification is looked up under the auction id.
		Notification notification = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(2027);
		assertEquals("Kross mountain bike 26 inch", shadowOf(notification).getContentText());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(WidgetAuctionActivity.AUCTION_SHOW_ON_NOTIFICATION, open.getAction());
		assertEquals(2027L, open.getLongExtra(KangurSystem.EXTRA_AUCTION_ID, 0));
		// After ringing, the same auction's alarm moves to one hour before the end and its stored
		// type becomes ALARM_1_HOUR.
		assertEquals(end - 60 * MINUTE, alarmOf(2027));
		assertEquals(KangurAlarmsManager.ALARM_1_HOUR, KangurSystem.getAuctionsManager().getAuction(2027L).getAlarmType());
	}

	@Test
	public void eachAlarmArmsTheNextShorterOneUntilNone() {
		// Each row gives the minutes left, the alarm type rung (also used as the auction id), the
		// type expected next and that type's lead in minutes. For example, 100 minutes left with
		// the two-hour alarm rung leaves the one-hour alarm at end - 60 minutes, 40 minutes from
		// now.
		int[][] steps = { { 100, KangurAlarmsManager.ALARM_2_HOUR, KangurAlarmsManager.ALARM_1_HOUR, 60 },
				{ 50, KangurAlarmsManager.ALARM_1_HOUR, KangurAlarmsManager.ALARM_30_MIN, 30 },
				{ 20, KangurAlarmsManager.ALARM_30_MIN, KangurAlarmsManager.ALARM_5_MIN, 5 } };
		for (int[] step : steps) {
			Auction auction = stored(step[1], step[0], step[1]);
			ring(step[1]);
			assertEquals(Integer.valueOf(step[2]), KangurSystem.getAuctionsManager().getAuction((long) step[1]).getAlarmType());
			assertEquals(auction.getEndTime() - step[3] * MINUTE, alarmOf(step[1]));
		}
	}

	@Test
	public void theLastAlarmAndAnEndedAuctionArmNoMore() {
		// Auction 1 has only its 5-minute alarm left, and auction 2 ended 10 minutes ago while
		// still holding a 2-hour alarm, so neither gets a next alarm.
		stored(1, 3, KangurAlarmsManager.ALARM_5_MIN);
		stored(2, -10, KangurAlarmsManager.ALARM_2_HOUR);
		ring(1);
		ring(2);

		assertEquals(KangurAlarmsManager.NO_ALARM, KangurSystem.getAuctionsManager().getAuction(1L).getAlarmType());
		assertEquals(KangurAlarmsManager.NO_ALARM, KangurSystem.getAuctionsManager().getAuction(2L).getAlarmType());
		assertTrue(alarms().isEmpty());
		// both still notify: the end is near or past
		assertEquals(2, shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void anAuctionNotStoredIsIgnored() {
		// 2001 is not in the auction store, so the receiver neither schedules an alarm nor
		// notifies.
		ring(2001L);

		assertTrue(alarms().isEmpty());
		assertEquals(0, shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void afterARebootTheWidgetAuctionsGetTheirAlarmsBack() {
		// Auction 11 is on the widget list with a 30-minute alarm, 12 is on the widget list
		// without one, and 13 has an alarm but sits on the watch list. Storing them schedules
		// nothing by itself.
		Auction widget = stored(11, 600, KangurAlarmsManager.ALARM_30_MIN);
		stored(12, 600, KangurAlarmsManager.NO_ALARM);
		Auction watched = new Auction();
		watched.setId(13L);
		watched.setEndTime(widget.getEndTime());
		watched.setAlarmType(KangurAlarmsManager.ALARM_1_HOUR);
		KangurSystem.getAuctionsManager().addAuction(watched, ListType.WATCH);
		assertTrue(alarms().isEmpty());

		// The boot broadcast goes to the registered receiver, and idling the looper delivers it.
		context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();

		// Only auction 11 is re-armed, 30 minutes before its end.
		assertEquals(1, alarms().size());
		assertEquals(widget.getEndTime() - 30 * MINUTE, alarmOf(11));
	}
}

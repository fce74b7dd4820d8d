/*
 * Shows a single-choice dialog of alarm lead times for one auction and, on OK, hands the chosen
 * alarm to the alarms manager and refreshes the auction's widget. getSelectionId maps a stored
 * alarm type to a list position for preselection, and getAlarmInfo maps the position back. Both
 * use positions 0 to 4 for no alarm, 5 min, 30 min, 1 h and 2 h.
 */
package mdis.kangur.alarms;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class AlarmSetting 
{
	AlertDialog				mDialog;
	Context					mContext;
	CharSequence[] 			mItems;
	Auction					mAuction;
	Integer					mWidgetId = 0;
	
	public AlarmSetting()
	{
		mContext = KangurSystem.getContext();	
		mSelection = 0;
	} 
	
	/**
	 * Current list position. The radio-button callback updates it and only the OK handler reads
	 * it, so Cancel leaves the saved alarm untouched.
	 */
	Integer					mSelection;
		
	/**
	 * Returns 0 at once, before the user chooses. The lAlarmType argument is not read; the
	 * preselection comes from the auction's stored alarm type.
	 */
	public Integer getAlarmSetting(final Integer lAlarmType, final Auction lAuction, Integer lWidgetId) 
	{
		mAuction = lAuction;
		mWidgetId = lWidgetId;
		mItems = mContext.getResources().getTextArray(R.array.stringArrayAlarms);

		mSelection = getSelectionId(mAuction.getAlarmType());
		
		// The dialog is built on the activity context from KangurSystem, while its strings come
		// from the application context.
		mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())
				        .setTitle( mContext.getString(R.string.stringAlarmStartAlertName))
				        .setSingleChoiceItems(mItems, mSelection, new DialogInterface.OnClickListener() 
				        {
								public void onClick(DialogInterface dialog, int item) 
								{
									mSelection = item;
								}	  				
				        })
				        .setPositiveButton( mContext.getString(R.string.stringOK), new DialogInterface.OnClickListener() 
				        {
								public void onClick(DialogInterface dialog, int whichButton) 
								{
									dialog.dismiss();
									Toast.makeText(KangurSystem.getActivityContext(), 	mContext.getString(R.string.stringAlarmIsSet), Toast.LENGTH_LONG).show();
									// Example: choosing position 2 stores ALARM_30_MIN, which the
									// manager turns into an alarm 30 minutes before the auction
									// ends.
									KangurSystem.getAlarmsManager().setAuctionEndAlarm(mAuction, getAlarmInfo(mSelection));
									//widget
									KangurSystem.getWidgetsManager().updateWidget(mWidgetId, false);
								}
				        }
				        ).setNegativeButton(mContext.getString(R.string.stringCancel),  new DialogInterface.OnClickListener() 
				        {
									public void onClick(DialogInterface dialog, int whichButton) 
									{
										dialog.dismiss();
									}
				        }
						).create();
		mDialog.show();

		return 0;                           
	}          
	
	
	public Integer getSelectionId(Integer lSel)
	{
		Integer selection = 0;
		// An unknown type falls through to position 0, so the dialog preselects no alarm.
		if(KangurAlarmsManager.NO_ALARM == lSel)
			selection = 0;
		else if (KangurAlarmsManager.ALARM_5_MIN == lSel)
			selection = 1;
		else if (KangurAlarmsManager.ALARM_30_MIN == lSel)
			selection = 2;
		else if (KangurAlarmsManager.ALARM_1_HOUR == lSel)
			selection = 3;
		else if (KangurAlarmsManager.ALARM_2_HOUR == lSel)
			selection = 4;
		return selection;
	}

	public Integer getAlarmInfo(Integer lSel)
	{
		Integer state = KangurAlarmsManager.NO_ALARM;
		// Positions outside 0 to 4 keep the NO_ALARM default.
		switch(lSel)
		{
			case 0: state =  KangurAlarmsManager.NO_ALARM;       break;
			case 1: state =  KangurAlarmsManager.ALARM_5_MIN;    break;
			case 2: state =  KangurAlarmsManager.ALARM_30_MIN;   break;
			case 3: state =  KangurAlarmsManager.ALARM_1_HOUR;   break;
			case 4: state =  KangurAlarmsManager.ALARM_2_HOUR;   break;
		}
		return state;
	}

}

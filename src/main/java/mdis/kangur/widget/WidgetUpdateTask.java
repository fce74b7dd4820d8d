/*
 * A background task that redraws a batch of home-screen widgets. For each widget id it finds the
 * linked auction, optionally refreshes it from the server, builds the view through
 * KangurWidgetsManager.prepareView, and attaches a tap action opening WidgetAuctionActivity. It
 * then pushes the view to AppWidgetManager. Widgets without an auction get the empty layout.
 * Lifecycle callbacks forward start, progress, end and cancel to the UI connector and state
 * listener when they are present, and WidgetUpdateService passes both as null.
 */
package mdis.kangur.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.WidgetAuctionActivity;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class WidgetUpdateTask extends KangurTask<Integer, String, StateCode>
{
    private int[] mAppWidgetIds;
    private Boolean mUpdateState = false;
    private Context mContext;

    /**
     * iWidgetIdArray must be non-null, since doInBackground reads its length. hContext is used
     * only to get the AppWidgetManager.
     */
    public WidgetUpdateTask(ITaskUIConnetcor hUIConnetcor,
                            ITaskStateChangedListener hStateChangedListener,
                            int[] iWidgetIdArray, 
                            Boolean bUpdateState,
                            Context hContext)
    {
    	super(hUIConnetcor, hStateChangedListener);
        mAppWidgetIds = iWidgetIdArray;
        mUpdateState = bUpdateState;
        mContext = hContext;
    }

	/**
	 * Synchronises the widget thumbnails once before the loop. Always returns OK, even when a
	 * server refresh fails.
	 */
	@Override
	public StateCode doInBackground(Integer... iParams)
	{
		AppWidgetManager hAppWidgetManager;
        RemoteViews widget;
        Integer ii, N = mAppWidgetIds.length;
		Log.d("WidgetUpdateTask", "Starting widgets update...");
        KangurSystem.getThumbsManager().synchronizeThumb(ListType.WIDGET);
        for (ii = 0; ii < N; ++ii) 
        {
        	widget = null;
        	Long lAuctionId = KangurSystem.getWidgetsManager().getWidgetAuctionId(mAppWidgetIds[ii]);
        	if(lAuctionId != 0)
        	{

        		Auction hAuction = KangurSystem.getAuctionsManager().getAuction(lAuctionId); 
     	        if(hAuction != null)
     	        {
     	        	// After a successful refresh the auction is read again so the view shows the
     	        	// new data. If that read returns null, the empty layout is used. If the
     	        	// refresh fails, the cached auction is shown.
     	        	if(mUpdateState == true)
     	        	{
     	        		if(KangurSystem.getAuctionsService().updateAuction(hAuction.getID()) == StateCode.OK)
     	        		{
     	    	        	Auction pAuction = KangurSystem.getAuctionsManager().getAuction(hAuction.getID());
     	    	        	if(pAuction != null)
     	    	        		widget = KangurSystem.getWidgetsManager().prepareView(pAuction);
     	        		}
     	        		else
     	        		{
     	        			widget = KangurSystem.getWidgetsManager().prepareView(hAuction);
     	        		}
     	        	}
     	        	else
     	        		widget = KangurSystem.getWidgetsManager().prepareView(hAuction);
     	        }
        	}

            // The empty layout gets no tap action.
            if(widget == null) 
            {
                widget = new RemoteViews(KangurSystem.getContext().getPackageName(), R.layout.widget_kangur_empty);
            }
            else
            {
            	int widgetId = mAppWidgetIds[ii];
                Intent hIntent = new Intent("mdis.kangur.WidgetAuctionActivity.AUCTION_SHOW_ON_WIDGET_CLICK", Uri.EMPTY, KangurSystem.getContext(), WidgetAuctionActivity.class);
                hIntent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.WIDGET.toString());
                hIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                hIntent.setData(Uri.withAppendedPath(Uri.parse("Kangur://widget/id/"), String.valueOf(widgetId)));
                PendingIntent pendingIntent = PendingIntent.getActivity(KangurSystem.getContext(), 0, hIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                widget.setOnClickPendingIntent(R.id.thumbImage, pendingIntent);
            }
            hAppWidgetManager = AppWidgetManager.getInstance(mContext);
            hAppWidgetManager.updateAppWidget(mAppWidgetIds[ii], widget);
        }
        Log.d("WidgetUpdateTask", N.toString() + " widget(s) updated...");
        return StateCode.OK;
	}

	@Override
	public TaskType getTaskType()
	{
		return TaskType.UPDATE_AUCTION;
	}

	@Override
    public void onCancelled()
    {
		if(mUIConnetcor != null)
			mUIConnetcor.onCancel();
		if(mStateChangedListener != null)
			mStateChangedListener.onTaskCancelled(this.getTaskType(), mCancelReason);
		super.onCancelled();
    }
	
	@Override
    public void onPostExecute(StateCode result)
    {
		if(mUIConnetcor != null)
			mUIConnetcor.onEnd();
		
		if(mStateChangedListener != null)
			mStateChangedListener.onTaskEnd(this.getTaskType(), result);
		
		super.onPostExecute(result);
    }
	
	@Override
    public void onPreExecute()
    {
		if(mUIConnetcor != null)
		{
			mUIConnetcor.onTaskStart();
		}
		
		if(mStateChangedListener != null)
		{
			mStateChangedListener.onTaskStart(TaskType.UPDATE_AUCTION);
		}
		
		super.onPreExecute();
    }
	
	@Override
	public void onProgressUpdate(String... hProgress) 
	{
		if(mUIConnetcor != null)
			mUIConnetcor.setMessage(hProgress[0]);
		
		super.onProgressUpdate(hProgress);
	}
	
	/**
	 * Records the reason and notifies listeners. On ACTIVITY_CLOSING it drops both references, so
	 * later callbacks such as onCancelled skip them. cancel(false) does not interrupt work already
	 * running.
	 */
	@Override
	public void onCancel(CancelReason iReason)
	{
		mCancelReason = iReason;
		if(mUIConnetcor != null)
			mUIConnetcor.onCancel();
		
		if(mStateChangedListener != null)
			mStateChangedListener.onTaskCancelled(this.getTaskType(), iReason);
		
		if(iReason == CancelReason.ACTIVITY_CLOSING)
		{
			mUIConnetcor = null;
			mStateChangedListener = null;
		}
		cancel(false);
	}
}

/*
 * Loads an auction's postage costs in the background and draws them as the activity's content.
 * init(activity, auction) starts a GetPostageInfoTask with this object as its listener. The task's
 * start callback swaps in a loading layout. Its end callback either fills a table through
 * updateView, getPackageInfo and getExtraInfo, or shows an error view that restarts the load when
 * touched. mCurrentTask holds the running load, and deinit cancels it when the activity closes.
 */
package mdis.kangur.postage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.AdView;

import java.util.Vector;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.postage.PostageInfo;
import mdis.bidsystem2.postage.PostageType;
import mdis.kangur.R;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class DCAdapterPostageInfo implements  ITaskStateChangedListener
{
	/**
	 * Host whose content view every callback replaces; it must be set by init(activity, auction)
	 * before the task starts, because onTaskStart uses it as soon as execute runs.
	 */
	protected Activity						mActivity;
	private GetPostageInfoTask				mCurrentTask;
	private TaskType						mTaskType;
	private ITaskCancelListener				mCancelListener;
	private PostageInfo                     mPostageInfo			= new PostageInfo();
	private Auction                         mAuction;

    private AdView mAdView;
	
    // DATA STATE MANAGER instance --------------------------------------------------------------
    public void init(Activity activity, Auction auction)
    {
        mActivity = activity;
        mAuction = auction;
        init();
    }

	/**
	 * Also the retry entry point from the error view: it reuses the stored auction and creates a
	 * fresh task each time rather than re-running the old one.
	 */
	private void init()
	{
		mCurrentTask = new GetPostageInfoTask(null, this);
		mCurrentTask.execute(mAuction);
	}

	
	// ITaskStateChangedListener -------------------------------------------------------------------
	@Override
	public void onTaskStart(TaskType iTaskType)
	{
		mTaskType = iTaskType;
        // Replaces whatever is on screen with the loading layout; child 0 of its switcher is the
        // state shown while the load runs.
        mActivity.setContentView(R.layout.loading_content);
        ViewSwitcher viewSwitcher = (ViewSwitcher) (mActivity.findViewById(R.id.viewStateSwitcher));
        viewSwitcher.setDisplayedChild(0);

	}
	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason)
	{
		if (iTaskType == TaskType.GET_POSTAGE_INFO)
		{
			if (iReason == CancelReason.CANCEL_BUTTON)
			{
				// informacja dla u¿ytkownika
			}
		}
		mTaskType = TaskType.NONE;
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode state)
	{
		mTaskType = TaskType.NONE;
		if (iTaskType == TaskType.GET_POSTAGE_INFO)
		{
			if (state == StateCode.OK)
			{
                if (KangurSystem.isDebugMode())
                    Toast.makeText(mActivity, "Wczytano informacje o kosztach przesylki", Toast.LENGTH_SHORT).show();
				// Read only on OK, because the task keeps its result only when the bid system
				// reports success; updateView then replaces the loading layout with the postage
				// layout.
				mPostageInfo = mCurrentTask.getPostageInfo();
                updateView();
                if (KangurSystem.isAdOn())
                    initAd();
			}
			else
			{
                mActivity.setContentView(R.layout.loading_content);
                ViewSwitcher viewSwitcher = (ViewSwitcher) (mActivity.findViewById(R.id.viewStateSwitcher));
                // Child 1 is the error state; the touch listener below makes the error line retry
                // by calling init again, and returning false leaves the event unconsumed.
                viewSwitcher.setDisplayedChild(1);
                View viewExtraInfo =  (View)mActivity.findViewById(R.id.loadErrorLine);
                viewExtraInfo.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        init();
                        return false;
                    }
                });
                Toast.makeText(mActivity, mActivity.getString(R.string.stringReadError) + state.toString(),
                        Toast.LENGTH_LONG).show();
			}
		}
		// Cleared after handling, so deinit finds no task to cancel once the load has ended.
		mCurrentTask = null;
	}

	public void deinit()
	{
		// Only an unfinished task is cancelled. The field is cleared first, and the
		// ACTIVITY_CLOSING reason makes the task drop its listener, so no later task callback
		// reaches this adapter or its closing activity.
		if (mCurrentTask != null && mCurrentTask.getStatus() != UserTask.Status.FINISHED)
		{
			GetPostageInfoTask runningTask = mCurrentTask;
			mCurrentTask = null;
			runningTask.onCancel(CancelReason.ACTIVITY_CLOSING);
		}
	}

    // Accessing to data stored in this adapter

	public void updateView(){

        // Swaps the loading layout for the postage layout, then adds a section per payment kind. A
        // kind with no postage types adds nothing, so two prepaid types and no cash-on-delivery
        // types give one header and two rows.
        mActivity.setContentView(R.layout.postage_info);
        TableLayout table = (TableLayout) mActivity.findViewById(R.id.tablePostageOptions);
        TextView viewExtraInfo = (TextView) mActivity.findViewById(R.id.textPostageExtraInfo);
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);
        getPackageInfo(table, R.string.stringPayInAdvance, mPostageInfo.getPayInAdvance());
        getPackageInfo(table, R.string.stringPayOnDelivery, mPostageInfo.getPayOnDelivery());
        getExtraInfo(viewExtraInfo);
    }

	/**
	 * paymentTypeName is a string resource id, which setText receives unboxed as an int.
	 * vPostageTypes must be non-null, since its size is read without a check.
	 */
	public void getPackageInfo(TableLayout table, Integer paymentTypeName, Vector<PostageType> vPostageTypes) {

        if (vPostageTypes.size() > 0){
            // add header
            TableRow rowTitle = new TableRow(mActivity);
            LinearLayout headerView = new LinearLayout(mActivity);
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.postage_info_header, headerView, true);
            TextView title = (TextView) headerView.findViewById(R.id.textPostageInfoHeader);
            title.setText(paymentTypeName);
            rowTitle.addView(headerView);
            table.addView(rowTitle);

            // add rows
            for (PostageType info : vPostageTypes) {
                TableRow rowPostageInfo = new TableRow(mActivity);
                LinearLayout todoView = new LinearLayout(mActivity);
                LayoutInflater inflater1 = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                inflater1.inflate(R.layout.postage_info_list_item, todoView, true);

                TextView viewPostageType =  (TextView)todoView.findViewById(R.id.textPostageType);
                TextView viewFirstItem =  (TextView)todoView.findViewById(R.id.textFirstItem);
                // Despite the variable name, this third cell receives the next-item price.
                TextView viewFullfilmentTime =  (TextView)todoView.findViewById(R.id.textNextItem);

                viewPostageType.setText(info.mPostageName);
                viewFirstItem.setText(ListUtil.getPrice(info.mFirtstItemPrice, mAuction.getCountry()));
                // The next-item price appears only when mPackSize exceeds 1; with 1 or less the
                // cell is set to an empty string.
                if (info.mPackSize > 1) {
                    viewFullfilmentTime.setText(ListUtil.getPrice(info.mNextItemPrice, mAuction.getCountry()));
                } else
                    viewFullfilmentTime.setText("");

                rowPostageInfo.addView(todoView);
                table.addView(rowPostageInfo);
            }

        }
    }

    public void getExtraInfo(TextView viewExtraInfo){
        // Falls back to a fixed string resource when the extra info is null or has zero length.
        if (mPostageInfo.getExtraInfo() == null || mPostageInfo.getExtraInfo().length() == 0)
            viewExtraInfo.setText(R.string.stringPostNoExtraInfo);
        else
            viewExtraInfo.setText(mPostageInfo.getExtraInfo());
    }

    /**
     * Called after a successful load, and only when ads are enabled; empty here, so a subclass may
     * override it.
     */
    protected void initAd() {}
}

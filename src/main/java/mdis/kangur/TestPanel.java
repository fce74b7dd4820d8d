/*
 * Debug screen that wires six buttons to auction list actions: one generates dummy auctions
 * through the dummy auctions manager, three open AuctionsListActivity for the DUMMY, WATCH or
 * WATCH_CL list, and two start a SynchronizeAuctionsListTask for WATCH or WATCH_CL. KangurSystem
 * is initialised in onCreate before any button is wired. The most recently started sync task is
 * kept in mTask so onCreateDialog can ask it for its dialog.
 */
package mdis.kangur;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import mdis.bidsystem.utils.SynchronizeAuctionsListTask;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.kern.KangurSystem;

public class TestPanel extends Activity
{   
	SynchronizeAuctionsListTask 	mTask = null;
	/**
	 * Outer activity reference, so the anonymous listeners can pass the activity itself to the
	 * sync task.
	 */
	Activity		mActivity = this;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testpanel);
        // Runs before the buttons are wired, so KangurSystem is initialised before any click
        // handler uses it.
        initBidSystem();
        
        Button cButton1 = (Button)findViewById(R.id.Button01); 
        // The listener fields are initialised when the instance is constructed, so they are
        // already non-null here even though they are declared further down.
        cButton1.setOnClickListener(mGenerateAuctionsListener);
        
        Button cButton2 = (Button)findViewById(R.id.Button02); 
        cButton2.setOnClickListener(mDummyListListener);
         
        Button cButton3 = (Button)findViewById(R.id.Button03); 
        cButton3.setOnClickListener(mWatchListListener);

        Button cButton4 = (Button)findViewById(R.id.Button04); 
        cButton4.setOnClickListener(mWatchedListListener);
    
        Button cButton5 = (Button)findViewById(R.id.Button05); 
        cButton5.setOnClickListener(mWatchSynchronizeListListener);

        Button cButton6 = (Button)findViewById(R.id.Button06); 
        cButton6.setOnClickListener(mWatchedSynchronizeListListener);

    }
    
    public void initBidSystem()
    {
    	Context lContext = getApplication().getApplicationContext();
        KangurSystem.init(lContext);   	
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// If no sync task has been started, dialog requests get the default handling. Otherwise
		// the current task builds the dialog, so only the last task started is served.
		if (mTask == null)
			return super.onCreateDialog(id);
		return mTask.createDialog();
	}
	
    private View.OnClickListener mGenerateAuctionsListener = new View.OnClickListener() 
    {
        public void onClick(View v) 
        {
            try
            {
            	// Any failure while generating is only printed, so a click never crashes the
            	// panel.
            	KangurSystem.getDummyAuctionsManager().generateAuctionsList();
            }
            catch(Throwable e)
            {
            	e.printStackTrace();
            }
        }
    };
    
    private View.OnClickListener mDummyListListener = new View.OnClickListener() 
    {
        public void onClick(View v) 
        {
         	 Intent myIntent = new Intent(TestPanel.this, AuctionsListActivity.class);
       	     // The list type is sent as the enum's string form under this key with request code 0,
       	     // the same for all three list buttons.
       	     myIntent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.DUMMY.toString());
             startActivityForResult(myIntent, 0);            
        }
    };
    
    private View.OnClickListener mWatchListListener = new View.OnClickListener() 
    {
        public void onClick(View v) 
        {
         	 Intent myIntent = new Intent(TestPanel.this, AuctionsListActivity.class);
       	     myIntent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.WATCH.toString());
             startActivityForResult(myIntent, 0);            
        }
    };
    
    private View.OnClickListener mWatchedListListener = new View.OnClickListener() 
    {
        public void onClick(View v) 
        {
         	 Intent myIntent = new Intent(TestPanel.this, AuctionsListActivity.class);
       	     myIntent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.WATCH_CL.toString());
             startActivityForResult(myIntent, 0);            
        }
    };

    private View.OnClickListener mWatchSynchronizeListListener = new View.OnClickListener() 
    {
        public void onClick(View v) 
        {
        	// Each click replaces mTask with a new task, so onCreateDialog can no longer reach a
        	// task started earlier.
        	mTask = new SynchronizeAuctionsListTask(mActivity, ListType.WATCH, null);
        	mTask.execute(ListType.WATCH);
        }
    };
    
    private View.OnClickListener mWatchedSynchronizeListListener = new View.OnClickListener() 
    {
        public void onClick(View v) 
        {
        	mTask = new SynchronizeAuctionsListTask(mActivity, ListType.WATCH_CL, null);
        	mTask.execute(ListType.WATCH_CL);
        }
    };
}

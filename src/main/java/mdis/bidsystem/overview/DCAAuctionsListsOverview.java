/*
 * Runs the overview screen of auctions lists: init fills an ordered vector of per-list-type
 * managers, binds the adapter to the ListView and registers itself for item clicks. A row position
 * is an index into that vector, so clicks and context-menu choices fetch that manager's ListType
 * and either open a list activity or start a synchronize task. Task callbacks and onListChanged
 * recount every manager and notify the adapter. saveInstanceState cancels an unfinished
 * synchronize task and records its list type so restoreInstanceState can start it again.
 */
package mdis.bidsystem.overview;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Vector;

import mdis.bidsystem.adapter.OnListChangedListener;
import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.AuctionsListActivity;
import mdis.kangur.DynamicAuctionsListActivity;
import mdis.kangur.R;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.StandardTaskUIConnector;
import mdis.kangur.tasks.SynchronizeAuctionsListTask2;
import mdis.kangur.tasks.TaskType;

public class DCAAuctionsListsOverview implements OnItemClickListener, OnItemLongClickListener, ITaskStateChangedListener, OnListChangedListener  
{
	protected Activity mActivity;
	protected Bundle mSavedState;
	private   ListView mListView;
	/**
	 * Zero means not in widget mode; any other value is treated as a widget id and forwarded to
	 * the list activities this opens.
	 */
	private   Integer  mAppWidgetId = 0;
	/**
	 * Vector order is row order: ListView position n shows element n, and init only appends to it.
	 */
	private   Vector<AuctionsListOverviewManager> mManagersList = new Vector<AuctionsListOverviewManager>();
	protected AuctionsListsOverviewAdapter mViewAdapter;
	/**
	 * Set when a synchronize task starts, and cleared when it ends, when it is cancelled, or when
	 * saveInstanceState cancels it.
	 */
	protected SynchronizeAuctionsListTask2 mSynchronizeListTask;
	
	public DCAAuctionsListsOverview()
	{
		mViewAdapter = new AuctionsListsOverviewAdapter(this);
	}
	
	public void init(ListView iListView, Activity iActivity, final Integer iAppWidgetId) 
	{
		mListView = iListView;
		mActivity = iActivity;
		mAppWidgetId = iAppWidgetId;
		
		// Full mode shows ten rows; widget mode shows only watch, bid and sell. Each manager
		// constructor already reads its list size, so counts exist before the adapter is set.
		if (!isWidget())
		{			
			mManagersList.add(new WatchAuctionsOverviewManager());
			mManagersList.add(new WatchedAuctionsOverviewManager());
			mManagersList.add(new BidAuctionsOverviewManager());
			mManagersList.add(new WonAuctionsOverviewManager());
			mManagersList.add(new NotWonAuctionsOverviewManager());
			mManagersList.add(new SellAuctionsOverviewManager());
			mManagersList.add(new SoldAuctionsOverviewManager());
			mManagersList.add(new NotSoldAuctionsOverviewManager());
			mManagersList.add(new WidgetAuctionsOverviewManager());
			mManagersList.add(new TrashAuctionsOverviewManager());
		}
		else
		{
			mManagersList.add(new WatchAuctionsOverviewManager());
			mManagersList.add(new BidAuctionsOverviewManager());
			mManagersList.add(new SellAuctionsOverviewManager());
		}			
				
		mListView.setAdapter(mViewAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
	}

	public Boolean isWidget()
	{
		return mAppWidgetId==0? false: true;
	}	
	
	public AuctionsListOverviewManager getOverviewManager(int iPosition)
	{
		return mManagersList.elementAt(iPosition);		
	}
	
	public Integer getManagerCount()
	{
		return mManagersList.size();		
	}
	
	public void update()
	{
		// Counts are refreshed before the observer is told, so redrawn rows see the new values.
		for(AuctionsListOverviewManager m:mManagersList)
			m.update();
		
		mViewAdapter.update();
	}
	
	public void startAuctionsListActivity(ListType iListType)
	{
		// Trash and widget lists open AuctionsListActivity and every other type opens
		// DynamicAuctionsListActivity; both intents carry the list type name, add the widget id
		// only in widget mode, and use request code 0.
		if (iListType == ListType.TRASH || iListType == ListType.WIDGET)
		{
			Intent intent = new Intent(mActivity, AuctionsListActivity.class);
			intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", iListType.toString());		    	
	    	if (isWidget())
	    		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
	    	
	    	mActivity.startActivityForResult(intent, 0);		    		    	
		}
		else
		{
			Intent intent = new Intent(mActivity, DynamicAuctionsListActivity.class);
			intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", iListType.toString());		    	
	    	if (isWidget())
	    		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
	    	
	    	mActivity.startActivityForResult(intent, 0);
		}		
	}	
	
	public void startSynchronizeAuctionsListTask(ListType iListType)
	{
		// Passing this as the listener routes the task's start, cancel and end callbacks back
		// here, where the reference is cleared.
		mSynchronizeListTask = new SynchronizeAuctionsListTask2(new StandardTaskUIConnector(mActivity,mActivity.getString(R.string.nameListUpdateTask)), this, iListType);
		mSynchronizeListTask.execute(0L);
	}
	
	// ListView.OnItemClickListener
	
	@Override
	public void onItemClick(AdapterView<?> av, View v, int iPosition, long id) 
	{
		startAuctionsListActivity(mManagersList.elementAt(iPosition).getListType());			
	}
	
	// ListView.OnItemLongClickListener
	
	@Override
	public boolean onItemLongClick(AdapterView<?> av, View v, int iPosition, long id) 
	{
		// Returning false leaves the long press unconsumed, so a context menu registered on the
		// list can still open.
		return false;
	}
	
	// ContextMenu
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
	{
		// The menu info is cast to AdapterContextMenuInfo; its position picks the manager whose
		// list type shapes the menu.
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
		ListType listType = mManagersList.elementAt(info.position).getListType();
		mActivity.getMenuInflater().inflate(R.menu.auctions_overview_context_menu, menu);
		
		switch(listType)
		{
			// Trash rows drop the update item, so no synchronize task can be started for them from
			// this menu.
			case TRASH:
				menu.removeItem(R.id.id_item_update);
				break;
			default:
				break;							
		};
	}		
	
	public boolean onContextItemSelected(MenuItem item) 
	{
		AdapterContextMenuInfo itemInfo = (AdapterContextMenuInfo) item.getMenuInfo();

		// Both actions resolve the row's list type the same way onItemClick does; other item ids
		// are ignored, and false is returned in every case.
		if (item.getItemId() == R.id.id_item_update)
			startSynchronizeAuctionsListTask(mManagersList.elementAt(itemInfo.position).getListType());
		else
			if (item.getItemId() == R.id.id_item_open)
				startAuctionsListActivity(mManagersList.elementAt(itemInfo.position).getListType());
		
		return false;
	}
	
	// State
	
	public void saveInstanceState(Bundle outState)
	{
		// Only a task not yet FINISHED is cancelled with ACTIVITY_CLOSING and recorded by a flag
		// and its list type name, so restoreInstanceState can restart it.
		if (mSynchronizeListTask != null)
    		if (mSynchronizeListTask.getStatus() != UserTask.Status.FINISHED)
    		{
    			mSynchronizeListTask.onCancel(CancelReason.ACTIVITY_CLOSING);
    			outState.putBoolean("mSynchronizeListTask", true);
    			outState.putString("mListType", mSynchronizeListTask.getListType().toString());
		    	mSynchronizeListTask = null;
    		}
			
		mSavedState = outState;			
	}		
		
	public void restoreInstanceState(Bundle savedInstanceState)
	{
		// A null argument falls back to the bundle kept by saveInstanceState; with neither,
		// nothing is restored.
		if (savedInstanceState == null)
		{
			if (mSavedState == null)
				return;
			else
				savedInstanceState = mSavedState;
		}

		if (savedInstanceState.getBoolean("mSynchronizeListTask"))
			startSynchronizeAuctionsListTask(ListType.valueOf(savedInstanceState.getString("mListType")));

		// Dropping the kept bundle stops a later null call from starting the same task again.
		mSavedState = null; 
	}
	
	// OnListChangedListener
	
	@Override
	public void onAuctionRemoved(Long iAuctionID){}
  	@Override
  	public void onAuctionChange(Long iAuctionID){}	   
  	@Override
  	public void onListChanged()
  	{
  		update();
  	}
  	
  	//TaskStateChangedListener
  	
  	@Override
	public void onTaskStart(TaskType iTaskType){}

	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason)
	{
		// Only a synchronize task clears the reference, and the toast appears only for
		// CANCEL_BUTTON; the rows are refreshed for every task type.
		if (iTaskType == TaskType.SYNCHRONIZE_LIST)
	    {
			mSynchronizeListTask = null;

			if (iReason == CancelReason.CANCEL_BUTTON)
    		{
    			Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.actionCanceled), Toast.LENGTH_LONG);
    			toast.show();
    		}				
	    }
		
		onListChanged();
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode iStateCode)
	{
		if (iTaskType == TaskType.SYNCHRONIZE_LIST)
		{
			// The rows refresh first; a non-OK state appends its code to the not-updated message.
			// Other task types are ignored.
			onListChanged();
			
			if (iStateCode == StateCode.OK)					
				Toast.makeText(mActivity, mActivity.getString(R.string.listUpdated), Toast.LENGTH_LONG).show();
			else
				Toast.makeText(mActivity, mActivity.getString(R.string.listNotUpdated) + " - " + iStateCode.toString(), Toast.LENGTH_LONG).show();
						
			mSynchronizeListTask = null;
		}
	}	
}

/*
 * Connects a UserDynamicAuctionsList of a chosen ListType to a ListView through a
 * DCAdapterDynamicAuctionsList. It passes itself to the list as both UI connector and state
 * listener, so task events come back to this object. newListRequest builds the request and
 * newUserListRequest restarts the list. The task callbacks show toasts and redraw, the save and
 * restore hooks carry state across recreation, and onActivityResult removes auctions dropped in
 * the detail screen.
 */
package mdis.kangur.auctionslist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.AuctionBaseActivity;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

public class DCAUserDynamicAuctionsList implements ITaskUIConnetcor, ITaskStateChangedListener  {
	/**
	 * Bundle from the last saveInstanceState. It is used when restoreInstanceState gets null, then
	 * cleared.
	 */
	protected Bundle mSavedState;
	private TaskType mTaskType;
	private ITaskCancelListener mCancelListener;

	protected Activity mActivity;
	protected UserDynamicAuctionsList mAuctionsList;
	protected DCAdapterDynamicAuctionsList mAdapter;
	
	public DCAUserDynamicAuctionsList(ListView listView, Activity activity, Integer iAppWidgetId) {
		mActivity = activity; 
		mAuctionsList = new UserDynamicAuctionsList(this, this);
		mAdapter = new DCAdapterDynamicAuctionsList(mAuctionsList);
		mAdapter.init(listView, activity, iAppWidgetId);
	}
	

	
	public void newListRequest(ListType listType) {
		// create new UserListRequest
		UserListRequest listRequest = new UserListRequest(); 
		// set list type
		listRequest.setListType(listType);
		// Limit and offset are left for newUserListRequest to set.
		newUserListRequest(listRequest);
	}
	
	public void newUserListRequest(UserListRequest listRequest) {
		// These lists load 8 auctions per page, starting from the first result. Any offset already
		// on the request is overwritten.
		listRequest.setSearchLimit(8);
		listRequest.setSearchOffset(0);
		// The TASK_CHANGED cancel stops the old task without the redraw in onTaskCancelled. The
		// reset, the new request and init must follow in this order.
		mAuctionsList.cancel(CancelReason.TASK_CHANGED);
		this.mCurrentTask = TaskType.NONE;
		mAuctionsList.resetSoft();
		mAuctionsList.setUserListRequest(listRequest);
		mAuctionsList.init();
		this.mAdapter.forceUpdate();
	}
	
	public Boolean onBackKey() {
		// cancel running task
		return this.mAuctionsList.cancel(CancelReason.CANCEL_BUTTON);
	}

	//**********************************************************************************************
	// ITaskUIConnector 
	//**********************************************************************************************
	@Override
	public void onCancel() {
	}
	
	@Override
	public void setCancelListener(ITaskCancelListener cancelListener) {
		this.mCancelListener = cancelListener;
	}

	@Override
	public void onEnd() {
	}

	@Override
	public void onTaskStart() {
	}

	@Override
	public void setMessage(String iMessage) {
	}

	@Override
	public void setProgress(Integer progressPercent) {
	}

	@Override
	public void setTaskType(TaskType taskType) {
		this.mTaskType = taskType;
	}
	
	/**
	 * Last started task type. It is set back to NONE on end, cancel, save and new request.
	 */
	private TaskType mCurrentTask = TaskType.NONE;

	//**********************************************************************************************
	// ITaskStateChangedListener 
	//**********************************************************************************************
	@Override
	public void onTaskStart(TaskType taskType) {
		this.mCurrentTask = taskType;
	}
	
	@Override
	public void onTaskCancelled(TaskType taskType, CancelReason reason) {
		if (taskType == TaskType.LOAD_DYNAMIC_LIST) {
			if (reason == CancelReason.CANCEL_BUTTON) {
			}
		} else if (taskType == TaskType.INIT_DYNAMIC_LIST) {
			if (reason == CancelReason.CANCEL_BUTTON) {
			}
		}
		// Every cancel clears the current task. Only a cancel for a reason other than TASK_CHANGED
		// refreshes the view.
		this.mCurrentTask = TaskType.NONE;
		// don't update if canceled automatically - when task started update again
		if (reason != CancelReason.TASK_CHANGED) {
			this.mAuctionsList.updateSize();
			this.mAdapter.forceUpdate();
		}
	}

	@Override
	public void onTaskEnd(TaskType taskType, StateCode retVal) {
		// Only the load and init task types cause toasts and a redraw. Other types just clear
		// mCurrentTask.
		this.mCurrentTask = TaskType.NONE;
		if (taskType == TaskType.LOAD_DYNAMIC_LIST) {
			if  (retVal == StateCode.OK) {
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Wczytano aukcje", Toast.LENGTH_SHORT).show();
			} else { 
				// CANCELED shows nothing. A login error gets a combined hint; other codes are
				// appended to the read-error text.
				if (retVal != StateCode.CANCELED) {
					if (retVal == StateCode.ERR_BS_USER_PASSWD)
						Toast.makeText(mActivity, 
								mActivity.getString(R.string.stringSearchError) + " " + mActivity.getString(R.string.stringCheckLogin), 
								Toast.LENGTH_LONG).show();
					else
						Toast.makeText(mActivity, mActivity.getString(R.string.stringReadError) + retVal.toString(), Toast.LENGTH_LONG).show();
				}
			}
			this.mAuctionsList.updateSize();
			this.mAdapter.forceUpdate();
		} else if (taskType == TaskType.INIT_DYNAMIC_LIST) {
			if  (retVal == StateCode.OK) {
				// updateTitle does nothing in this class, so a successful init changes no title.
				this.updateTitle();
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Wyszukano aukcje", Toast.LENGTH_SHORT).show();
			} else { 
				if (retVal != StateCode.CANCELED) {
					if (retVal == StateCode.ERR_BS_USER_PASSWD)
						Toast.makeText(mActivity, 
								mActivity.getString(R.string.stringSearchError) + " " + mActivity.getString(R.string.stringCheckLogin), 
								Toast.LENGTH_LONG).show();
					else
						Toast.makeText(mActivity, mActivity.getString(R.string.stringSearchError) + retVal.toString(), Toast.LENGTH_LONG).show();
				}
			}
			this.mAuctionsList.updateSize();
			this.mAdapter.forceUpdate();
		}
	}
	
	//**********************************************************************************************
	// END -> ITaskStateChangedListener
	//**********************************************************************************************

	
	public void saveInstanceState(Bundle savedInstanceState) {
		// Saved before cancelling, so an interrupted init is stored as initing and restarted on
		// restore.
		this.mAuctionsList.saveState(savedInstanceState);
		this.mSavedState = savedInstanceState;
		// cancel current task
		this.mAuctionsList.cancel(CancelReason.ACTIVITY_CLOSING);
		this.mCurrentTask = TaskType.NONE;
	}
	
	public void restoreInstanceState(Bundle savedInstanceState) {
		// A null bundle falls back to the kept one. With neither, the method returns without
		// touching the list.
		if (savedInstanceState == null) {
			savedInstanceState = mSavedState;
			if (savedInstanceState == null) return;
		}
		this.mAuctionsList.restoreState(savedInstanceState);
		// Lists saved before their search finished are initialised again. Others keep their
		// restored data.
		if ((this.mAuctionsList.getState() == SearchDynamicAuctionsList.STATE_NOT_INITED)
				|| (this.mAuctionsList.getState() == SearchDynamicAuctionsList.STATE_INITING)) {
			this.mAuctionsList.init();
		} else {
			this.updateTitle();
		}
		this.mAdapter.forceUpdate();
		// Cleared so a stale bundle is not applied by a later restore with null.
		mSavedState = null;
	}


	@Override
	public TaskType getTaskType() {
		return null;
	}
	
	/**
	 * Left empty. onTaskEnd and restoreInstanceState call it, so it has to exist.
	 */
	public void updateTitle() {
	}

	public void deinit() {
		this.mAuctionsList.cancel(CancelReason.ACTIVITY_CLOSING);
	}
	
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		// Either result code removes the row at the returned position and redraws. A missing
		// position extra reads as POSITION_NOTSET and removes nothing.
		if (resultCode == AuctionBaseActivity.RESULT_AUCTION_REMOVED || resultCode == -101) {
			Long auctionID = data.getLongExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", KangurSystem.INVALID_AUCTION_ID);
			Integer position = data.getIntExtra(DynamicAuctionsList.EXTRA_POSITION, DynamicAuctionsList.POSITION_NOTSET);
			if (position != DynamicAuctionsList.POSITION_NOTSET) {
				// remove item at position from current list
				this.mAuctionsList.remove(position);
				this.mAdapter.forceUpdate();
			}
		}
	}	
	
	
}

/*
 * Connects one seller's auction list to a ListView. It builds a request for that seller, hands it
 * to a SellerDynamicAuctionsList, and redraws through a DCAdapterDynamicAuctionsList whenever the
 * list's tasks start, end or are cancelled. The constructor passes this object to the list twice,
 * once for each listener interface, so task events come back to onTaskStart, onTaskCancelled and
 * onTaskEnd. A new search goes through newUserListRequest, which cancels, resets, reconfigures and
 * re-inits the list in that order. Save and restore hooks carry the list across activity
 * recreation, and onActivityResult drops an auction removed in the detail screen.
 */
package mdis.kangur.auctionslist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.seller.SellerListRequest;
import mdis.kangur.AuctionBaseActivity;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

public class DCASellerDynamicAuctionsList implements ITaskUIConnetcor, ITaskStateChangedListener  {
	/**
	 * Bundle from the last saveInstanceState. restoreInstanceState falls back to it when it is
	 * given null, and clears it after a restore.
	 */
	protected Bundle mSavedState;
	private String mSellerLogin; // login of the seller whose auctions are listed
	private TaskType mTaskType;
	private ITaskCancelListener mCancelListener;

	protected Activity mActivity;
	protected SellerDynamicAuctionsList mAuctionsList;
	protected DCAdapterDynamicAuctionsList mAdapter;

	public DCASellerDynamicAuctionsList(ListView listView, Activity activity, Integer iAppWidgetId) {
		mActivity = activity; 
		mAuctionsList = new SellerDynamicAuctionsList(this, this);
		mAdapter = new DCAdapterDynamicAuctionsList(mAuctionsList);
		mAdapter.init(listView, activity, iAppWidgetId);
	}
	
	/**
	 * The login is kept only for updateTitle. newUserListRequest sets the search limit and offset.
	 */
	public void newListRequest(Long userId, Integer iCountryId, String userLogin) {
		// set temporary user login as temp property
		mSellerLogin = userLogin;
		
		// create new SellerListRequest
		SellerListRequest listRequest = new SellerListRequest(); 
		// set seller id
		listRequest.setSellerID(userId);
		// set country id
		listRequest.setCountryId(iCountryId);
		
		// call newUserListRequest(listRequest)
		newUserListRequest(listRequest);		
	}
	
	public void newUserListRequest(SellerListRequest listRequest) {
		// Pages hold 20 auctions and start from the first result. Any offset already set on the
		// passed request is overwritten.
		listRequest.setSearchLimit(20);
		listRequest.setSearchOffset(0);
		// Cancelling first stops a task still working on the old request. The TASK_CHANGED reason
		// makes onTaskCancelled skip its resize and redraw, since init below starts over anyway.
		mAuctionsList.cancel(CancelReason.TASK_CHANGED);
		this.mCurrentTask = TaskType.NONE;
		mAuctionsList.resetSoft();
		mAuctionsList.setSellerListRequest(listRequest);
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
	 * Type of the task last reported as started. It is reset to NONE on end, cancel, save and new
	 * request.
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
		// Any cancel clears the current task, whatever its type or reason.
		this.mCurrentTask = TaskType.NONE;
		// don't update if canceled automatically - when task started update again
		if (reason != CancelReason.TASK_CHANGED) {
			this.mAuctionsList.updateSize();
			this.mAdapter.forceUpdate();
		}
	}

	@Override
	public void onTaskEnd(TaskType taskType, StateCode retVal) {
		// Only the two list task types cause toasts and a redraw. Any other type just clears
		// mCurrentTask.
		this.mCurrentTask = TaskType.NONE;
		if (taskType == TaskType.LOAD_DYNAMIC_LIST) {
			if  (retVal == StateCode.OK) {
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Wczytano aukcje", Toast.LENGTH_SHORT).show();
			} else { 
				// A CANCELED result shows nothing. A rejected login gets the search error plus a
				// hint to check the login; any other code is appended to the read-error text.
				if (retVal != StateCode.CANCELED) {
					if (retVal == StateCode.ERR_BS_USER_PASSWD)
						Toast.makeText(mActivity, 
								mActivity.getString(R.string.stringSearchError) + " " + mActivity.getString(R.string.stringCheckLogin), 
								Toast.LENGTH_LONG).show();
					else
						Toast.makeText(mActivity, mActivity.getString(R.string.stringReadError) + retVal.toString(), Toast.LENGTH_LONG).show();
				}
			}
			// Size and view are refreshed on success and on failure, so the trailing status row
			// matches the new state.
			this.mAuctionsList.updateSize();
			this.mAdapter.forceUpdate();
		} else if (taskType == TaskType.INIT_DYNAMIC_LIST) {
			if  (retVal == StateCode.OK) {
				// The title shows the total size, so it is rebuilt only after a successful search.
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
		// State is written before the cancel, so the bundle keeps the state the list had while
		// running. For example, STATE_INITING makes restoreInstanceState start a new init.
		this.mAuctionsList.saveState(savedInstanceState);
		this.mSavedState = savedInstanceState;
		// cancel current task
		this.mAuctionsList.cancel(CancelReason.ACTIVITY_CLOSING);
		this.mCurrentTask = TaskType.NONE;
	}
	
	public void restoreInstanceState(Bundle savedInstanceState) {
		// A null bundle falls back to the one kept by saveInstanceState. With neither, nothing is
		// restored.
		if (savedInstanceState == null) {
			savedInstanceState = mSavedState;
			if (savedInstanceState == null) return;
		}
		this.mAuctionsList.restoreState(savedInstanceState);
		// A list saved before its search finished is initialised again. Otherwise the restored
		// data stays and only the title is rebuilt.
		if ((this.mAuctionsList.getState() == SearchDynamicAuctionsList.STATE_NOT_INITED)
				|| (this.mAuctionsList.getState() == SearchDynamicAuctionsList.STATE_INITING)) {
			this.mAuctionsList.init();
		} else {
			this.updateTitle();
		}
		this.mAdapter.forceUpdate();
		// Cleared so a later restore with null cannot reapply an old bundle.
		mSavedState = null;
	}


	@Override
	public TaskType getTaskType() {
		return null;
	}
	
	public void updateTitle() {
		String titleFormat = mActivity.getString(R.string.stringUserItems);
		// Fills the stringUserItems format with the login and the total size. Until newListRequest
		// sets a login, the activity title is left unchanged.
		if (this.mSellerLogin != null) {
			String title = String.format(titleFormat, mSellerLogin, this.mAuctionsList.getTotalSize());
			this.mActivity.setTitle(title);
		}
	}

	public void deinit() {
		this.mAuctionsList.cancel(CancelReason.ACTIVITY_CLOSING);
	}
	
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		// Only removals are handled. The position extra comes from the intent the adapter started.
		// If the extra is missing it reads as POSITION_NOTSET, and the list stays unchanged.
		if (resultCode == AuctionBaseActivity.RESULT_AUCTION_REMOVED) {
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

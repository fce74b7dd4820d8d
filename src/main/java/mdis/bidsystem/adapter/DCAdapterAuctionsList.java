/*
 * Connects a paged auctions list to an Android ListView. It handles taps, long presses and the
 * menus, and it starts background tasks that change the page or update, remove, synchronize or
 * clear auctions. Each task reports back through the task-state methods, which reload the current
 * page through the index calculator, refresh the view adapter and show a toast with the result.
 * init must run before any other call, because it stores the ListView and Activity used everywhere
 * else. saveInstanceState cancels one unfinished task and records it with the page offset, and
 * restoreInstanceState reloads that page and starts the recorded task again.
 */
package mdis.bidsystem.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.RemoveAuctionTaskUIConnector;
import mdis.kangur.kern.AuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ClearAuctionsListTask;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.RemoveAuctionTask;
import mdis.kangur.tasks.StandardTaskUIConnector;
import mdis.kangur.tasks.SynchronizeAuctionsListTask2;
import mdis.kangur.tasks.TaskType;
import mdis.kangur.tasks.UpdateAuctionTask;
import mdis.kangur.ui.NewAuctionActivity;

/**
 * Base adapter between the auctions list and its list view
 *
 */
public abstract class DCAdapterAuctionsList
    implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ITaskUIConnetcor,
    ITaskStateChangedListener, OnListChangedListener {

  //Single item in items list view
  enum ListItemType {
    AUCTIONINFO,
    PREV,
    NEXT
  }

  //Change type for change page task
  public enum ChangeType {
    /**
     * Direction of a page change; it decides which progress indicator is shown and which way the
     * offset moves when the change succeeds.
     */
    PREV,
    NEXT
  }

  protected Activity  mActivity;
  /**
   * False while a page change is running (onTaskStart clears it; onCancel and onEnd set it again);
   * it gates the options menu and every row through isItemEnabled.
   */
  protected Boolean   mEnabled = true;

  private TaskType                     mTaskType  ;
  private ITaskCancelListener         mCancelListener;

  protected ListType                   mListType     ;
  /**
   * Replaced by the task's list after each successful page change, and the old list is
   * deinitialized.
   */
  protected AuctionsList               mAuctionsList ;
  private ListView                    mListView     ;
  protected AuctionsListViewAdapter    mViewAdapter  ;
  /**
   * Maps ListView positions to item types and list indexes, and holds the current page offset and
   * item count.
   */
  private   ListIndexCalculator        mIndexCalculator;

  /**
   * Position of the last long-pressed auction row, which onCreateContextMenu hands to the
   * subclass.
   */
  private Integer                     mPosition = 0 ;
  /**
   * Zero means normal browsing; any other value means an auction is being picked for that widget,
   * so a tap returns a result instead of opening the auction.
   */
  private Integer                     mAppWidgetId = 0;
  /**
   * Page-change task in progress; the back key cancels it and a successful end clears it.
   */
  private PageChangeTask              mPageChangeTask;
  protected UpdateAuctionTask          mUpdateAuctionTask;
  protected RemoveAuctionTask          mRemoveAuctionTask;
  protected SynchronizeAuctionsListTask2 mSynchronizeListTask;

  /**
   * Set before a page-change task starts so the progress calls and onTaskEnd know the direction.
   */
  private ChangeType                   mChangeType;
  /**
   * Bundle kept by saveInstanceState so restoreInstanceState can still use it when passed null;
   * cleared after a restore.
   */
  protected Bundle                     mSavedState;

  protected ClearAuctionsListTask      mClearAuctionsListTask;

  /**
   * Builds the list for the given type and the view adapter over it, with this object passed as
   * the adapter's second argument; no data is loaded until init.
   */
  public DCAdapterAuctionsList(ListType iListType){
  	
    mListType      = iListType;
    mAuctionsList  = new AuctionsList(mListType);
    mViewAdapter   = new AuctionsListViewAdapter(mAuctionsList, this);
    mIndexCalculator = new ListIndexCalculator();
  }

  /**
   * Initializing of all necessary objects
   */
  public void init(ListView iListView, Activity iActivity, Bundle iSavedInstanceState){
    mListView = iListView;
    mActivity = iActivity;

    mListView.setAdapter(mViewAdapter);
    mListView.setOnItemClickListener(this);
    mListView.setOnItemLongClickListener(this);

    // The item count is set before loading so the current offset is taken against the list's
    // present size.
    mIndexCalculator.setItemsCount(mAuctionsList.getSize());

    // On a restore this load is skipped, because restoreInstanceState loads the saved offset
    // instead.
    if (iSavedInstanceState == null){
        mAuctionsList.load(mIndexCalculator.getCurrentOffset());
    }
  }

  public void setWidgetId(Integer iWidgetId){
    mAppWidgetId = iWidgetId;
  }

  /**
   * Starts activity
   */
  public void startAuctionActivity(Long iAuctionID){
    Intent i = new Intent(mActivity, NewAuctionActivity.class);
    // The auction screen receives the auction ID and the list type's enum name under these extra
    // keys.
    i.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", iAuctionID);
    i.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", mListType.toString());
    mActivity.startActivityForResult(i, 0);
  }

  public void startProgress(ChangeType iChangeType){
    mViewAdapter.startProgress(iChangeType);
  }
  public void stopProgress(ChangeType iChangeType){
    mViewAdapter.stopProgress(iChangeType);
  }

  public ListIndexCalculator getIndexCalculator(){
    return mIndexCalculator;
  }

  /**
   * Maps a view position to a list index and returns null if the lookup throws, so callers may get
   * null.
   */
  public Auction getAuction(Integer iPosition){
	Auction lAuction = null;
    Integer lIndex = mIndexCalculator.getIndex(iPosition);
    try {
    	lAuction = mAuctionsList.getAuction(lIndex);
	} catch (Throwable e) {
		e.printStackTrace();
	}
    return lAuction;
  }

  public void OnAuctionsListChange(){

  }

  /**
   * Returns true only when an unfinished page-change task was found and cancelled, so the back key
   * is used up; otherwise it returns false and the caller handles the key.
   */
  public Boolean onBackKey(){
    Boolean lResult = false;

    if (mPageChangeTask != null){
      if (    (mPageChangeTask.getStatus() != UserTask.Status.FINISHED)){
        mPageChangeTask.onCancel(CancelReason.CANCEL_BUTTON);
        mPageChangeTask = null;
        lResult = true;
      }
    }

    return lResult;
  }

  public void onItemClick(AdapterView<?> parent, View v, int iPosition, long id) {
	    Integer iIndex;
	    
    // The index calculator reports 0 for auction rows, 1 for the previous-page row and 2 for the
    // next-page row.
    switch (mIndexCalculator.getItemType(iPosition)){
    case 0: // auction item
      iIndex = mIndexCalculator.getIndex(iPosition);
      Auction lAuction;
      try {
    		  lAuction = mAuctionsList.getAuction(iIndex);
    		  // Any error in the lookup or the click is printed and ignored, so a failed tap does
    		  // nothing.
    		  onAuctionClick(lAuction.getID());
      } catch (Throwable e) {
    	  e.printStackTrace();
      }

    	  
      break;

    case 1: // previous page item
      mChangeType = ChangeType.PREV;
      mPageChangeTask = new PageChangeTask(mListType, this, this);
      // The task loads the page at the new offset, but the calculator's own offset moves only in
      // onTaskEnd after success.
      mPageChangeTask.execute(mIndexCalculator.getPrevOffset());
      break;

    case 2: // next page item
      mChangeType = ChangeType.NEXT;
      mPageChangeTask = new PageChangeTask(mListType, this, this);
      mPageChangeTask.execute(mIndexCalculator.getNextOffset());
      break;
    default:
      break;
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int iPosition, long id) {
    // Returns true for page rows, which uses up the long press so no context menu opens; auction
    // rows return false after saving their position, letting the context menu appear.
    Boolean lResult = true;
    switch (mIndexCalculator.getItemType(iPosition)){
    case 0: // auction item
      mPosition = iPosition;
      lResult = false;
      break;
    default:
      break;
    }
    return lResult;
  }

  public void onCreateContextMenu(ContextMenu menu, View v,
          ContextMenu.ContextMenuInfo menuInfo) {

 	  // Uses the position saved by onItemLongClick, not menuInfo.
 	  onAuctionContextMenu(menu, mPosition);
  }

  public boolean onContextItemSelected(MenuItem item) {
      AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
      // The menu info's position is mapped through getAuction, which can yield null.
      return onAuctionContextItemSelected(item.getItemId(), getAuction(info.position));
  }

  public boolean onCreateOptionsMenu(Menu menu){

      return onCreateListMenu(menu);
  }

  public boolean onPrepareOptionsMenu(Menu menu){

      // The options menu is shown only while no page change is running.
      return mEnabled;
  }

  public boolean onOptionsItemSelected(MenuItem item){
    return false;
  }

  public Dialog onCreateDialog(int id) {
    return null;
  }

  @Override
  public void onAuctionRemoved(Long iAuctionID) {
    // Recounts items, reloads the current offset and redraws; the ID is ignored, and the task
    // callbacks use this method as a general refresh.
    mIndexCalculator.setItemsCount(mAuctionsList.getSize());
    mAuctionsList.load(mIndexCalculator.getCurrentOffset());
    mViewAdapter.update();
  }

  @Override
  public void onAuctionChange(Long iAuctionID) {

  }

  @Override
  public void onListChanged() {
    mIndexCalculator.setItemsCount(mAuctionsList.getSize());
    mAuctionsList.load(mIndexCalculator.getCurrentOffset());
    mViewAdapter.update();
  }


  /**
   * The position is ignored: every row is enabled or disabled together by mEnabled.
   */
  public Boolean isItemEnabled(Integer iPosition){
	    Boolean lResult;

	    if (mEnabled){
	      lResult = true;
	    } else {
	      lResult = false;
	    }
	    return lResult;
	  }

  //*************** ITaskUIConnetcor implementation ***********************************

  public void setTaskType(TaskType iTaskType){
	    mTaskType = iTaskType;
  }

  public TaskType getTaskType(){
	    return mTaskType;
  }

  /**
   * The page-change task gets this object as its UI connector, so these callbacks switch the
   * progress and the enabled flag for the direction in mChangeType.
   */
  public void onCancel(){
    stopProgress(mChangeType);
    mEnabled = true;
  }

  public void onEnd(){
    stopProgress(mChangeType);
    mEnabled = true;
  }

  public void onTaskStart(){
    startProgress(mChangeType);
    mEnabled = false;
  }

  public void setProgress(Integer iPercentCompleate){

  }

  public void setMessage(String iMessage){

  }


  public void setCancelListener(ITaskCancelListener iCancelListener){

	    mCancelListener = iCancelListener;
	  }

  //*************** ITaskUIConnetcor implementation (end) ***********************************

  public void onAuctionClick(Long iAuctionID){
    // In widget mode the chosen auction ID and the widget ID go back as an OK result and the
    // activity closes.
    if (mAppWidgetId != 0){
      Intent resultValue = new Intent();
      resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
      resultValue.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", iAuctionID);
      mActivity.setResult(Activity.RESULT_OK, resultValue);
      mActivity.finish();
    } else {
      startAuctionActivity(iAuctionID);
    }
  }

  public boolean onAuctionContextItemSelected(Integer iSelection, Auction iAuction){
    // Earlier task references are dropped before the selected task starts; the method always
    // returns false.
    mRemoveAuctionTask = null;
    mSynchronizeListTask = null;
    mUpdateAuctionTask = null;

    if (iSelection == R.id.id_item_open){
      startAuctionActivity(iAuction.getID());
    } else if (iSelection == R.id.id_item_update){
      startUpdateAuctionTask(iAuction.getID());
    } else if (iSelection == R.id.id_item_remove){
        startRemoveAuctionTask(iAuction.getID());
    }
    return false;
  }

  public boolean onListMenuItemSelected(Integer iSelection){
    mRemoveAuctionTask = null;
    mSynchronizeListTask = null;
    mUpdateAuctionTask = null;
    mClearAuctionsListTask = null;

    // The help and preferences choices do nothing here.
    if (iSelection == R.id.id_item_update){
      startSynchronizeAuctionsListTask();
    } else if (iSelection == R.id.id_item_remove_all){
      startClearAuctionsListTask();
    } else if (iSelection == R.id.id_item_help){

    } else if (iSelection == R.id.id_item_preferences){

    }
    return false;
  }

  public void startUpdateAuctionTask(Long iAuctionID){

      // Each task gets its own progress connector titled with a string resource, and this object
      // as its state listener, so the result arrives in onTaskEnd or onTaskCancelled.
      mUpdateAuctionTask = new UpdateAuctionTask(
                          new StandardTaskUIConnector(
                              mActivity,
                              mActivity.getString(R.string.nameAuctionUpdateTask)
                          ),
                          this,
                          mListType);

      mUpdateAuctionTask.execute(iAuctionID);
  }

  public void startRemoveAuctionTask(Long iAuctionID){

    mRemoveAuctionTask = new RemoveAuctionTask(
                        new RemoveAuctionTaskUIConnector(mActivity),
                        this,
                        mListType);

    mRemoveAuctionTask.execute(iAuctionID);
  }

  public void startSynchronizeAuctionsListTask(){

    mSynchronizeListTask = new SynchronizeAuctionsListTask2(
                                       new StandardTaskUIConnector(
                                           mActivity,
                                           mActivity.getString(R.string.nameListUpdateTask)
                                       ),
                                       this,
                                       mListType);

    // The synchronize task runs with 0 as its argument.
    mSynchronizeListTask.execute(Long.valueOf(0));
  }

  public void startClearAuctionsListTask(){

    // Asks for confirmation first. The dialog is built on the system-wide activity context, and
    // the clear task is created only when the user picks yes.
    AlertDialog.Builder builder = new AlertDialog.Builder(KangurSystem.getActivityContext());
    // Keeps the outer instance so the click listener can pass it to the task as its listener.
    DCAdapterAuctionsList lThis = this;
    builder.setMessage(mActivity.getString(R.string.stringRemoveAllAgreement))
           .setPositiveButton(mActivity.getString(R.string.stringYes), new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                   dialog.dismiss();

                   mClearAuctionsListTask = new ClearAuctionsListTask(
                                            new StandardTaskUIConnector(
                                                mActivity,
                                                mActivity.getString(R.string.nameClearAuctionsListTask)
                                            ), lThis);
                   mClearAuctionsListTask.execute(mListType);
               }
           })
           .setNegativeButton(mActivity.getString(R.string.stringNo), new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                   dialog.cancel();
               }
           });

    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  //********************* ITaskStateChangedListener implementation *****************

  @Override
  public void onTaskStart(TaskType iTaskType) {

  }

  @Override
  public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {

    // For each task type, the reference is cleared, and a toast is shown only when the cancel
    // button caused the cancel, not when the activity closed.
    if (iTaskType == TaskType.UPDATE_AUCTION){
      mUpdateAuctionTask = null;
      if (iReason == CancelReason.CANCEL_BUTTON){
        Toast lToast = Toast.makeText(mActivity, mActivity.getString(R.string.actionCanceled), Toast.LENGTH_LONG);
        lToast.show();
      }
    }
    if (iTaskType == TaskType.REMOVE_AUCTION){
      mRemoveAuctionTask = null;
      if (iReason == CancelReason.CANCEL_BUTTON){
        Toast lToast = Toast.makeText(mActivity, mActivity.getString(R.string.actionCanceled), Toast.LENGTH_LONG);
        lToast.show();
      }
    }
    if (iTaskType == TaskType.SYNCHRONIZE_LIST){
      mSynchronizeListTask = null;
      if (iReason == CancelReason.CANCEL_BUTTON){
        Toast lToast = Toast.makeText(mActivity, mActivity.getString(R.string.actionCanceled), Toast.LENGTH_LONG);
        lToast.show();
      }
    }
    if (iTaskType == TaskType.CLEAR_AUCTIONS_LIST){
      mClearAuctionsListTask = null;
      if (iReason == CancelReason.CANCEL_BUTTON){
        Toast lToast = Toast.makeText(mActivity, mActivity.getString(R.string.actionCanceled), Toast.LENGTH_LONG);
        lToast.show();
      }
    }
    // The list is reloaded after every cancellation, page changes included.
    onAuctionRemoved(Long.valueOf(0));
  }

  @Override
  public void onTaskEnd(TaskType iTaskType, StateCode iResult) {
    // If the page change fails, the offset and list stay as they were and mPageChangeTask is kept.
    if (iTaskType == TaskType.PAGE_CHANGE){
      if (iResult == StateCode.OK){
        AuctionsList lList = mPageChangeTask.getAuctionsList();
        // The view adapter gets the new list before the old one is deinitialized, so the view
        // never points at a list that has been released.
        mViewAdapter.setAuctionList(lList);
        mAuctionsList.deinit();
        mAuctionsList = lList;

        mPageChangeTask = null;
        // Going back moves the offset first, then selects the position from getLastItemPosition;
        // going forward selects the first row.
        if (mChangeType == ChangeType.PREV){
          mIndexCalculator.doPrevOffset();
          Integer lPosition = mIndexCalculator.getLastItemPosition();
          mViewAdapter.update();
          mListView.setSelection(lPosition);

        } else {
          mIndexCalculator.doNextOffset();
          mViewAdapter.update();
          mListView.setSelection(0);
        }
      }
    }
    if (iTaskType == TaskType.UPDATE_AUCTION){
      mUpdateAuctionTask = null;
      // The list is reloaded before the toast; a failure toast adds the returned state code's
      // name.
      onAuctionRemoved(Long.valueOf(0));
      if (iResult == StateCode.OK){
        Toast lToast = Toast.makeText(mActivity, mActivity.getString(R.string.auctionUpdated), Toast.LENGTH_LONG);
        lToast.show();
      } else {
        Toast lToast = Toast.makeText(mActivity, mActivity.getString(R.string.auctionNotUpdated) + " - " + iResult.toString(), Toast.LENGTH_LONG);
        lToast.show();
      }
    } else {
        if (iTaskType == TaskType.REMOVE_AUCTION){
            onAuctionRemoved(Long.valueOf(0));
            if (iResult == StateCode.OK){
              Toast lToast = Toast.makeText(mActivity, mActivity.getString(R.string.auctionRemoved), Toast.LENGTH_LONG);
              lToast.show();
            } else {
              Toast lToast = Toast.makeText(mActivity, mActivity.getString(R.string.auctionNotRemoved) + " - " + iResult.toString(), Toast.LENGTH_LONG);
              lToast.show();
            }
            mRemoveAuctionTask = null;
          }
          if (iTaskType == TaskType.SYNCHRONIZE_LIST){
            onAuctionRemoved(Long.valueOf(0));
            if (iResult == StateCode.OK){
              Toast lToast = Toast.makeText(mActivity, mActivity.getString(R.string.listUpdated), Toast.LENGTH_LONG);
              lToast.show();
            } else {
              Toast lToast = Toast.makeText(mActivity, mActivity.getString(R.string.listNotUpdated) + " - " + iResult.toString(), Toast.LENGTH_LONG);
              lToast.show();
            }
            mSynchronizeListTask = null;
          }
          if (iTaskType == TaskType.CLEAR_AUCTIONS_LIST){
              onAuctionRemoved(Long.valueOf(0));
              if (iResult == StateCode.OK){
                Toast lToast = Toast.makeText(mActivity, mActivity.getString(R.string.auctionsRemoved), Toast.LENGTH_LONG);
                lToast.show();
              } else {
                Toast lToast = Toast.makeText(mActivity, mActivity.getString(R.string.auctionsNotRemoved) + " - " + iResult.toString(), Toast.LENGTH_LONG);
                lToast.show();
              }
              mClearAuctionsListTask = null;
            }
    }
  }

  //********************* ITaskStateChangedListener implementation (end)*****************

  public abstract void onAuctionContextMenu(ContextMenu iMenu, Integer iPosition);
  public abstract boolean onCreateListMenu(Menu menu);

  /**
   * Checks update, remove, synchronize and clear in that order, and only the first unfinished task
   * is cancelled and flagged. ACTIVITY_CLOSING differs from CANCEL_BUTTON, the only reason
   * onTaskCancelled answers with a toast.
   */
  public void saveInstanceState(Bundle iOutState){
    UpdateAuctionTask lUpdateAuctionTask = mUpdateAuctionTask;
    RemoveAuctionTask lRemoveAuctionTask = mRemoveAuctionTask;
    SynchronizeAuctionsListTask2 lSynchronizeListTask = mSynchronizeListTask;
    ClearAuctionsListTask lClearAuctionsListTask = mClearAuctionsListTask;

    if (lUpdateAuctionTask != null && lUpdateAuctionTask.getStatus() != UserTask.Status.FINISHED){
        lUpdateAuctionTask.onCancel(CancelReason.ACTIVITY_CLOSING);
        iOutState.putBoolean("mUpdateAuctionTask", true);
        // One key holds the auction ID, which works because only one task is saved.
        iOutState.putLong("AuctionID", lUpdateAuctionTask.getAuctionID());
        mUpdateAuctionTask = null;
    } else if (lRemoveAuctionTask != null && lRemoveAuctionTask.getStatus() != UserTask.Status.FINISHED){
        lRemoveAuctionTask.onCancel(CancelReason.ACTIVITY_CLOSING);
        iOutState.putBoolean("mRemoveAuctionTask", true);
        iOutState.putLong("AuctionID", lRemoveAuctionTask.getAuctionID());
        mRemoveAuctionTask = null;
    } else if (lSynchronizeListTask != null && lSynchronizeListTask.getStatus() != UserTask.Status.FINISHED){
        lSynchronizeListTask.onCancel(CancelReason.ACTIVITY_CLOSING);
        iOutState.putBoolean("mSynchronizeListTask", true);
        mSynchronizeListTask = null;
    } else if (lClearAuctionsListTask != null && lClearAuctionsListTask.getStatus() != UserTask.Status.FINISHED){
          lClearAuctionsListTask.onCancel(CancelReason.ACTIVITY_CLOSING);
          iOutState.putBoolean("mClearAuctionsListTask", true);
          mClearAuctionsListTask = null;
      }

    //Save current offset
    iOutState.putInt("iCurrentOffset", mIndexCalculator.getCurrentOffset());
    // The bundle is kept so a later restoreInstanceState(null) can use it.
    mSavedState = iOutState;
  }

  /**
   * Uses the given bundle or else mSavedState, and returns if both are null. It restores the
   * offset (default 0), reloads that page, then starts the flagged task again; a clear task shows
   * its confirmation dialog again.
   */
  public void restoreInstanceState(Bundle savedInstanceState){
    Bundle lSavedInstanceState = savedInstanceState;

    if (lSavedInstanceState == null){
      lSavedInstanceState = mSavedState;
      if (lSavedInstanceState == null){
        return;
      }
    }
    //Restore current offset
    mIndexCalculator.setCurrentOffset(lSavedInstanceState.getInt("iCurrentOffset", 0));
    //Reload data for current offset
    mAuctionsList.load(mIndexCalculator.getCurrentOffset());

    if (lSavedInstanceState.getBoolean("mUpdateAuctionTask")){
      startUpdateAuctionTask(lSavedInstanceState.getLong("AuctionID"));
    } else if (lSavedInstanceState.getBoolean("mRemoveAuctionTask")){
      startRemoveAuctionTask(lSavedInstanceState.getLong("AuctionID"));
    } else if (lSavedInstanceState.getBoolean("mSynchronizeListTask")){
      startSynchronizeAuctionsListTask();
    } else if (lSavedInstanceState.getBoolean("mClearAuctionsListTask")){
      startClearAuctionsListTask();
    }
    // Cleared so a second restore with null does nothing.
    mSavedState = null;
  }

}

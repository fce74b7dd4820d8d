/*
 * Owns the message being composed and runs its send as a task, turning task callbacks into state
 * changes that registered observers read. The fragment fills the shared message data and calls
 * sendMessage. The task reports start, end or cancel back here, which updates the data-update
 * state, notifies observers, shows a toast and adjusts the running-task count that controls the
 * progress indicator. init must run before any task callback, since the counter and activity are
 * set there, and deinit cancels a send that is still pending.
 */
package mdis.kangur.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import java.util.Vector;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.message.IMessageData;
import mdis.bidsystem2.message.MessageData;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class MessageDataManager implements IMessageDataManager, ITaskStateChangedListener {
	
	private MessageActivity mActivity;
	
	private MessageObserversManager mObserversManager = new MessageObserversManager();
	
	/**
	 * A single instance is reused for every send; the fragment overwrites its fields before each
	 * send.
	 */
	private MessageData mMessageData = new MessageData(); 
	
    private DataState mDataState = DataState.INITED;
    private DataState mDataUpdateState = DataState.NOT_UPDATED;

    private SendMessageTask mSendMessageTask;
    
	private TaskCounter mTaskCounter;	
	
	/**
	 * Counts running tasks to drive the holder's progress indicator. Starting two tasks gives 2;
	 * ending one leaves 1 and keeps the indicator on; ending the second gives 0 and hides it.
	 */
	class TaskCounter {
    	
    	Integer mCount = 0;
    	
    	IMessageDataHolder mDataHolder;
		
		TaskCounter(IMessageDataHolder dataHolder) {
			mDataHolder = dataHolder;
		}
		
		void addTask(){
			mCount++;
			if (mCount > 0){
				mDataHolder.showProgressIndicator(true);
			}
		}
		
		void removeTask(){
			mCount--;
			if (mCount < 1){
				mDataHolder.showProgressIndicator(false);
			}
		}
		
		void reset(){
			mDataHolder.showProgressIndicator(true);
			mCount = 0;
		}
		
		void updateState(){
			if (mCount < 1){
				mDataHolder.showProgressIndicator(false);
			} else {
				mDataHolder.showProgressIndicator(true);
			}
		}
    }

    /**
     * Notifies observers in registration order. Adding the same observer twice makes it called
     * twice, and remove drops one occurrence.
     */
    public class MessageObserversManager {
    	
    	Vector <IMessageDataObserver> mObservers = new Vector<IMessageDataObserver>(); 
    	
		public void addObserver(IMessageDataObserver observer) {
			mObservers.add(observer);		
		}

		public void removeObserver(IMessageDataObserver observer) {
			mObservers.remove(observer);		
		}

		void onDataStateChanged(){
			for (IMessageDataObserver observer : mObservers){
				observer.onDataStateChanged();
			}		
		}

		void onDataUpdateStateChanged(){
			for (IMessageDataObserver observer : mObservers){
				observer.onDataUpdateStateChanged();
			}		
		}
    }	
	
	public void init(IMessageDataHolder dataHolder, FragmentActivity activity) {
		// Throws ClassCastException unless the activity is a MessageActivity.
		mActivity = (MessageActivity) activity;
		mTaskCounter = new TaskCounter(dataHolder);
	}
	
	public void show(Long id, String name) {
		
	    // Add the message fragment only if none is shown yet.
        Fragment details = mActivity.getSupportFragmentManager().findFragmentById(R.id.category_list_fragment);
        
        if (details == null) {
            details = MessageFragment.newInstance(id, name);

            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.category_list_fragment, details);
            ft.commit();
        }
	}	
	
	/**
	 * The field is cleared before cancelling. With ACTIVITY_CLOSING the task reports
	 * onTaskCancelled here right away and then detaches, so no later callback reaches this
	 * manager.
	 */
	public void deinit(){
		
		SendMessageTask task = mSendMessageTask;
		
		if (task != null && task.getStatus() != UserTask.Status.FINISHED) {
			
			mSendMessageTask = null;
			
			task.onCancel(CancelReason.ACTIVITY_CLOSING);
		}		
		
	}

    protected void startSendMessageTask(){
    	// While a send is pending, further requests do nothing until the task ends or is cancelled
    	// and clears the field.
    	if(mSendMessageTask == null){
    		mSendMessageTask = new SendMessageTask(null, this);
    		mSendMessageTask.execute(mMessageData);
    	}
    }
	
	@Override
	public void onTaskStart(TaskType iTaskType) {
		
		if (iTaskType == TaskType.SEND_MESSAGE) {
			mDataUpdateState = DataState.UPDATING;
			mObserversManager.onDataUpdateStateChanged();
		}		

		// Counted for every task type and balanced by removeTask in onTaskEnd or onTaskCancelled.
		mTaskCounter.addTask();   		
	}	

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode state) {

		// Read before the type check, so this relies on mSendMessageTask still being set when the
		// end callback arrives. The result text can be null, which is handled below.
		String resultString = mSendMessageTask.getResultString();
		
		if (iTaskType == TaskType.SEND_MESSAGE) {
		
			if(StateCode.OK == state){
				
				mSendMessageTask = null;
				
				mDataState = DataState.INITED;
				// A successful send sets UPDATED, which re-enables the fragment's inputs.
				mDataUpdateState = DataState.UPDATED;
				mObserversManager.onDataStateChanged();
				mObserversManager.onDataUpdateStateChanged();

				KangurSystem.track("/SendMessage");

				Toast.makeText(KangurSystem.getContext(), resultString, Toast.LENGTH_LONG).show();

			} else {

				if(resultString == null){
					Toast.makeText(KangurSystem.getContext(), "Unknown error: " + " - " + state.toString(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(KangurSystem.getContext(), resultString, Toast.LENGTH_LONG).show();
				}
				
				mDataUpdateState = DataState.ERROR;
				mObserversManager.onDataUpdateStateChanged();
				
			}
			
			// Clearing the field after either outcome lets the next sendMessage start a new task.
			mSendMessageTask = null;
	    
		}
		
		mTaskCounter.removeTask();   
		
	}
	
	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
	    
		if (iTaskType == TaskType.SEND_MESSAGE) {
			mSendMessageTask = null;
			
			mDataUpdateState = DataState.CANCELED;
			mObserversManager.onDataUpdateStateChanged();
			
		}
		
		mTaskCounter.removeTask();   
		
	}
	
	@Override
	public void registerObserver(IMessageDataObserver observer) {
		mObserversManager.addObserver(observer);
	}
	
	
	@Override
	public void unregisterObserver(IMessageDataObserver observer) {
		mObserversManager.removeObserver(observer);
	}


	@Override
	public DataState getDataState() {
		return mDataState;
	}
	
    @Override
    public DataState getDataUpdateState() {
    	return mDataUpdateState;
    }
	
	
	@Override
	public IMessageData getMessageData() { 
		return mMessageData;
	}	
	
    @Override
    public void sendMessage() {    	
    	startSendMessageTask();
    }	
	
}

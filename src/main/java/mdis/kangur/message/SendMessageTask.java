/*
 * Sends one message as a task and relays its lifecycle to an optional UI connector and a state
 * listener. doInBackground passes the first MessageData to the bid system and keeps its result
 * text, which the listener reads through getResultString. onPreExecute, onPostExecute and
 * onCancelled each notify the connector first, then the listener.
 */
package mdis.kangur.message;

import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.message.MessageData;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class SendMessageTask extends KangurTask<MessageData, String, StateCode> {

private String mResultString = "";

    public String getResultString(){
    	return mResultString;
    }

	public SendMessageTask(ITaskUIConnetcor iUIConnetcor, ITaskStateChangedListener iStateChangedListener){
		super(iUIConnetcor, iStateChangedListener);
	}
	
	@Override
	public StateCode doInBackground(MessageData... params) {
	    
		StateCode state = StateCode.OK;
	    
		// A one-element array acts as an out-parameter for the server's text.
		String resultString[] = {""};
		
	    state = KangurSystem.getBidSystem().sendMessage(params[0], resultString);
	    // Whatever sendMessage left in the slot, possibly empty or null, is what the manager shows
	    // in its toast.
	    mResultString = resultString[0];
		
	    return state;
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.SEND_MESSAGE;
	}	
	
	@Override
	public void onCancelled() {
		
	    if (mUIConnetcor != null){
	    	mUIConnetcor.onCancel();
	    }
	    
	    if(mStateChangedListener != null){
    		// For ACTIVITY_CLOSING both references were cleared in onCancel, so nothing is
    		// reported twice.
    		mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
    	};

    	super.onCancelled();
    	
	}	
	
	@Override
	public void onPostExecute(StateCode result) {

	    if (mUIConnetcor != null){
	    	mUIConnetcor.onEnd();
	    }

	    if(mStateChangedListener != null){
    		mStateChangedListener.onTaskEnd(getTaskType(), result);
    	};
    	
		super.onPostExecute(result);
	}
	
	@Override
	public void onPreExecute() {
		
	    if (mUIConnetcor != null){
	    	mUIConnetcor.onTaskStart();
	    }

	    if(mStateChangedListener != null){
    		mStateChangedListener.onTaskStart(TaskType.SEND_MESSAGE);
    	};
    	
		super.onPreExecute();
	}	
	
	
	@Override
	public void onProgressUpdate(String... values) {
	    if (mUIConnetcor != null){
	    	mUIConnetcor.setMessage(values[0]);
	    }
		super.onProgressUpdate(values);
	}
	
	
	@Override
	public void onCancel(CancelReason iReason){
		
		// Stored so onCancelled can pass the reason on.
		mCancelReason = iReason;
		
	    // For other reasons the later onCancelled notifies the UI and the listener.
	    if (mUIConnetcor != null && CancelReason.ACTIVITY_CLOSING == iReason){
	    	mUIConnetcor.onCancel();
	    }

	    if(mStateChangedListener != null && CancelReason.ACTIVITY_CLOSING == iReason){
	    	mStateChangedListener.onTaskCancelled(getTaskType(), iReason);
	    }
	    
	    // Detaching after the immediate notice keeps the closed screen from receiving later
	    // callbacks.
	    if(CancelReason.ACTIVITY_CLOSING == iReason){
	    	mUIConnetcor = null;
	    	mStateChangedListener = null;
	    }
	    
		cancel(true);
		
	}	
	
}

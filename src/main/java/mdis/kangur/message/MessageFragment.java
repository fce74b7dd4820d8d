/*
 * Compose screen for a message. The user types text, chooses whether to get a copy, and taps send,
 * which writes the text, target id and copy option into the shared message data and asks the
 * manager to send it. The fragment observes the manager and disables its inputs while a send is in
 * progress. Its text and checkbox survive recreation through the saved-state bundle, which is
 * restored on the first resume after the views exist.
 */
package mdis.kangur.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;

public class MessageFragment extends Fragment implements IMessageDataObserver {
	
	protected IMessageDataHolder mHolder;
	protected IMessageDataManager mDataManager;
	
	protected Button mButtonSendMessage;
	protected EditText mEditMessageText;
	protected CheckBox mCheckSendCopy;
	
	protected Bundle mSavedInstanceState;	
	/**
	 * True only between onViewCreated and onDestroyView, so observer callbacks touch widgets only
	 * while they exist.
	 */
	protected Boolean mIsView = false;
	
	protected Long mAuctionId;
	protected String mName = "";
	protected Integer mCatId;	
	
    /**
     * putLong unboxes the id, so it must not be null.
     */
    public static MessageFragment newInstance(Long id, String name) {
    	
    	MessageFragment f = new MessageFragment();

        Bundle args = new Bundle();
        args.putLong("mAuctionId", id);
        args.putString("mName", name);
        f.setArguments(args);

        return f;
    }	
	
    public MessageFragment() { }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Requires the hosting activity to implement IMessageDataHolder; the manager is fetched
		// once here and kept for the fragment's life.
		try {
			mHolder = (IMessageDataHolder) activity;
			mDataManager = mHolder.getMessageDataManager();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept until onResume because the views holding the text do not exist yet during onCreate.
		mSavedInstanceState = savedInstanceState;
		mAuctionId = getArguments().getLong("mAuctionId", 0);
		mName = getArguments().getString("mName");
		if (mName == null) { mName = "Unknown error";	}
		// Paired with unregisterObserver in onDestroy.
		mDataManager.registerObserver(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys are read back in onResume; the views must exist when this runs.
		outState.putString("mMessage", mEditMessageText.getText().toString());
		outState.putBoolean("mSendCopy", mCheckSendCopy.isChecked());
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onResume() {
		// The saved bundle is applied once, on the first resume, and then dropped.
		if(mSavedInstanceState != null) {
			String message = mSavedInstanceState.getString("mMessage");
			if (message != null) { mEditMessageText.setText(message); }
			mCheckSendCopy.setChecked(mSavedInstanceState.getBoolean("mSendCopy"));
			mSavedInstanceState = null;
		}
		super.onResume();
	}	
	
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){

		View details = inflater.inflate(R.layout.ask_user_view, null);

		mButtonSendMessage = (Button) details.findViewById(R.id.buttonSendMessage);
		mEditMessageText = (EditText) details.findViewById(R.id.editMessageText);
		mCheckSendCopy = (CheckBox) details.findViewById(R.id.checkSendCopy);

		mButtonSendMessage.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				
				// The outgoing text is the typed message, a blank line, the localized signature
				// string, and a store link appended after it.
				String sendWithKangur = getActivity().getString(R.string.stringSendWithKangur);				
				String message = mEditMessageText.getText().toString();
				message += "\n\n" + sendWithKangur;
				
				message += "  https://play.google.com/store/apps/details?id=mdis.kangur";
				
				mDataManager.getMessageData().setText(message);
				mDataManager.getMessageData().setAuctionId(mAuctionId);
				// 1 = send a copy to the sender, 0 = no copy
				if (mCheckSendCopy.isChecked()){
					mDataManager.getMessageData().setOptions(1);
				} else {
					mDataManager.getMessageData().setOptions(0);
				}
				// The manager ignores this while an earlier send is still pending.
				mDataManager.sendMessage();
			}       
		});

		return details;
	}		
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		mIsView = true;
		// Shows the name passed to newInstance, or the fallback set in onCreate, as the action
		// title.
		setActionTitle(mName);
        updateView();
	}
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		mIsView = false;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		mDataManager.unregisterObserver(this);
	}	
	
	/**
	 * Only UPDATING locks the inputs; UPDATED, ERROR, CANCELED and every other state unlock them.
	 * For example, a failed send moves UPDATING to ERROR and re-enables the button.
	 */
	public void updateView(){
		if (mIsView) {
			if (mDataManager.getDataUpdateState() == DataState.UPDATING){
				mButtonSendMessage.setEnabled(false);
				mEditMessageText.setEnabled(false);
				mCheckSendCopy.setEnabled(false);
			} else {
				mButtonSendMessage.setEnabled(true);		
				mEditMessageText.setEnabled(true);		
				mCheckSendCopy.setEnabled(true);		
			}
		}		
	}
	
	/**
	 * Hides the title view when the text is empty. getView must be non-null, so call this only
	 * while the view exists.
	 */
	public void setTitle(CharSequence title){
        TextView t = (TextView) getView().findViewById(R.id.textTitle);
        if (t != null) {
        	if(title.length() > 0){
        		t.setText(title);
        		t.setVisibility(View.VISIBLE);
        	} else {
        		t.setText("");
        		t.setVisibility(View.GONE);
        	}
        }
    }

    /**
     * Applies the same rule as setTitle to the action text view.
     */
    public void setActionTitle(CharSequence title) {
        TextView t = (TextView) getView().findViewById(R.id.textAction);
        if (t != null) {
        	if(title.length() > 0){
        		t.setText(title);
        		t.setVisibility(View.VISIBLE);
        	} else {
        		t.setText("");
        		t.setVisibility(View.GONE);
        	}
        }
    }	
	
	@Override
	public void onDataStateChanged() {
		updateView();
	}
	
	@Override
	public void onDataUpdateStateChanged() {
		updateView();
	}	
	
}

/*
 * Shows the sell-again form for one auction: a duration spinner, a send-copy check box and a
 * button. The button opens a confirmation dialog, whose OK fills the manager's shared
 * SellAgainData and calls sellAgain. The fragment is an observer from onCreate to onDestroy. It
 * disables the controls while the update state is UPDATING, and on each message it shows a dialog
 * built from the manager's SellAgainResult. The spinner position and check box survive recreation
 * through the instance-state bundle.
 */
package mdis.kangur.sell.again;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import mdis.bidsystem2.sell.again.SellAgainResult;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;

public class SellAgainFragment extends Fragment implements ISellAgainDataObserver {
    
    protected CheckBox mCheckSendCopy;
    protected Spinner mSpinnerDuration;
    protected Button mButtonSendMessage;
    
    protected ISellAgainDataManager mDataManager;
    protected ISellAgainDataHolder mHolder;
    /**
     * Kept from onCreate until the first onResume, because the views it restores do not exist yet
     * in onCreate.
     */
    protected Bundle mSavedInstanceState;
    /**
     * True only between onViewCreated and onDestroyView, so updateView ignores observer callbacks
     * that arrive when no view exists.
     */
    protected Boolean mIsView = false;
    protected Long mAuctionId;
    protected String mName = "";
    /**
     * Held in a field so the dialog's button handlers can dismiss it.
     */
    private AlertDialog mBadBidDialog;
    
    public SellAgainFragment() {
	
    } 

    public static SellAgainFragment newInstance(Long auctionId, String name) {
	SellAgainFragment f = new SellAgainFragment();

	// Supply auction id and name as arguments.
	Bundle args = new Bundle();
	args.putLong("mAuctionId", auctionId);
	args.putString("mName", name);
	f.setArguments(args);

	return f;
    }

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);

	try {
	    // The host activity must implement ISellAgainDataHolder, and the manager is fetched here
	    // so it is ready before onCreate registers this observer.
	    mHolder = (ISellAgainDataHolder) activity;
	    mDataManager = mHolder.getSellAgainDataManager();
	} catch (ClassCastException e) {
	    throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	mSavedInstanceState = savedInstanceState;
	// Missing arguments fall back to auction id 0 and to a fixed text for the name, so mName is
	// never null afterwards.
	mAuctionId = getArguments().getLong("mAuctionId", 0);
	mName = getArguments().getString("mName");
	if (mName == null) {
	    mName = "Unknown error";
	}
        mDataManager.registerObserver(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The saved spinner position and check state come back through onCreate and are applied in
        // onResume.
        outState.putInt("mDuration", mSpinnerDuration.getSelectedItemPosition());
        outState.putBoolean("mSendMail", mCheckSendCopy.isChecked());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
	if (mSavedInstanceState != null) {
	    mSpinnerDuration.setSelection(mSavedInstanceState.getInt("mDuration", 0));
	    mCheckSendCopy.setChecked(mSavedInstanceState.getBoolean("mSendMail"));
	    // Cleared so that later resumes do not overwrite choices the user made since.
	    mSavedInstanceState = null;
	}
	super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.sellagain_view, null);
	mButtonSendMessage = (Button)view.findViewById(R.id.buttonSellAgain);
	mSpinnerDuration = (Spinner)view.findViewById(R.id.spinnerDurationDays);
	// Default position 3, which selectionToDuration maps to 10.
	mSpinnerDuration.setSelection(3);
	mCheckSendCopy = (CheckBox)view.findViewById(R.id.checkSendMail);
	mButtonSendMessage.setOnClickListener(new View.OnClickListener() {
		public void onClick(View arg0) {
                    confirmSellAgain();
		}
	}); 
	return view;
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	mIsView = true;
	setActionTitle(mName);
	
	// Syncs control state right away, since a request may already be in flight when the view is
	// rebuilt.
	updateView();
    }

    @Override
    public void onDestroyView() {
	super.onDestroyView();
	mIsView = false;
    }

   @Override
    public void onDestroy() { 
	super.onDestroy();
        mDataManager.unregisterObserver(this);
    }
    
    public void updateView() {
	// Every state other than UPDATING, including ERROR and CANCELED, re-enables all three
	// controls.
	if (mIsView) {
	    if (mDataManager.getDataUpdateState() == DataState.UPDATING) {
		mButtonSendMessage.setEnabled(false);
                mSpinnerDuration.setEnabled(false);
                mCheckSendCopy.setEnabled(false);
	    } else {
		mButtonSendMessage.setEnabled(true);
		mSpinnerDuration.setEnabled(true);
		mCheckSendCopy.setEnabled(true);
	    }
	}
    }

    public void setTitle(CharSequence title) {
	TextView t = (TextView)getView().findViewById(R.id.textTitle);
	if (t != null) {
	    if (title.length() > 0) {
		t.setText(title);
		t.setVisibility(View.VISIBLE);
	    } else {
		t.setText("");
		t.setVisibility(View.GONE);
	    }
	}
    }

    /**
     * An empty title clears and hides the view, and a layout without that view is ignored.
     */
    public void setActionTitle(CharSequence title) {
	TextView t = (TextView)getView().findViewById(R.id.textAction);
	if (t != null) {
	    if (title.length() > 0) {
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
    
    public void confirmSellAgain() {
	String sConfrmText = KangurSystem.getContext().getString(R.string.stringSellAgainConfirm);
	// The confirmation string is a format pattern, and the auction name fills its placeholder.
	String sConfrmText1 = String.format(sConfrmText, mName);
	mBadBidDialog = new AlertDialog.Builder(getActivity())
		.setTitle(getString(R.string.stringSellAgainTitle))
		.setMessage(sConfrmText1)
		.setPositiveButton(KangurSystem.getContext().getString(R.string.stringOK), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			    mBadBidDialog.dismiss();
                            // All five fields are written before sellAgain is called, and start
                            // time and local id are always 0 from here.
                            mDataManager.getSellAgainData().setAuctionId(mAuctionId);
                            mDataManager.getSellAgainData().setStartTime(0L);
                            // Duration comes from the spinner position at click time, not at
                            // dialog creation.
                            mDataManager.getSellAgainData().setDuration(selectionToDuration(mSpinnerDuration.getSelectedItemPosition()));
                            if (mCheckSendCopy.isChecked()) {
                                // Options is 2 when the send-copy box is checked and 0 otherwise.
                                mDataManager.getSellAgainData().setOptions(2);                                
                            }
                            else {
                                mDataManager.getSellAgainData().setOptions(0);
                            }
                            mDataManager.getSellAgainData().setLocalId(0);
                            // The manager ignores this while an earlier request is still running.
                            mDataManager.sellAgain();
			}
		})
		.setNegativeButton(KangurSystem.getContext().getString(R.string.stringCancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			    mBadBidDialog.dismiss();
			}
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface arg0) {
			}
		}).create();
	mBadBidDialog.show();
    }
    
    @Override
    public void onMessage(Integer messageId) {
        // The message id is not checked. The outcome comes from the stored result: code 1 shows
        // the sell item info, and any other code shows the fault text.
        SellAgainResult result = mDataManager.getResult();
        if (result.getResultCode() == 1) {
            showResultMessage("Wystawiono oferte", result.getSellItemInfo());
        }
        else {
            showResultMessage("Nie wystawiono oferty", result.getFaultString());
        }
    }
    private void showResultMessage(String title, String message){
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
        .setMessage(message)
        .setPositiveButton(KangurSystem.getContext().getString(R.string.stringOK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Maps spinner position to duration: 0 gives 3, 1 gives 5, 2 gives 7, 3 gives 10 and 5 gives
     * 21, while 4 or any other position gives 14.
     */
    private int selectionToDuration(int sel) {
        switch(sel) {
        case 0:
            return 3;
        case 1:
            return 5;
        case 2:
            return 7;
        case 3:
            return 10;
        case 4:
        default:
            return 14;
        case 5:
            return 21;
        }
    }
    
}

/*
 * Form for ending an auction: it shows the auction name, a reason field, a cancel-all-bids
 * checkbox and a button that asks for confirmation before sending. It gets the manager from the
 * hosting activity in onAttach, registers as an observer in onCreate and unregisters in onDestroy.
 * On confirmation it fills the manager's shared request data and calls finishItem. State callbacks
 * lock or unlock the controls, and onMessage shows the outcome in a dialog. Text entered by the
 * user survives recreation through the saved-state bundle.
 */
package mdis.kangur.sell.cancel;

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
import android.widget.EditText;
import android.widget.TextView;

import mdis.bidsystem2.sell.cancel.FinishItemResult;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;

public class FinishItemFragment extends Fragment implements IFinishItemDataObserver {

    protected Long mAuctionId;
    protected String mName = "";
    protected Integer mBidCount = 0;

    protected IFinishItemDataHolder mHolder;
    protected IFinishItemDataManager mDataManager;
    protected Button mButtonFinishItem;
    protected EditText mEditMessageText;
    protected CheckBox mCheckCancelAllBids;
    private AlertDialog mBadBidDialog;
    /**
     * True only between onViewCreated and onDestroyView; updateView checks it so observer
     * callbacks that arrive without a view do not touch the widgets.
     */
    protected Boolean mIsView = false;
    /**
     * Kept from onCreate until onResume, when the widgets exist and the saved input can be put
     * back.
     */
    protected Bundle mSavedInstanceState;

    /**
     * Arguments are kept by the fragment framework across recreation; the keys match those read
     * back in onCreate.
     */
    public static FinishItemFragment newInstance(Long auctionId, String name, Integer bidCount) {
        FinishItemFragment f = new FinishItemFragment();

        // Supply the auction data as arguments.
        Bundle args = new Bundle();
        args.putLong("mAuctionId", auctionId);
        args.putString("mName", name);
        args.putInt("mBidCount", bidCount);
        f.setArguments(args);

        return f;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The cast fails unless the activity implements IFinishItemDataHolder, as
            // FinishItemActivity does.
            mHolder = (IFinishItemDataHolder) activity;
            mDataManager = mHolder.getSellAgainDataManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        mAuctionId = getArguments().getLong("mAuctionId", 0);  
        mName = getArguments().getString("mName");
        mBidCount = getArguments().getInt("mBidCount", 0);
        // A missing name is replaced, so setActionTitle and the confirmation text never receive
        // null.
        if(mName == null) {
            mName = "Unknown error";
        }
        mDataManager.registerObserver(this);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys mSendMail and mMessage are read back in onResume.
        outState.putBoolean("mSendMail", mCheckCancelAllBids.isChecked());
        outState.putString("mMessage", mEditMessageText.getText().toString());
        super.onSaveInstanceState(outState);
    }

    
    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        if(mSavedInstanceState != null) {
            // Restore saved state
            String message = mSavedInstanceState.getString("mMessage");
            if(message != null) {
                mEditMessageText.setText(message);
            }
            mCheckCancelAllBids.setChecked(mSavedInstanceState.getBoolean("mSendMail"));
            // Cleared so later resumes do not overwrite what the user has typed since.
            mSavedInstanceState = null;
        }
        super.onResume();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager places the view in its container.
        View v = inflater.inflate(R.layout.finishitem_view, null);
        mButtonFinishItem = (Button) v.findViewById(R.id.buttonSellAgain);
        mEditMessageText = (EditText) v.findViewById(R.id.editCancelReason);
        mCheckCancelAllBids = (CheckBox) v.findViewById(R.id.checkSendMail);

        mButtonFinishItem.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Nothing is sent here; sending waits for the user to confirm in the dialog.
                FinishItemFragment.this.confirmSellAgain();
            }
        });

        return v;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsView = true;
        setActionTitle(mName);
        updateView();
    }

    

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsView = false;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDataManager.unregisterObserver(this);
    }
    
    public void updateView() {
        if(mIsView) {
	        // While a request runs, all three controls are locked so the request data cannot be
	        // edited or sent again.
	        if(mDataManager.getDataUpdateState() == DataState.UPDATING) {
	            mButtonFinishItem.setEnabled(false);
	            mEditMessageText.setEnabled(false);
	            mCheckCancelAllBids.setEnabled(false);
	        } else {
                mButtonFinishItem.setEnabled(true);
                // Example: a bid count of 0 leaves only the button enabled; any other count also
                // enables the reason field and the checkbox.
                if(mBidCount == 0) {
                    mEditMessageText.setEnabled(false);
                    mCheckCancelAllBids.setEnabled(false);
                }  else {
                    mEditMessageText.setEnabled(true);
                    mCheckCancelAllBids.setEnabled(true);
                }
	        }
	    }
	}
    
    public void setTitle(CharSequence title) {
        TextView t = (TextView) getView().findViewById(R.id.textTitle);
        if (t != null) {
            // An empty title hides the text view instead of leaving a blank line.
            if (title.length() > 0) {
                t.setText(title);
                t.setVisibility(View.VISIBLE);
            } else {
                t.setText("");
                t.setVisibility(View.GONE);
            }
        }
    }

    public void setActionTitle(CharSequence title) {
        TextView t = (TextView) getView().findViewById(R.id.textAction);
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
    
    public void confirmSellAgain()
    {
        // The confirmation text is the string resource with the auction name filled in by
        // String.format.
        String msgBasicPart = KangurSystem.getContext().getString(R.string.stringFinishItemConfirm);
        String message = String.format(msgBasicPart, mName);
        mBadBidDialog = new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.stringFinishItemTitle))
            .setMessage(message)
            .setPositiveButton(KangurSystem.getContext().getString(R.string.stringOK), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    mBadBidDialog.dismiss();
                    // This is the same data object the manager passes to the task, so all three
                    // fields must be set before finishItem is called.
                    mDataManager.getFinishItemData().setAuctionId(mAuctionId);
                    if(mCheckCancelAllBids.isChecked()) {
                        mDataManager.getFinishItemData().setCancelBids(1);
                    } else {
                        mDataManager.getFinishItemData().setCancelBids(0);
                    }
                    mDataManager.getFinishItemData().setReason(mEditMessageText.getText().toString());
                    mDataManager.finishItem();
                }
            })
            .setNegativeButton(KangurSystem.getContext().getString(R.string.stringCancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    mBadBidDialog.dismiss();
                    /* User clicked Cancel */
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            })
            .create();
            mBadBidDialog.show();
     }
    
    @Override
    public void onMessage(Integer message) {

        // Only the stored result decides the text. Result code 1 shows the fixed success text; any
        // other code, including the 0 of a built fallback result, shows its fault string.
        FinishItemResult result = mDataManager.getResult();
        if (result.getResultCode()==1)
        {
            showResultMessage( "Zakoncz oferte","Oferta zostala zakonczona");
        }
        else
        {
            showResultMessage( "Zakoncz oferte",result.getFaultString());
        }
    }

    private void showResultMessage(String title, String message) {

        AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity());
        // The empty click handler is enough, since an AlertDialog closes itself when one of its
        // buttons is pressed.
        builder.setTitle(title).setMessage(message).setPositiveButton(KangurSystem.getContext().getString(R.string.stringOK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    
}

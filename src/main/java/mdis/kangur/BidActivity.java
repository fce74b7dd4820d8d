/*
 * Runs the bidding screen for one auction item. A single BidManager is built from the Auction
 * passed in the launching intent. It runs updates, bids and the end-of-auction timer, and reports
 * back through this activity's UICBidProcess and task-connector callbacks. Those callbacks redraw
 * the price, quantity, bidder-row, timer and variant views. Bid and buy-now clicks parse the entry
 * fields, may show a confirmation dialog, and then pass the price, quantity, buy-now flag and
 * chosen variant id to the manager. The auction type decides which sections show, and the buttons
 * stay disabled while the manager reports a bid in progress.
 */
package mdis.kangur;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import mdis.bidsystem2.bid.BidderInfo;
import mdis.bidsystem2.bid.BiddersList;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.kern.item.VariantAttribute;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.bid.AuctionEndTimer;
import mdis.kangur.bid.BidManager;
import mdis.kangur.bid.DCAdapterBiddersList;
import mdis.kangur.bid.SelectVariantDialog;
import mdis.kangur.bid.UICBidProcess;
import mdis.kangur.bid.UICBidProcessCallback;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

/**
 * One instance serves as the bid-process UI, the task UI connector and the variant-selection
 * listener, so BidManager, background tasks and SelectVariantDialog all call back into the same
 * object and share its fields.
 */
public class BidActivity extends ActionBarActivity2 implements UICBidProcess, ITaskUIConnetcor, SelectVariantDialog.OnVariantSelectedListener
{
	protected EditText mBidPriceView;
	protected EditText mBidCountView;
	protected EditText mBuyNowCountView;	
	protected TextView mCurrentPrice;
	protected TextView mBuyNowPrice;
	protected TextView mBidResultView;
	protected Button mButtonBid;
	protected Button mButtonBuyNow;
	protected Button mButtonTest;
	protected TextView mTimerView;
	protected TextView mTimerStateView;
	protected Button mButtonTimerStop;
	protected Button mButtonUpdate;
	protected Button mButtonSelectVariant;
	protected TextView mCorrectionView;
	protected TextView mDelayView;
	protected TextView mMaxQuantityBid;
	protected TextView mMaxQuantityBuyNow;
	protected AdView mAdView;
	/**
	 * Supplied through setCallback; makeBid and makeBuyNow do nothing while it is still null.
	 */
	protected UICBidProcessCallback mProcessCallback;
	private ListView mListView;
	
	protected Long mAuctionID = 0L;
	/**
	 * Created once per activity and reused for every intent: onNewIntent calls deinit on it before
	 * init binds it to the new auction.
	 */
	protected BidManager mBidManager = new BidManager();
	/**
	 * Holds whichever dialog was built last: error, bid confirmation or buy-now confirmation. Its
	 * button listeners dismiss it through this field, and confirmBid reads its checkbox through
	 * it.
	 */
	private AlertDialog mBadBidDialog;
	/**
	 * Starts true and becomes false once the user ticks the checkbox in a bid confirmation; later
	 * bids then go straight to the manager. init never resets it, so the choice outlives
	 * onNewIntent, and only the bid path reads it.
	 */
	private Boolean mConfirmBid = true;
	protected DCAdapterBiddersList mDCABiddersList = new DCAdapterBiddersList();
	/**
	 * Stays null until the user picks a variant in SelectVariantDialog; it is sent with every bid
	 * and buy-now request.
	 */
	protected String mVariantId = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bid);
		// KangurSystem gets both the application and the activity context before init runs. The
		// dialogs built later take their themed inflater from KangurSystem.getActivityContext().
		initBidSystem();

		init(this.getIntent());
		
		if(KangurSystem.isAdOn())
		{
			initAd();	
		}
		// Tracking happens only on a fresh start, not when the activity is recreated from saved
		// state.
		if(savedInstanceState == null)
		{
			KangurSystem.track("/BidActivity");		
		}
	}
		
	@Override
	protected void onResume()
	{
		super.onResume();
		// Registering again on every resume keeps KangurSystem's activity context pointed at this
		// screen whenever it comes back to the foreground.
		initBidSystem();
	}

	public boolean onCreateOptionsMenu(final Menu menu)
	{
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.bid_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	public void initBidSystem()
	{
		KangurSystem.init(getApplicationContext());
		KangurSystem.setActivityContext(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{ 
	    boolean bResult = true;
	    // The refresh menu item triggers the same auction update as the Update button; every other
	    // item goes to the superclass.
	    if(item.getItemId() == R.id.menu_refresh)
	    {
			mBidManager.updateAuction();	    	
	    }
	    else
	    {
	    	bResult = super.onOptionsItemSelected(item);
	    }
	    return bResult;
	 } 
	 
	@Override
	protected void onNewIntent(Intent intent)
	{
		// Releases the manager's hold on the previous auction before init reuses the same instance
		// for the new one.
		if(mBidManager != null)
		{
			mBidManager.deinit();
		}
		// init finds the views again and sets fresh click listeners, which replace the earlier
		// ones, so repeated intents do not stack handlers.
		init(intent);
		super.onNewIntent(intent);
	}
	
	protected void init(Intent intent)
	{
		Auction mAuction = (Auction)intent.getSerializableExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION");

		// Falls back to KangurSystem.INVALID_AUCTION_ID when the intent carries no id extra.
		mAuctionID = intent.getLongExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", KangurSystem.INVALID_AUCTION_ID);
		mBidPriceView = (EditText)findViewById(R.id.editBidPrice);
		mBidCountView = (EditText)findViewById(R.id.editBidCount);
		mBuyNowCountView = (EditText)findViewById(R.id.editBuyNowCount);
		
		mCurrentPrice = (TextView)findViewById(R.id.viewCurrentPrice);
		mBuyNowPrice = (TextView)findViewById(R.id.viewBuyNowPrice);
		mBidResultView = (TextView)findViewById(R.id.textBidResult);
		mButtonBid = (Button)findViewById(R.id.buttonBid);
		mButtonBuyNow = (Button)findViewById(R.id.buttonBuyNow);
		mTimerView = (TextView)findViewById(R.id.textTimer);
		mTimerStateView = (TextView) findViewById(R.id.textTimeState);
		
		mCorrectionView = (TextView)findViewById(R.id.textCorrectionView);
		mDelayView = (TextView)findViewById(R.id.textDelayView);
		
		mTimerView = (TextView)findViewById(R.id.textTimer);
		mButtonUpdate = (Button)findViewById(R.id.buttonUpdate);
		mMaxQuantityBid = (TextView)findViewById(R.id.editBidCountCaption);
		mMaxQuantityBuyNow = (TextView)findViewById(R.id.editBuyNowCountCaption);
		// Bid entry starts disabled; updateAuctionState below enables it for the auction types
		// when no bid is in progress.
		mBidPriceView.setEnabled(false);
		mBidCountView.setEnabled(false);
		mButtonBid.setEnabled(false);
		
		mButtonSelectVariant = (Button)findViewById(R.id.buttonSelectVariant);
		
		// The manager must hold the auction before the three update calls below, since each of
		// them reads mBidManager.getAuction().
		mBidManager.init(mAuction, this, this);
		
		updateAuctionStateView();
		// true here is the only case where the bid price field is prefilled with the manager's
		// offer price.
		updateBidState(true);
		updateVariantView();
		
		mButtonUpdate.setOnClickListener( 
				new View.OnClickListener() 
				{
					public void onClick(View view)
					{
						mBidManager.updateAuction();
					}
				});
		
		mButtonBid.setOnClickListener(
				new View.OnClickListener() 
				{
					public void onClick(View view)
					{
						// Disabling first stops a quick second tap from sending a duplicate. Each
						// error path in makeBid enables the button again, while a confirmed bid
						// leaves it off until updateAuctionState sees no bid in progress.
						mButtonBid.setEnabled(false);
						makeBid();
					}
				});
		
		mButtonBuyNow.setOnClickListener(
				new View.OnClickListener() 
				{
					public void onClick(View view)
					{
						mButtonBuyNow.setEnabled(false);
						makeBuyNow();
					}
				});
		
		mButtonSelectVariant.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						selectVariant();
					}
				});
	}

	protected void initAd()
	{
		
	}

	
	/**
	 * Reads the offer price and quantity from the bid fields. It then either shows a confirmation
	 * dialog or sends the bid to the manager directly, always with the buy-now flag false.
	 */
	public void makeBid()
	{
		Float fOfferPrice = 0f;
		Long nQuantity = 1L;
		if(mProcessCallback != null)
		{ 
			try
			{
				// For example, "12.50" parses to 12.5, while empty text or "12,50" throws
				// NumberFormatException and shows the error dialog.
				fOfferPrice = Float.valueOf(mBidPriceView.getText().toString());	
			}
			catch (NumberFormatException nfe)
			{
				onBadBidInfo(getString(R.string.stringBadOfferValue));
				mButtonBid.setEnabled(true);
				return;
			}

			try
			{
				nQuantity = Long.valueOf(mBidCountView.getText().toString());	
			}
			catch (NumberFormatException nfe)
			{
				onBadBidInfo(getString(R.string.stringBadQuantityValue));
				mButtonBid.setEnabled(true);
				return;
			}
			
			// When confirmation is still wanted, the dialog's OK button makes the manager call
			// instead of this method.
			if(mConfirmBid)
			{
				confirmBid(fOfferPrice, nQuantity, false);
			}
			else
			{
				mBidManager.makeBid(fOfferPrice, nQuantity, false, mVariantId);
			}
		}
	}

	/**
	 * Buy-now takes its price from the manager, not from a text field, and only the quantity comes
	 * from the buy-now count field. It always goes through confirmBuyNow with the buy-now flag
	 * true.
	 */
	public void makeBuyNow()
	{
		Float fOfferPrice = 0f;
		Long nQuantity = 1L;
		if(mProcessCallback != null)
		{ 
			try
			{
				fOfferPrice = mBidManager.getBuyNowPrice();
			}
			catch (NumberFormatException nfe)
			{
				onBadBidInfo(getString(R.string.stringBadOfferValue));
				mButtonBuyNow.setEnabled(true);
				return;
			}

			try
			{
				nQuantity = Long.valueOf(mBuyNowCountView.getText().toString());	
			}
			catch (NumberFormatException nfe)
			{
				onBadBidInfo(getString(R.string.stringBadQuantityValue));
				mButtonBuyNow.setEnabled(true);
				return;
			}
			confirmBuyNow(fOfferPrice, nQuantity, true, mVariantId);
		}
	}

	
	/**
	 * Order matters: updateBuyNowState runs after updateAuctionState, so for the multi buy-now
	 * type its buy-now price overwrites the current price shown.
	 */
	public void updateBidState(Boolean bInitial)
	{
		updateAuctionState(bInitial);
		updateBuyNowState();
		updateBiddersListState();
	}
	
	
	/**
	 * Shows or hides the bidding section by auction type. For the multi-quantity auction the count
	 * field is editable; for a plain auction or an auction with buy-now it stays locked. The
	 * price, count and bid controls are enabled only while no bid is in progress.
	 */
	public void updateAuctionState(Boolean bInitial)
	{
		Long lAuctionType = mBidManager.getAuction().getType();
		if(lAuctionType.longValue() == Auction.TYPE_AUCTION_MULTI)
		{
			findViewById(R.id.layoutAuction).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutSeparatorBid).setVisibility(View.VISIBLE);
			if(mBidManager.getAuction().isReservedPriceActive())
			{
				mCurrentPrice.setTextColor(getResources().getColor(R.color.clrReservedPriceActive));				
			}
			else
			{
				mCurrentPrice.setTextColor(getResources().getColor(R.color.PriceTextColor));
			}
			mCurrentPrice.setText(ListUtil.getPrice(mBidManager.getCurrentPrice(), mBidManager.getAuction().getCountry()));
            if(mBidManager.isBidInProgress())
            {
            	mBidPriceView.setEnabled(false);
            }
            else
            {
            	mBidPriceView.setEnabled(true);
            }
            
            // Only the initial pass writes the offer price, so later refreshes keep whatever the
            // user has typed.
            if(bInitial)
            {
            	mBidPriceView.setText(mBidManager.getOfferPrice().toString());
            }
			
            if(mBidManager.isBidInProgress())
            {
            	mBidCountView.setEnabled(false);
            }
            else
            {
            	mBidCountView.setEnabled(true);
            }
            // The count is reset on every refresh. With a maximum quantity of 5 the field shows
            // "1" and the caption is built from 5; with 0 the field shows "0".
            if(mBidManager.getMaxQuantity() > 0)
            {
            	mBidCountView.setText("1");
            }
            else
            {
            	mBidCountView.setText("0");
            }   
            
            mMaxQuantityBid.setText(getMaxQuantityText(mBidManager.getMaxQuantity()));
            
            if(mBidManager.isBidInProgress())
            {
            	mButtonBid.setEnabled(false);
            }
            else
            {
            	mButtonBid.setEnabled(true);
            }
		}
		else if(lAuctionType.longValue() == Auction.TYPE_AUCTION || lAuctionType.longValue() == Auction.TYPE_AUCTION_BUY_NOW)
		{
			findViewById(R.id.layoutAuction).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutSeparatorBid).setVisibility(View.VISIBLE);
			
			if(mBidManager.getAuction().isReservedPriceActive())
			{
				mCurrentPrice.setTextColor(getResources().getColor(R.color.clrReservedPriceActive));				
			}
			else
			{
				mCurrentPrice.setTextColor(getResources().getColor(R.color.PriceTextColor));
			}
			
			mCurrentPrice.setText(ListUtil.getPrice(mBidManager.getCurrentPrice(), mBidManager.getAuction().getCountry()));
			
			if(mBidManager.isBidInProgress())
            {
            	mBidPriceView.setEnabled(false);
            }
            else
            {
            	mBidPriceView.setEnabled(true);
            }
            
            if(bInitial)
            {
            	mBidPriceView.setText(mBidManager.getOfferPrice().toString());
            }
			
            // For single-quantity auction types the count is fixed at the value below and cannot
            // be edited.
            mBidCountView.setEnabled(false);
            if(mBidManager.getMaxQuantity() > 0)
            {
            	mBidCountView.setText("1");
            }
            else
            {
            	mBidCountView.setText("0");
            }			
            mMaxQuantityBid.setText(getMaxQuantityText(mBidManager.getMaxQuantity()));
            
            if(mBidManager.isBidInProgress())
            {
            	mButtonBid.setEnabled(false);
            }
            else
            {
            	mButtonBid.setEnabled(true);
            }
		}
		else
		{
			// Types without bidding, such as plain buy-now, hide the whole bidding section and its
			// separator.
			findViewById(R.id.layoutAuction).setVisibility(View.GONE);
			findViewById(R.id.layoutSeparatorBid).setVisibility(View.GONE);
		}
	}

	public void updateBuyNowState()
	{
		Long lAuctionType = mBidManager.getAuction().getType();
		// Multi-quantity buy-now: the count field is editable unless a bid is in progress, and the
		// buy-now price also replaces the current price text.
		if(lAuctionType.longValue() == Auction.TYPE_BUY_NOW_MULTI)
		{
			findViewById(R.id.layoutBuyNow).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutSeparatorBuyNow).setVisibility(View.VISIBLE);
			mBuyNowPrice.setText(ListUtil.getPrice(mBidManager.getBuyNowPrice(), mBidManager.getAuction().getCountry()));
			if(mBidManager.isBidInProgress())
            {
            	mButtonBuyNow.setEnabled(false);
            }
            else
            {
            	mButtonBuyNow.setEnabled(true);
            }
        	if(mBidManager.isBidInProgress())
            {
            	mBuyNowCountView.setEnabled(false);
            }
            else
            {
            	mBuyNowCountView.setEnabled(true);
            }
        	if(mBidManager.getMaxQuantity() > 0)
            {
            	mBuyNowCountView.setText("1");
            }
            else
            {
            	mBuyNowCountView.setText("0");
            }			
			mMaxQuantityBuyNow.setText(getMaxQuantityText(mBidManager.getMaxQuantity()));
			
			mCurrentPrice.setText(ListUtil.getPrice(mBidManager.getBuyNowPrice(), mBidManager.getAuction().getCountry()));
		}
		else if(lAuctionType.longValue() == Auction.TYPE_BUY_NOW || lAuctionType.longValue() == Auction.TYPE_AUCTION_BUY_NOW)
		{
			findViewById(R.id.layoutBuyNow).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutSeparatorBuyNow).setVisibility(View.VISIBLE);
			mBuyNowPrice.setText(ListUtil.getPrice(mBidManager.getBuyNowPrice(), mBidManager.getAuction().getCountry()));
			if(mBidManager.isBidInProgress())
            {
            	mButtonBuyNow.setEnabled(false);
            }
            else
            {
            	mButtonBuyNow.setEnabled(true);
            }

			mBuyNowCountView.setEnabled(false);
			if(mBidManager.getMaxQuantity() > 0)
            {
            	mBuyNowCountView.setText("1");
            }
            else
            {
            	mBuyNowCountView.setText("0");
            }
			mMaxQuantityBuyNow.setText(getMaxQuantityText(mBidManager.getMaxQuantity()));
			
			// For the auction-with-buy-now type the current price keeps the auction price set by
			// updateAuctionState; only plain buy-now shows the buy-now price there.
			if(lAuctionType.longValue() == Auction.TYPE_BUY_NOW)
			{
				mCurrentPrice.setText(ListUtil.getPrice(mBidManager.getBuyNowPrice(), mBidManager.getAuction().getCountry()));
			}
		}
		else
		{
			// Any other type hides the buy-now section and disables its button, so no buy-now
			// request can start from it.
			mButtonBuyNow.setEnabled(false);
			findViewById(R.id.layoutBuyNow).setVisibility(View.GONE);
			findViewById(R.id.layoutSeparatorBuyNow).setVisibility(View.GONE);
		}
	}

	/**
	 * Fills at most three fixed bidder rows from the manager's bidders list. Each row shows the
	 * name with points, the quantity, the price and the offer time. An info text appears instead
	 * when the list is missing or empty.
	 */
	public void updateBiddersListState()
	{
		BiddersList biders = mBidManager.getBiddersList();
		TextView biddersInfoTextView;
		if(biders == null)
		{
			// Swapping null for an empty list lets the size checks below run unchanged, so all
			// three rows are hidden.
			biders = new BiddersList();
			findViewById(R.id.BiddresListHeader).setVisibility(View.GONE);
			findViewById(R.id.layoutBiddersListSeparator).setVisibility(View.VISIBLE);
			biddersInfoTextView = (TextView)findViewById(R.id.textBidderListInfo);
			biddersInfoTextView.setVisibility(View.VISIBLE);
			biddersInfoTextView.setText(R.string.stringNoBiddersListInfo);
		}
		else if(biders.getSize() == 0)
		{
			findViewById(R.id.BiddresListHeader).setVisibility(View.GONE);
			findViewById(R.id.layoutBiddersListSeparator).setVisibility(View.VISIBLE);
			biddersInfoTextView = (TextView)findViewById(R.id.textBidderListInfo);
			biddersInfoTextView.setVisibility(View.VISIBLE);
			biddersInfoTextView.setText(R.string.stringNobodyBidYet);
		}
		else
		{
			biddersInfoTextView = (TextView)findViewById(R.id.textBidderListInfo);
			biddersInfoTextView.setVisibility(View.GONE);
			biddersInfoTextView.setText("");
		}
		
		BidderInfo bidder;
		
		// The rows are filled by index. With a size of 2, rows 0 and 1 are shown and row 2 is
		// hidden; entries beyond the third are never displayed.
		if(biders.getSize() > 0)
		{
			findViewById(R.id.layoutBiddersListSeparator).setVisibility(View.GONE);
			
			findViewById(R.id.BiddresListHeader).setVisibility(View.VISIBLE);
			findViewById(R.id.BiddresListLine0).setVisibility(View.VISIBLE);
			
			bidder = biders.getBidder(0);
			TextView mName0 = (TextView)findViewById(R.id.textBidderName0);
			TextView mOffer0 =  (TextView)findViewById(R.id.textBidderOffer0);
			TextView mDate0 =  (TextView)findViewById(R.id.textBidDate0);
			TextView mQuant0 =  (TextView)findViewById(R.id.textQuantity0);
			mName0.setText(bidder.mUserName + "(" + bidder.mUserPoints.toString() + ")");
			mQuant0.setText(bidder.mQuantity.toString());
			mOffer0.setText(ListUtil.getPrice(bidder.mPrice, mBidManager.getAuction().getCountry()));
			Time t = new Time();
			// mOfferTime is in seconds and Time.set expects milliseconds, hence the multiplication
			// by 1000.
			t.set(bidder.mOfferTime * 1000L);
			mDate0.setText(t.format("%d.%m.%Y %H:%M:%S"));
		}
		else
		{
			findViewById(R.id.BiddresListLine0).setVisibility(View.GONE);
		}
		if(biders.getSize() > 1)
		{
			findViewById(R.id.BiddresListLine1).setVisibility(View.VISIBLE);
			bidder = biders.getBidder(1);
			TextView mName1 = (TextView)findViewById(R.id.textBidderName1);
			TextView mOffer1 =  (TextView)findViewById(R.id.textBidderOffer1);
			TextView mDate1 =  (TextView)findViewById(R.id.textBidDate1);
			TextView mQuant1 =  (TextView)findViewById(R.id.textQuantity1);
			mQuant1.setText(bidder.mQuantity.toString());
			mName1.setText(bidder.mUserName + "(" + bidder.mUserPoints.toString() + ")");
			mOffer1.setText(ListUtil.getPrice(bidder.mPrice, mBidManager.getAuction().getCountry()));
			Time t = new Time();
			t.set(bidder.mOfferTime * 1000L);
			mDate1.setText(t.format("%d.%m.%Y %H:%M:%S"));
		}
		else
		{
			findViewById(R.id.BiddresListLine1).setVisibility(View.GONE);
		}
		if(biders.getSize() > 2)
		{
			findViewById(R.id.BiddresListLine2).setVisibility(View.VISIBLE);
			bidder = biders.getBidder(2);
			TextView mName2 = (TextView)findViewById(R.id.textBidderName2);
			TextView mOffer2 =  (TextView)findViewById(R.id.textBidderOffer2);
			TextView mDate2 =  (TextView)findViewById(R.id.textBidDate2);
			TextView mQuant2 =  (TextView)findViewById(R.id.textQuantity2);
			mName2.setText(bidder.mUserName + "(" + bidder.mUserPoints.toString() + ")");
			mQuant2.setText(bidder.mQuantity.toString());
			mOffer2.setText(ListUtil.getPrice(bidder.mPrice, mBidManager.getAuction().getCountry()));
			Time t = new Time();
			t.set(bidder.mOfferTime * 1000L);
			mDate2.setText(t.format("%d.%m.%Y %H:%M:%S"));
		}
		else
		{
			findViewById(R.id.BiddresListLine2).setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void setCallback(UICBidProcessCallback callback)
	{
		mProcessCallback = callback;
	}


	/**
	 * Shows an error dialog with the given message. The dialog is kept in mBadBidDialog so its OK
	 * button can dismiss it.
	 */
	public void onBadBidInfo(String string)
	{
		LayoutInflater inflater = LayoutInflater.from(
				new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));
		mBadBidDialog = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.stringBidError))
			.setMessage(string)
			.setPositiveButton(
					KangurSystem.getContext().getString(R.string.stringOK), 
					new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					mBadBidDialog.dismiss();
				}
			})
			.create();
		mBadBidDialog.show();
	}


	/**
	 * Shows a themed confirmation dialog with the formatted quantity, price and auction name. OK
	 * sends the bid with the variant selected when OK is pressed, while Cancel, the back key or an
	 * outside tap enables the bid button again.
	 */
	public void confirmBid(final Float fPrice, final Long nQuantity, final Boolean bBuyNow)
	{
		LayoutInflater inflater = LayoutInflater.from(
				new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));
		View textEntryView = inflater.inflate(R.layout.confirmdialog, null);
		String sConfrmText = KangurSystem.getContext().getString(R.string.stringConfirmBid);
		final String sConfrmText1 = String.format(sConfrmText, ListUtil.getQuantityCount(nQuantity), ListUtil.getPrice(fPrice, mBidManager.getAuction().getCountry()), mBidManager.getAuction().getName());
		
		mButtonBid.setEnabled(false);
		
		mBadBidDialog =  new AlertDialog.Builder(this)
			.setTitle(getString(R.string.stringBidConfirm))
			.setView(textEntryView)
			.setPositiveButton(
					KangurSystem.getContext().getString(R.string.stringOK), 
					new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					// The checkbox is read when OK is pressed; ticking it turns off confirmation
					// for later bids through mConfirmBid.
					CheckBox view = (CheckBox)mBadBidDialog.findViewById(R.id.checkConfirmState);
					if(view != null && view.isChecked())
					{
						mConfirmBid = false;
					}
					mBidManager.makeBid(fPrice, nQuantity, bBuyNow, mVariantId);
					mBadBidDialog.dismiss();
				}
			})
			.setNegativeButton(KangurSystem.getContext().getString(R.string.stringCancel), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					mBadBidDialog.dismiss();
					mButtonBid.setEnabled(true);
			    }
			})
		.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				// Covers the back key and outside taps, which close the dialog without reaching
				// the negative button.
				mButtonBid.setEnabled(true);
				
			}
			
		})
		.create();
		// The message view is looked up only after show(), once the dialog's layout has been
		// inflated. The null check leaves the layout's default text if the view is absent.
		mBadBidDialog.show();
		TextView viewConfirm = (TextView)mBadBidDialog.findViewById(R.id.textConfirmText);
		if(viewConfirm != null)
		{
			viewConfirm.setText(sConfrmText1);
		}
	}
	
	/**
	 * Works like confirmBid, but the layout has no skip checkbox, so every buy-now is confirmed.
	 * The variant id is captured as a parameter when the dialog opens.
	 */
	public void confirmBuyNow(final Float fPrice, final Long nQuantity, final Boolean bBuyNow, final String variantId)
	{
		LayoutInflater inflater = LayoutInflater.from(
				new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));
		View textEntryView = inflater.inflate(R.layout.confirmbuynowdialog, null);
		String sConfrmText = KangurSystem.getContext().getString(R.string.stringConfirmBuyNow);
		final String sConfrmText1 = String.format(sConfrmText, ListUtil.getQuantityCount(nQuantity), ListUtil.getPrice(fPrice, mBidManager.getAuction().getCountry()), mBidManager.getAuction().getName());
		
		mButtonBuyNow.setEnabled(false);
		mBadBidDialog =  new AlertDialog.Builder(this)
			.setTitle(getString(R.string.stringBidConfirm))
			.setView(textEntryView)
			.setPositiveButton(KangurSystem.getContext().getString(R.string.stringOK), 
					new DialogInterface.OnClickListener() 
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{mBidManager.makeBid(fPrice, nQuantity, bBuyNow, variantId);
					mBadBidDialog.dismiss();
				}

			})
			.setNegativeButton(KangurSystem.getContext().getString(R.string.stringCancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					mBadBidDialog.dismiss();
					mButtonBuyNow.setEnabled(true);
			    }
			})
		.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				mButtonBuyNow.setEnabled(true);
				
			}
			
		})
		.create();
		mBadBidDialog.show();
		TextView viewConfirm = (TextView)mBadBidDialog.findViewById(R.id.textConfirmText);
		if(viewConfirm != null)
		{
			viewConfirm.setText(sConfrmText1);
		}
	}

	@Override
	public void onTaskStart()
	{
		// Task start disables Update and redraws the bid state, so the bid and buy-now controls
		// follow the manager's in-progress flag.
		showProgressIndicator(true);
		mButtonUpdate.setEnabled(false);
		updateBidState(false);
	}

	@Override
	public void onEnd()
	{
		// Both the normal end and a cancel hide the progress indicator and enable Update again.
		showProgressIndicator(false);
		mButtonUpdate.setEnabled(true);
	}

	@Override
	public void onCancel()
	{
		showProgressIndicator(false);
		mButtonUpdate.setEnabled(true);
	}

	@Override
	public void setCancelListener(ITaskCancelListener cancelListener)
	{
		mCancelListener = cancelListener;
	}

	@Override
	public void setMessage(String msg)
	{
	}

	@Override
	public void setProgress(Integer iProgress)
	{
	}

	@Override
	public void setTaskType(TaskType taskType)
	{
	}

	@Override
	public TaskType getTaskType()
	{
		return null;
	}
	
	/**
	 * An HTTP error shows a fixed connection-error text plus a toast naming the state. Every other
	 * state, OK included, shows the result text the manager supplied.
	 */
	@Override
	public void onBidResult(StateCode state, String sResult)
	{
		if(state == StateCode.ERR_HTTP)
		{
			mBidResultView.setText(getString(R.string.stringConnectionError));
			Toast.makeText(this, getString(R.string.auctionNotUpdated) + " - " + state.toString(), Toast.LENGTH_SHORT).show();
		}
		else if(state == StateCode.OK)
		{
			mBidResultView.setText(sResult);
		}
		else
		{
			mBidResultView.setText(sResult);
		}
	}
	
	protected ITaskCancelListener mCancelListener;
	

	/**
	 * Redraws the header: the thumbnail or a fallback icon, the title with the auction name, the
	 * bid count, and the highest bidder's login. The login is coloured by whether it matches the
	 * logged-in user.
	 */
	protected void updateAuctionStateView()
	{
		final ImageView imgView = (ImageView)findViewById(R.id.thumbImage);
		Auction auction = mBidManager.getAuction();
		if(auction.getThumb() == null)
		{
			imgView.setImageResource(R.drawable.no_icon);
		}
		else
		{
			imgView.setImageBitmap(auction.getThumb());		
		}
		setTitle(getString(R.string.stringBidding) + " - " + auction.getName());
		TextView bidCountView = (TextView)findViewById(R.id.bidCount);
		// A null bid count leaves the previous text in place rather than clearing it.
		if(auction.getBidCount() != null)
		{
			bidCountView.setText(ListUtil.getBidCount(auction));
		}
		
		TextView textHeighestBidderTextView = (TextView)findViewById(R.id.textHeighestBidder);
		if(auction.getBidCount() == null || auction.getBidCount() == 0)
		{
			textHeighestBidderTextView.setText("");
		}
		else
		{
			String bidderLogin;
			// The multi-quantity type takes the first entry of the bidders list; other types use
			// the auction's high-bidder login.
			if(auction.getType() == Auction.TYPE_AUCTION_MULTI)
			{
				if(auction.getBiddersList() != null && auction.getBiddersList().getSize() > 0)
				{
					bidderLogin = "";
					if(auction.getBiddersList().getBidder(0).mUserName != null)
					{
						bidderLogin = auction.getBiddersList().getBidder(0).mUserName;
					}
					textHeighestBidderTextView.setText(bidderLogin);
				}
				else
				{
					bidderLogin = "";
					textHeighestBidderTextView.setText(bidderLogin);
				}
								
			}
			else
			{
				bidderLogin = auction.getHighBidderLogin();
				textHeighestBidderTextView.setText(bidderLogin);				
			}
			
			// A match with the current user's login uses the normal price colour, and any other
			// login uses the reserved-price colour. A null login leaves the colour unchanged.
			if(bidderLogin != null)
			{			
				if(bidderLogin.contentEquals(KangurSystem.getUserInfoManager().getUserLogin()))
				{
					textHeighestBidderTextView.setTextColor(getResources().getColor(R.color.PriceTextColor));
				}
				else
				{
					textHeighestBidderTextView.setTextColor(getResources().getColor(R.color.clrReservedPriceActive));				
				}
			}
		}
		
	}
	
	/**
	 * Inserts the quantity, as a string, into the stringQuantityQ resource template.
	 */
	private String getMaxQuantityText(Integer iQuantity)
	{
		String sText = getString(R.string.stringQuantityQ);
		sText = String.format(sText, iQuantity.toString());
		return sText;
	}
	
	@Override
	public void onAuctionStateChanged()
	{
		updateAuctionStateView();
		updateBidState(false);
		updateVariantView();
	}


	@Override
	public void onTimeToEndChanged(Long lTime, Long lEndTime, Long lCorrection, Long lDelay, Long lState)
	{
		// The remaining-time text is rebuilt on every tick from the end time and the current time
		// given by the timer.
		mTimerView.setText(ListUtil.getLeftTime(lEndTime, lTime));
		
		// Delay is always shown when synchronized; in other states the correction is still shown.
		if(AuctionEndTimer.AET_SYNCHRONIZED == lState.longValue())
		{
			mCorrectionView.setText(lCorrection.toString() + " ms");
			mDelayView.setText(lDelay.toString() + " ms");
		}
		else
		{
			mCorrectionView.setText(lCorrection.toString() + " ms");
			
			if(lDelay != Long.MAX_VALUE)
			{
				mDelayView.setText("");
			}
			else
			{
				mDelayView.setText(lDelay.toString() + " ms");
			}
		}
	}

	@Override
	public void onTimeStateChanged(Long lState)
	{
		// Other states leave the label unchanged.
		if(lState.longValue() == AuctionEndTimer.AET_SYNCHRONIZING)
		{
			mTimerStateView.setText(R.string.stringSynchronizing1);
		}
		else if(lState.longValue() == AuctionEndTimer.AET_SYNCHRONIZED)
		{
			mTimerStateView.setText(R.string.stringSynchronized1);
		}
		else if(lState.longValue() == AuctionEndTimer.AET_SYNCHR_ERR)
		{
			mTimerStateView.setText(R.string.stringSynchrError1);
		}
	}

	@Override
	public void onAuctionUpdateStart()
	{
		showProgressIndicator(true);
		mButtonUpdate.setEnabled(false);
		updateBidState(false);
	}

	/**
	 * A failed update shows a toast but still redraws every view from the manager's auction, then
	 * enables Update again.
	 */
	@Override
	public void onAuctionUpdateEnd(StateCode state)
	{
		showProgressIndicator(false);
		if(state != StateCode.OK)
		{
			Toast.makeText(this, getString(R.string.auctionNotUpdated) + " - " + state.toString(), Toast.LENGTH_SHORT).show();
		}
		onAuctionStateChanged();
		mButtonUpdate.setEnabled(true);
	}

	@Override
	public void onBiddersListUpdateStart()
	{
	}

	@Override
	public void onBiddersListUpdateEnd(StateCode state)
	{
		// A finished bidders-list load redraws only the bidder rows, whatever the state.
		updateBiddersListState();
	}

	@Override
	protected void onDestroy()
	{
		// Releases the manager before the activity is torn down.
		mBidManager.deinit();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Back returns the manager's current auction to the caller under the same extra key init
	    // reads, with RESULT_OK, so the caller can refresh its copy.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	Intent intent = new Intent();
			intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION",  mBidManager.getAuction());
			setResult(RESULT_OK, intent);
			finish();
	    }
	    return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean onSearchRequested()
	{
		return false;
	}
	
	 @Override
	 public void onWindowFocusChanged(boolean hasFocus)
	 {
	  super.onWindowFocusChanged(hasFocus);
	  // A quantity of -1 triggers an auction update each time the window gains focus, for as long
	  // as the value stays -1.
	  if (hasFocus && mBidManager.getAuction().getQuantity() == -1)
	  {
		  mBidManager.updateAuction();
	  }
	 }
	 
	 public void selectVariant()
	 {
		 // The dialog gets the variant list, the current id to preselect, and this activity as the
		 // listener that receives the chosen id.
		 new SelectVariantDialog(mBidManager.getAuction().getVariantAttributeList(), mVariantId, this).edit();
	 }
	 
	 @Override
	 public void onVariabtSelected(String id)
	 {
		 mVariantId = id;
		 updateVariantView();
	 }

	 
	 public void updateVariantView()
	 {
		 LinearLayout layoutVariant = (LinearLayout)findViewById(R.id.layoutSelectVariant);
		 TextView viewVarianName = (TextView)findViewById(R.id.textVarianName);
		 if(mBidManager.getAuction().isMultiVariant())
		 {
			 layoutVariant.setVisibility(View.VISIBLE);
			 // A null or empty id shows a fixed placeholder text. An id missing from the variant
			 // list shows an empty description.
			 if(mVariantId == null || mVariantId.compareTo("") == 0)
			 {
				 viewVarianName.setText("Nie wybrano");
			 }
			 else
			 {
				 String desc = "";
				 VariantAttribute attrib = mBidManager.getAuction().getVariantAttributeList().getVariantAttribute(mVariantId);
				 if(attrib != null)
				 {
					 desc = attrib.getDescription();
				 }
				 viewVarianName.setText(desc);
			 }
		 }
		 else
		 {
			 layoutVariant.setVisibility(View.GONE);
		 }
	 }
}

/*
 * Shows one auction in a tabbed pager with auction info, payment and postage, seller and category
 * tabs, plus an options menu of auction actions and an optional banner ad. onCreate first reads
 * the launching intent in initActivity, which picks the list type and the auction (passed in, or
 * looked up by id) and hands both to the AuctionDataManager. The list type then decides which tabs
 * are added and which menu items are removed, and the data manager's state decides whether the
 * menu is shown at all. Menu actions either call the data manager directly or start other
 * activities. Removals and bid results flow back through onAuctionRemoved and onActivityResult.
 */
package mdis.kangur.ui;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.AuctionUtils;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.AuctionGalleryActivity;
import mdis.kangur.BidActivity;
import mdis.kangur.R;
import mdis.kangur.alarms.AlarmSetting;
import mdis.kangur.alarms.KangurAlarmsManager;
import mdis.kangur.auctiondata.AuctionDataManager;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctiondata.IAuctionDataHolder;
import mdis.kangur.auctiondata.IAuctionDataManager;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.fragments.AuctionInfoFragment;
import mdis.kangur.fragments.CategoriesPathFragment;
import mdis.kangur.fragments.PostageInfoFragment;
import mdis.kangur.fragments.SellerInfoFragment;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.postbuy.PostBuyActivity;
import mdis.kangur.sell.again.SellAgainActivity;
import mdis.kangur.sell.cancel.FinishItemActivity;

public class NewAuctionActivity extends FragmentTabsPager implements IAuctionDataHolder{

	/**
	 * Kept from onCreateOptionsMenu so onClearMenu can empty the same menu later; null until the
	 * menu has been created once.
	 */
	protected Menu mMenu;
	
	/**
	 * Starts as UNKNOWN and is overwritten by initActivity. It selects the tabs in onCreate, the
	 * menu items in onCreateOptionsMenu, the post-buy type and the result code in
	 * onAuctionRemoved.
	 */
	protected ListType mListType;
	/**
	 * Null until an intent branch fills it. The dynamic-list launch does not set it, and neither
	 * does a widget click without a valid widget id.
	 */
	protected Long mAuctionID;
	/**
	 * Either the serialized auction from a dynamic-list launch or one looked up by id; replaced
	 * when the bid screen returns a newer copy.
	 */
	protected Auction mAuction;
	protected AuctionDataManager mDataManager;
	/**
	 * Row index in the launching dynamic list, set only on that launch path and sent back in
	 * onAuctionRemoved.
	 */
	protected Integer mPosition;
	/**
	 * Stays INVALID_APPWIDGET_ID unless the activity was opened by a widget click.
	 */
	protected Integer mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	protected AdView mAdView;

	private static final String LOG_TAG = "BannerAdListener";
	
	/**
	 * The data manager is built here and never reassigned, so getAuctionDataManager returns the
	 * same non-null object even before onCreate runs.
	 */
	public NewAuctionActivity() {
		mDataManager = new AuctionDataManager();
		mListType = ListType.UNKNOWN;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	// KangurSystem is initialised before initActivity, which already uses its auctions and
    	// widgets managers.
    	initBidSystem();
    	// initActivity runs before the tabs are added because it sets mListType, which the tab
    	// choice below reads.
    	initActivity(this.getIntent(), savedInstanceState);
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start rather than a recreation, so the screen is tracked
        // once and not again after, for example, a rotation.
        if (savedInstanceState == null)
        	KangurSystem.track("/NewAuctionActivity");
        
        addTab(getResources().getString(R.string.auctionInfo), AuctionInfoFragment.class, null);
        // FEEDBACK and FUTURE auctions skip the payment and seller tabs. FUTURE also skips
        // categories and keeps only the info tab; every other type gets all four.
        if (mListType != ListType.FEEDBACK &&
        	mListType != ListType.FUTURE) {
        	addTab(getResources().getString(R.string.stringPaymentPackage), PostageInfoFragment.class, null);
        	addTab(getResources().getString(R.string.stringSeller), SellerInfoFragment.class, null);        	
        }
        if (mListType != ListType.FUTURE)
        	addTab(getResources().getString(R.string.stringCategories), CategoriesPathFragment.class, null);
        setupSize();
        // ad
        if (KangurSystem.isAdOn()) {
            initAd();
        }        
    }

	protected void initAd() {
		// Create a banner ad. The ad size and ad unit ID must be set before
		// calling
		// loadAd.		
	    mAdView = new AdView(this);
	    mAdView.setAdSize(AdSize.SMART_BANNER);
	    // The ad unit id must be set before loadAd is called at the end of this method.
	    mAdView.setAdUnitId("YOUR_AD_UNIT_ID");

		// Add the AdView to the view hierarchy. The layout stays hidden
		// until the ad is loaded.
		LinearLayout layout = (LinearLayout)findViewById(R.id.adViewLayout);
	    layout.addView(mAdView);
	    // Hidden here and made visible only in onAdLoaded, so a failed load leaves no empty banner
	    // space.
	    layout.setVisibility(View.GONE);

		// Set an AdListener to be notified of ad events.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Log.d(LOG_TAG, "onAdClosed");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// getErrorReason turns the numeric code into a short text. Codes outside the four
				// it knows give an empty reason, so only the prefix is logged.
				String message = "onAdFailedToLoad: " + getErrorReason(errorCode);
				Log.d(LOG_TAG, message);
			}

			@Override
			public void onAdLeftApplication() {
				Log.d(LOG_TAG, "onAdLeftApplication");
			}

			@Override
			public void onAdOpened() {
				Log.d(LOG_TAG, "onAdOpened");
			}

			@Override
			public void onAdLoaded() {
				Log.d(LOG_TAG, "onAdLoaded");
				LinearLayout layout = (LinearLayout)findViewById(R.id.adViewLayout);
			    layout.setVisibility(View.VISIBLE);
			}
		});

	    AdRequest adRequest;
	    // In debug mode two test devices are registered and otherwise one. Requests from listed
	    // devices get test ads from the Mobile Ads SDK.
	    if (KangurSystem.isDebugMode()) {
	        adRequest = new AdRequest.Builder()
	        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")  
	        .addTestDevice("8D652D9A757C601062C8D26F7C28442B")
	        .build();	    	
	    } else {
		    adRequest = new AdRequest.Builder()
	        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")  
	        .build();
	    }
	    // Loading is asynchronous; the result arrives through the listener set above.
	    mAdView.loadAd(adRequest);
	}
	
	@Override
	public IAuctionDataManager getAuctionDataManager(){
		return mDataManager; 
	}
	
	/**
	 * Works out, from the intent action, where the auction comes from and which list type applies.
	 * It then falls back to a lookup by id when no Auction object was passed in, and hands
	 * everything to the data manager. It is called from onCreate before the superclass is created.
	 */
	public void initActivity(Intent intent, Bundle savedInstanceState) {
		Bundle extras = intent.getExtras();
		String action = intent.getAction();
		// Cleared first so the lookup by id below runs unless the dynamic-list branch supplies an
		// auction.
		mAuction = null;
		
		if (action != null
			&& action.compareTo("mdis.kangur.WidgetAuctionActivity.AUCTION_SHOW_ON_NOTIFICATION") == 0) {
			/* Activity was created by Android from a notification. */
			mListType = ListType.WIDGET;
			// Notifications and widget clicks both map to WIDGET, which decides the menu below. A
			// notification carries the auction id directly.
			mAuctionID = extras.getLong("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID",
					KangurSystem.INVALID_AUCTION_ID);
		}
		
		else if (action != null
		    && action.compareTo("mdis.kangur.WidgetAuctionActivity.AUCTION_SHOW_ON_WIDGET_CLICK") == 0) {
			/* Activity was created from a widget */
			mListType = ListType.WIDGET;
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			// A widget click carries only the widget id, and the auction id is resolved from the
			// widgets manager. An invalid widget id leaves mAuctionID as it was.
			if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
				mAuctionID = KangurSystem.getWidgetsManager().getWidgetAuctionId(
					mAppWidgetId);
		}
		
		else if (action != null
		    && action.compareTo("mdis.kangur.AuctionActivity.DYNAMIC_AUCTION_SHOW") == 0) {
			/* Activity was created from a dynamic auction list. */
			mAuction = (Auction) intent
					.getSerializableExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION");
			// Only this branch receives a ready Auction object and the row position, so the id
			// lookup at the end is skipped for it.
			mPosition = intent.getIntExtra("mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION",
					DynamicAuctionsList.POSITION_NOTSET);
			// ListType.valueOf needs the extra to spell an enum constant exactly, for example
			// "WATCH" gives ListType.WATCH.
			mListType = ListType.valueOf(extras
					.getString("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE"));
		}
		
		else if (action != null
		    && action.compareTo("mdis.kangur.AuctionActivity.AUCTION_SHOW_BY_ID") == 0) {
			/* Activity was created from an auction list. */
			mAuctionID = extras.getLong("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID",
					KangurSystem.INVALID_AUCTION_ID);
			mListType = ListType.valueOf(extras
					.getString("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE"));
		}
		
		else if (action != null
		    && action.compareTo("mdis.kangur.AuctionActivity.AUCTION_SEARCH_BY_ID") == 0) {
			/* Search for an auction by its id. */
			mAuctionID = extras.getLong("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID",
					KangurSystem.INVALID_AUCTION_ID);
			// A search by id is treated like an opened link, which also makes the menu inflate
			// even before data arrives.
			mListType = ListType.LINK;
		}
		
	    else if (action != null
		    && action.compareTo(Intent.ACTION_VIEW) == 0) {
	    	/* Auction links opened by a URI. */
	    	Uri uri = intent.getData();
	    	// The auction id is parsed out of the full URI text by AuctionUtils.
	    	mAuctionID = AuctionUtils.getAuctionIdFromPath(uri.toString());
			mListType = ListType.LINK;
	    }
	    
		else {
			// Reached for a null action as well as any action not matched above; both list type
			// and id then come from the extras.
			mListType = ListType.valueOf(extras.getString("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE"));
			mAuctionID = extras.getLong("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID",
				KangurSystem.INVALID_AUCTION_ID);
		}

		if (mAuction == null) {
			// The auctions manager supplies any locally known auction for the id. The data manager
			// receives the id as well, alongside this result.
			mAuction = KangurSystem.getAuctionsManager().getAuction(mAuctionID);
		}

		// Cancelled is the default result, so leaving with Back reports nothing changed.
		// onAuctionRemoved replaces it when an auction is removed.
		setResult(RESULT_CANCELED);
		mDataManager.initAuctionData(mAuction, mListType, this, mAuctionID);

	}
	
	@Override
	public void showProgressIndicator(Boolean bShow) {
		super.showProgressIndicator(bShow);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Boolean 
			bRet = true;
		// The superclass sees every item first; its return value is not used, and this method's
		// own result decides.
		super.onOptionsItemSelected(item);
			
		if (item.getItemId() == R.id.menu_refresh) {
			mDataManager.update();
			bRet = true;
		}
		else if (item.getItemId() == R.id.id_item_bid) {
			if (mDataManager.getDataState() != DataState.NO_DATA) {				
				Intent bidActivity = new Intent(this, BidActivity.class);
				bidActivity.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", mDataManager.getAuction().getID());
				bidActivity.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION", mDataManager.getAuction());
				// Request code 100 is the one onActivityResult checks to pick up the auction
				// returned by the bid screen.
				this.startActivityForResult(bidActivity, 100);
				bRet = true;
			}
		}
		
		else if (item.getItemId() == R.id.id_item_remove) {
			mDataManager.remove();
			bRet = true;
		}
		
		else if (item.getItemId() == R.id.id_item_watch) {
			if (mDataManager.getDataState() != DataState.NO_DATA) {				
				mDataManager.watch();
				bRet = true;
			}
		}
		
		else if (item.getItemId() == R.id.id_item_alarm) {
			AlarmSetting
				as = new AlarmSetting();
			// mAppWidgetId is set only for launches from a widget click; for any other launch it
			// is INVALID_APPWIDGET_ID.
			as.getAlarmSetting(KangurAlarmsManager.ALARM_5_MIN, mAuction, mAppWidgetId);
			bRet = true;
		}
		
		else if (item.getItemId() == R.id.id_item_gallery) {	
			Intent
				gallery = new Intent(this, AuctionGalleryActivity.class);			
			gallery.putExtra("mImageUrls", mDataManager.getAuction().getImageUrls());
			gallery.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", mDataManager.getAuction().getID());
			startActivityForResult(gallery, 0);
			bRet = true;
		}
		
		else if (item.getItemId() == R.id.id_item_share) {
			if (mDataManager.getDataState() != DataState.NO_DATA) {				
				Intent 
					i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				// The shared text is the auction name, a newline, then a link built from the
				// auction id and its country.
				i.putExtra(android.content.Intent.EXTRA_TEXT, mDataManager.getAuction().getName() + '\n' + ListUtil.getAuctionLink(mDataManager.getAuction().getID(), mDataManager.getAuction().getCountry()));
				startActivity(Intent.createChooser(i, getResources().getString(R.string.stringShareOffer)));
				bRet = true;
			}
		}
		
		else if (item.getItemId() == R.id.id_post_buy_info) {
			if (mDataManager.getDataState() != DataState.NO_DATA) {				
				Intent
					postBuy = new Intent(this, PostBuyActivity.class);
				postBuy.putExtra("mAuctionId", mDataManager.getAuction().getID());	
				postBuy.putExtra("mName", mDataManager.getAuction().getName());
                // The post-buy screen receives type 1 for auctions from the WON list and 0 for
                // every other list.
                if(mListType == ListType.WON)
                    postBuy.putExtra("mType", 1);                
                else
                    postBuy.putExtra("mType", 0);
				this.startActivityForResult(postBuy, 0);
				bRet = true;
			}
		}
        
        else if (item.getItemId() == R.id.id_item_sell_again) {
            if (mDataManager.getDataState() != DataState.NO_DATA) {             
                Intent
                    relistItem = new Intent(this, SellAgainActivity.class);
                relistItem.putExtra("mAuctionId", mDataManager.getAuction().getID());  
                relistItem.putExtra("mName", mDataManager.getAuction().getName());
                this.startActivityForResult(relistItem, 0);
                bRet = true;
            }
        }
        
        else if (item.getItemId() == R.id.id_item_finish_item) {            
            if (mDataManager.getDataState() != DataState.NO_DATA) {             
                    Intent finishItem = new Intent(this, FinishItemActivity.class);
                    finishItem.putExtra("mAuctionId", mDataManager.getAuction().getID());  
                    finishItem.putExtra("mName", mDataManager.getAuction().getName());
                    finishItem.putExtra("mBidCount", mDataManager.getAuction().getBidCount());
                    this.startActivityForResult(finishItem, 0);
                    bRet = true;
            }
        }
		
		else
			bRet = false;
		
		return bRet;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {	
		Boolean
			bRet;
		
		// Stored on every call, including the branch that shows no auction items.
		mMenu = menu;
		
		if (mListType == ListType.FEEDBACK ||
			mListType == ListType.LINK ||
			mDataManager.getAuctionDataState() != DataState.NO_DATA) {
			this.getMenuInflater().inflate(R.menu.new_auction_menu, menu);
			switch(mListType){
			
			case BID:
				menu.removeItem(R.id.id_item_remove);
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_item_watch);
				menu.removeItem(R.id.id_post_buy_info);
                menu.removeItem(R.id.id_item_sell_again);
                menu.removeItem(R.id.id_item_finish_item);
				break;
            // SELL drops the buyer actions but keeps sell again and finish, which only this case
            // and FUTURE leave in place.
            case SELL:
                menu.removeItem(R.id.id_item_bid);
                menu.removeItem(R.id.id_item_remove);
                menu.removeItem(R.id.id_item_alarm);
                menu.removeItem(R.id.id_item_watch);
                menu.removeItem(R.id.id_item_show_user_auctions);
                menu.removeItem(R.id.id_post_buy_info);
                break;
			// WON keeps post-buy info, which goes out with mType 1 in onOptionsItemSelected.
			case WON:
				menu.removeItem(R.id.id_item_bid);
				menu.removeItem(R.id.id_item_remove);
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_item_watch);
				menu.removeItem(R.id.id_item_update);
                menu.removeItem(R.id.id_item_sell_again); 
                menu.removeItem(R.id.id_item_finish_item);
				break;
			case NOT_WON:
				menu.removeItem(R.id.id_item_bid);
				menu.removeItem(R.id.id_item_remove);
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_item_watch);
				menu.removeItem(R.id.id_item_update);
				menu.removeItem(R.id.id_post_buy_info);
                menu.removeItem(R.id.id_item_sell_again);
                menu.removeItem(R.id.id_item_finish_item);
				break;
			// SOLD keeps post-buy info and sell again but not finish.
			case SOLD:
				menu.removeItem(R.id.id_item_bid);
				menu.removeItem(R.id.id_item_remove);
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_item_watch);
				menu.removeItem(R.id.id_item_update);
				menu.removeItem(R.id.id_item_show_user_auctions);
                menu.removeItem(R.id.id_item_finish_item);
				break;
			case NOT_SOLD:
				menu.removeItem(R.id.id_item_bid);
				menu.removeItem(R.id.id_item_remove);
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_item_watch);
				menu.removeItem(R.id.id_item_update);
				menu.removeItem(R.id.id_item_show_user_auctions);
				menu.removeItem(R.id.id_post_buy_info);
                menu.removeItem(R.id.id_item_finish_item);
				break;
			case SEARCH:
				menu.removeItem(R.id.id_item_remove);
				menu.removeItem(R.id.id_item_categorie);
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_item_update);
				menu.removeItem(R.id.id_post_buy_info);
                menu.removeItem(R.id.id_item_sell_again);
                menu.removeItem(R.id.id_item_finish_item);
				break;
			case LINK:
				menu.removeItem(R.id.id_item_remove);
				menu.removeItem(R.id.id_item_categorie);
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_post_buy_info);
                menu.removeItem(R.id.id_item_sell_again);
                menu.removeItem(R.id.id_item_finish_item);
				break;
			case CATEGORY:
				menu.removeItem(R.id.id_item_remove);
				menu.removeItem(R.id.id_item_categorie);
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_item_update);
				menu.removeItem(R.id.id_post_buy_info);
                menu.removeItem(R.id.id_item_sell_again);
                menu.removeItem(R.id.id_item_finish_item);
				break;
			// WATCH keeps remove and bid, so an auction can be taken off the watch list from here.
			// That goes through onAuctionRemoved with RESULT_AUCTION_REMOVED.
			case WATCH:
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_item_watch);
				menu.removeItem(R.id.id_post_buy_info);
                menu.removeItem(R.id.id_item_sell_again);
                menu.removeItem(R.id.id_item_finish_item);
				break;
			case WATCH_CL:
				menu.removeItem(R.id.id_item_bid);
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_item_watch);			
				menu.removeItem(R.id.id_item_update);
				menu.removeItem(R.id.id_post_buy_info);
                menu.removeItem(R.id.id_item_sell_again);
                menu.removeItem(R.id.id_item_finish_item);
				break;
			case TRASH:
				menu.removeItem(R.id.id_item_bid);
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_item_watch);
				menu.removeItem(R.id.id_item_update);
				menu.removeItem(R.id.id_post_buy_info);
                menu.removeItem(R.id.id_item_sell_again);
                menu.removeItem(R.id.id_item_finish_item);
				break;
			case WIDGET:
				menu.removeItem(R.id.id_item_categorie);
				menu.removeItem(R.id.id_item_watch);
				menu.removeItem(R.id.id_item_show_user_auctions);
				menu.removeItem(R.id.id_post_buy_info);
                menu.removeItem(R.id.id_item_sell_again);
                menu.removeItem(R.id.id_item_finish_item);
				break;
			case SELLER:
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_item_remove);
				menu.removeItem(R.id.id_item_show_user_auctions);
				menu.removeItem(R.id.id_item_categorie);
				menu.removeItem(R.id.id_post_buy_info);
                menu.removeItem(R.id.id_item_sell_again);
                menu.removeItem(R.id.id_item_finish_item);
				break;
			case FEEDBACK:
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_item_remove);
				menu.removeItem(R.id.id_item_watch);
				menu.removeItem(R.id.id_item_show_user_auctions);
				menu.removeItem(R.id.id_item_categorie);
				menu.removeItem(R.id.id_item_bid);
				menu.removeItem(R.id.id_post_buy_info);		
                menu.removeItem(R.id.id_item_sell_again);
                menu.removeItem(R.id.id_item_finish_item);
				break;
			// FUTURE is the only case that also removes share and refresh; it keeps the finish
			// item.
			case FUTURE:
				menu.removeItem(R.id.id_item_alarm);
				menu.removeItem(R.id.id_item_remove);
				menu.removeItem(R.id.id_item_watch);
				menu.removeItem(R.id.id_item_show_user_auctions);
				menu.removeItem(R.id.id_item_categorie);
				menu.removeItem(R.id.id_item_bid);
				menu.removeItem(R.id.id_post_buy_info);		
                menu.removeItem(R.id.id_item_sell_again);
                menu.removeItem(R.id.id_item_share);
				menu.removeItem(R.id.menu_refresh);
				break;
			// UNKNOWN and any type without a case keep the whole inflated menu.
			default:
				break;
			}		
			bRet = super.onCreateOptionsMenu(menu);
			// Called after the menu exists, so the data manager can update its state once the
			// items are in place.
			mDataManager.updateRunningState();
		}
		
		else
			bRet = super.onCreateOptionsMenu(menu);
		
		return bRet;
	}

	@Override
	public void onAuctionRemoved() {
		Intent data = new Intent();
		data.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", mAuction.getID());
		data.putExtra("mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION", mPosition);
		if(mListType == ListType.WATCH)
			this.setResult(AuctionBaseFragment.RESULT_AUCTION_REMOVED, data);
		else if (mListType == ListType.WATCH_CL)
			this.setResult(-101, data);
		else
			this.setResult(RESULT_CANCELED, data);
		finish();		
	}

	/**
	 * The application context is used for the lasting init, while this activity is registered as
	 * the current activity context.
	 */
	public void initBidSystem() {
		KangurSystem.init(this.getApplicationContext());
		KangurSystem.setActivityContext(this);
	}	

	@Override
    protected void onResume() {
		super.onResume();
        // Registered again on every resume so KangurSystem points at this activity once it is back
        // in front of another one.
        KangurSystem.setActivityContext(this);
        if (mAdView != null) {
        	mAdView.resume();
        }
	}
	
	@Override
	protected void onDestroy() {
		// The data manager is released before the ad view and before the superclass is destroyed.
		mDataManager.deinit();
		if (mAdView != null)
		    mAdView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The bid screen (code 100) sends back the updated auction, which is shown at once.
		if (requestCode == 100 && data != null) {
			Auction lAuction = (Auction) data.getSerializableExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION");
			if (lAuction != null) {
				// A null auction in the returned data is ignored and the current one stays.
				// Otherwise the manager is set up again with the new copy, then told a new auction
				// has arrived.
				mAuction = lAuction;
				mDataManager.initAuctionData(mAuction, mListType, this, mAuctionID);
				mDataManager.updateOnNewAuction();
			}
		}
	}

	@Override
	public void onClearMenu() {
		if (mMenu != null)
			mMenu.clear();		
	}

	
	/**
	 * Maps the four AdRequest error codes to short texts for the log, for example
	 * ERROR_CODE_NO_FILL gives "No fill".
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch(errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReason = "Internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorReason = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorReason = "Network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorReason = "No fill";
				break;
		}
		return errorReason;
	}
	
	@Override
	protected void onPause() {
		// The ad is paused before the superclass pause and resumed after the superclass resume in
		// onResume.
		if (mAdView != null)
			mAdView.pause();
		super.onPause();
	}
}

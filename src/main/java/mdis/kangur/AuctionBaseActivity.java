/*
 * Base screen for one auction. It fills the header views from mAuction, trims the options menu by
 * mListType, and runs update, remove and watch background tasks whose progress and results come
 * back through the ITaskStateChangedListener callbacks. The mTask flag is set by onTaskStart and
 * cleared by onTaskCancelled and onTaskEnd, and updateMenu uses it to enable or disable every
 * handled menu item. updateView and loadInfo need mAdapter and mListView, and most methods need
 * mAuction, to be set first; this class never assigns mAdapter, mListView or mListType itself.
 * Group expansion state is written to shared preferences in onDestroy and read back by loadInfo,
 * keyed by group ID.
 */
package mdis.kangur;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import mdis.bidsystem.auctionutil.DCAAuctionExpandableListAdapter;
import mdis.bidsystem.auctionutil.ExpandableListInfoFactory;
import mdis.bidsystem.auctionutil.IExpandableListInfo;
import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.RemoveAuctionTask;
import mdis.kangur.tasks.TaskType;
import mdis.kangur.tasks.UpdateTmpAuctionTask;
import mdis.kangur.tasks.WatchAuctionTask;

/**
 * Implements the task listener so each started task can report start, cancel and end back to this
 * activity, which then owns the task field, the progress spinner and the menu state.
 */
public abstract class AuctionBaseActivity extends Activity implements ITaskStateChangedListener {
    /**
     * Result code sent to the caller after a successful removal. As a negative value it differs
     * from Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final Integer RESULT_AUCTION_REMOVED = -100;

    /**
     * Passed to the bid and postage screens and to the remove task; the removal result itself
     * reports mAuction.getID() instead.
     */
    protected Long mAuctionID = 0l;
    protected ExpandableListView mListView;     //View of auction info
    protected DCAAuctionExpandableListAdapter mAdapter;
    protected Bundle mSavedState;
    protected Menu mMenu;
    protected String mAction;
    protected ListType mListType;
    protected Auction mAuction;
    protected Integer mAppWidgetId = 0;
    /**
     * Set to true only in onTaskEnd when an update ends with StateCode.OK; nothing in this class
     * sets it back to false.
     */
    private Boolean mUpdated = false;       //Auction update complete
    /**
     * One flag for all three tasks: true from onTaskStart until the next cancel or end callback.
     */
    private Boolean mTask = false;          //Task execution in progress

    // Position of the auction in the auction list
    protected Integer mPosition = DynamicAuctionsList.POSITION_NOTSET;

    // ================================================
    // TASKS
    // ================================================
    private UpdateTmpAuctionTask mUpdateAuctionTask;
    /**
     * Each task field is cleared to null by the cancel or end callback for its TaskType, and the
     * update field is also checked for null before a new update starts.
     */
    private RemoveAuctionTask mRemoveAuctionTask;
    private WatchAuctionTask mWatchAuctionTask;

    // AD
    protected AdView mAdView;

    @Override
    protected void onDestroy() {
        // Saves the expanded groups before tasks are cancelled and before super.onDestroy, while
        // the list view still holds their state.
        saveInfo();
        if (mUpdateAuctionTask != null) {
            // Only unfinished tasks are cancelled. ACTIVITY_CLOSING shows no toast in
            // onTaskCancelled, which only toasts for CANCEL_BUTTON.
            if (mUpdateAuctionTask.getStatus() != UserTask.Status.FINISHED) {
                // control task execution
                mUpdateAuctionTask.onCancel(CancelReason.ACTIVITY_CLOSING);
            }
        }

        if (mRemoveAuctionTask != null) {
            if (mRemoveAuctionTask.getStatus() != UserTask.Status.FINISHED) {
                // control task execution
                mRemoveAuctionTask.onCancel(CancelReason.ACTIVITY_CLOSING);
                mRemoveAuctionTask = null;
            }
        }
        if (mWatchAuctionTask != null) {
            if (mWatchAuctionTask.getStatus() != UserTask.Status.FINISHED) {
                // control task execution
                mWatchAuctionTask.onCancel(CancelReason.ACTIVITY_CLOSING);
                mWatchAuctionTask = null;
            }
        }
        super.onDestroy();
    }


    //=========================================================================
    // Private Methods
    //=========================================================================
    @Override
    public void onCreate(Bundle icicle) {
        // Must come before any content view is set, and it enables the title-bar spinner that the
        // task callbacks toggle with setProgressBarIndeterminateVisibility.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(icicle);
        // Runs after super.onCreate so getApplicationContext and this activity are ready to be
        // handed to KangurSystem.
        initBidSystem();
    }

    protected void initAd() {
        // R.id.ad must be in the content view already set; calling this before setContentView
        // leaves mAdView null.
        mAdView = (AdView) findViewById(R.id.ad);
    }



    /**
     * Update the auction's state in the UI
     */
    protected void updateAuctionStateView() {
        // Set the thumbnail
        ImageView imgView = (ImageView) findViewById(R.id.thumbImage);
        // A missing thumbnail falls back to the no_icon drawable, so the view never keeps an image
        // from an earlier call.
        if (mAuction.getThumb() == null) {
            imgView.setImageResource(R.drawable.no_icon);
        } else {
            imgView.setImageBitmap(mAuction.getThumb());
        }

        // Set the name
        TextView nameView = (TextView) findViewById(R.id.name);
        nameView.setText(mAuction.getName());

        // Set the bid count
        TextView bidCountView = (TextView) findViewById(R.id.bidCount);
        // When the bid count or end time is null the view is left as it was, unlike the update
        // time below, which is cleared to an empty string.
        if (mAuction.getBidCount() != null) {
            bidCountView.setText(ListUtil.getBidCount(mAuction));
        }

        // Set the End date
        TextView dateView = (TextView) findViewById(R.id.endTime);
        if (mAuction.getEndTime() != null) {
            dateView.setText(ListUtil.getLeftTime(mAuction));
        }

        // Set the Update time
        TextView updateTimeView = (TextView) findViewById(R.id.updateTime);
        if (mAuction.getUpdateTime() == null) {
            updateTimeView.setText("");
        } else {
            updateTimeView.setText(ListUtil.getUpdateTimeShort(mAuction));
        }

        // Set the price
        TextView priceView = (TextView) findViewById(R.id.priceValue);
        // The colour is reset on every call, because an earlier call may have switched it to the
        // reserved-price colour.
        priceView.setTextColor(getResources().getColor(R.color.PriceTextColor));
        Long lAuctionType = mAuction.getType();
       // Current price shows only for the three auction types, and buy-now price only for the
       // three buy-now types. TYPE_AUCTION_BUY_NOW is in both sets, so it shows both prices. Any
       // other type leaves both views empty.
       if (lAuctionType == Auction.TYPE_AUCTION || lAuctionType == Auction.TYPE_AUCTION_BUY_NOW || lAuctionType == Auction.TYPE_AUCTION_MULTI) {
            // Set the color
            if (mAuction.isReservedPriceActive()) {
                priceView.setTextColor(getResources().getColor(R.color.clrReservedPriceActive));
            }
            // The country ID is narrowed to int for ListUtil.getPrice, which formats the amount
            // for that country.
            priceView.setText(ListUtil.getPrice(mAuction.getCurrentPrice(), mAuction.getCountry().intValue()));
        } else {
            priceView.setText("");
        }

        // Set the Buy now price
        TextView buyNowPriceView = (TextView) findViewById(R.id.buyNowPrice);
        if (lAuctionType == Auction.TYPE_BUY_NOW || lAuctionType == Auction.TYPE_AUCTION_BUY_NOW || lAuctionType == Auction.TYPE_BUY_NOW_MULTI) {
            buyNowPriceView.setText(ListUtil.getPrice(mAuction.getBuyNowPrice(), mAuction.getCountry().intValue()));
        } else {
            buyNowPriceView.setText("");
        }
    }

    /**
     * The value from super is ignored. The bid, postage and seller items start child screens with
     * request code 100, so a changed Auction they send back is applied in onActivityResult. Any
     * other item returns false.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        if (item.getItemId() == R.id.id_item_bid) {
            /** Place Bid popup **/
            Intent intent = new Intent(this, BidActivity.class);
            // The bid and postage screens get both the ID and the whole serializable Auction under
            // these literal extra keys.
            intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", mAuctionID);
            intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION",mAuction);
            this.startActivityForResult(intent,100);

        } else if (item.getItemId() == R.id.id_item_postage_info) {
            /** Postage info **/
            Intent intent = new Intent(this, PostageInfoActivity.class);
            intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", mAuctionID);
            intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION", mAuction);
            startActivityForResult(intent, 100);
        } else if (item.getItemId() == R.id.id_item_show_user_auctions) {
            /** Seller's auctions list **/
            Intent intent = new Intent(this, SellerAuctionsListActivity.class);
            // The seller list gets the seller ID, country and login under plain field-name keys
            // rather than the namespaced keys used above.
            intent.putExtra("mSellerId",mAuction.getSellerID());
            intent.putExtra("mCountryId",mAuction.getCountry());
            intent.putExtra("mSellerName",mAuction.getSellerLogin());

            startActivityForResult(intent, 100);
        }
        else {
            return false;
        }

        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Without an auction no items are inflated and mMenu stays null, so updateMenu does
        // nothing until a later menu creation.
        if (mAuction != null) {
            mMenu = menu;
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.auction_menu, menu);
            // Different menu item depending on List Type
            switch (mListType) {
                // Each case removes the items not offered for that list type from the full
                // auction_menu; removeItem on an ID that is absent does nothing. For example, BID
                // keeps bid and update but drops remove, alarm and watch, while SOLD and NOT_SOLD
                // drop six items including seller auctions.
                case BID:
                    //Remove all items, that do not belong to this menu
                    menu.removeItem(R.id.id_item_remove);
                    menu.removeItem(R.id.id_item_alarm);
                    menu.removeItem(R.id.id_item_watch);
                    break;

                case SELL:
                    menu.removeItem(R.id.id_item_bid);
                    menu.removeItem(R.id.id_item_remove);
                    menu.removeItem(R.id.id_item_alarm);
                    menu.removeItem(R.id.id_item_watch);
                    menu.removeItem(R.id.id_item_show_user_auctions);
                    break;

                case WON:
                    menu.removeItem(R.id.id_item_bid);
                    menu.removeItem(R.id.id_item_remove);
                    menu.removeItem(R.id.id_item_alarm);
                    menu.removeItem(R.id.id_item_watch);
                    menu.removeItem(R.id.id_item_update);
                    break;

                case NOT_WON:
                    menu.removeItem(R.id.id_item_bid);
                    menu.removeItem(R.id.id_item_remove);
                    menu.removeItem(R.id.id_item_alarm);
                    menu.removeItem(R.id.id_item_watch);
                    menu.removeItem(R.id.id_item_update);
                    break;

                case SOLD:
                    menu.removeItem(R.id.id_item_bid);
                    menu.removeItem(R.id.id_item_remove);
                    menu.removeItem(R.id.id_item_alarm);
                    menu.removeItem(R.id.id_item_watch);
                    menu.removeItem(R.id.id_item_update);
                    menu.removeItem(R.id.id_item_show_user_auctions);
                    break;

                case NOT_SOLD:
                    menu.removeItem(R.id.id_item_bid);
                    menu.removeItem(R.id.id_item_remove);
                    menu.removeItem(R.id.id_item_alarm);
                    menu.removeItem(R.id.id_item_watch);
                    menu.removeItem(R.id.id_item_update);
                    menu.removeItem(R.id.id_item_show_user_auctions);
                    break;

                // SEARCH and CATEGORY remove the same four items.
                case SEARCH:
                    //Remove all items, that do not belong to this menu
                    menu.removeItem(R.id.id_item_remove);
                    menu.removeItem(R.id.id_item_categorie);
                    menu.removeItem(R.id.id_item_alarm);
                    menu.removeItem(R.id.id_item_update);
                    break;

                case CATEGORY:
                    //Remove all items, that do not belong to this menu
                    menu.removeItem(R.id.id_item_remove);
                    menu.removeItem(R.id.id_item_categorie);
                    menu.removeItem(R.id.id_item_alarm);
                    menu.removeItem(R.id.id_item_update);
                    break;

                case WATCH:
                    menu.removeItem(R.id.id_item_alarm);
                    menu.removeItem(R.id.id_item_watch);
                    break;

                case WATCH_CL:
                    menu.removeItem(R.id.id_item_bid);
                    menu.removeItem(R.id.id_item_alarm);
                    menu.removeItem(R.id.id_item_watch);
                    menu.removeItem(R.id.id_item_update);
                    break;

                case TRASH:
                    menu.removeItem(R.id.id_item_bid);
                    menu.removeItem(R.id.id_item_alarm);
                    menu.removeItem(R.id.id_item_watch);
                    menu.removeItem(R.id.id_item_update);
                    break;

                case WIDGET:
                    menu.removeItem(R.id.id_item_categorie);
                    menu.removeItem(R.id.id_item_watch);
                    menu.removeItem(R.id.id_item_show_user_auctions);
                    break;

                case SELLER:
                    menu.removeItem(R.id.id_item_alarm);
                    menu.removeItem(R.id.id_item_remove);
                    menu.removeItem(R.id.id_item_show_user_auctions);
                    menu.removeItem(R.id.id_item_categorie);
                    break;

                // Any other list type keeps every item from auction_menu.
                default:
                    break;

            } // switch(mListType)

        }
        return true;
    }


    /**
     * Updates the menu's items enabled state according to the current state
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before super each time the menu is shown, so the enabled state always matches mTask
        // at that moment.
        updateMenu();
        return super.onPrepareOptionsMenu(menu);
    }


    protected void updateMenu() {
        if (mMenu != null) {
            // findItem returns null for items removed in onCreateOptionsMenu, hence the null check
            // before each setEnabled.
            MenuItem mUpdateItem = mMenu.findItem(R.id.id_item_update);
            MenuItem mCategoryItem = mMenu.findItem(R.id.id_item_categorie);
            MenuItem mGalleryItem = mMenu.findItem(R.id.id_item_gallery);
            MenuItem mBidItem = mMenu.findItem(R.id.id_item_bid);
            MenuItem mRemoveItem = mMenu.findItem(R.id.id_item_remove);
            MenuItem mWatchItem = mMenu.findItem(R.id.id_item_watch);
            MenuItem mPackageItem = mMenu.findItem(R.id.id_item_postage_info);
            MenuItem mSellerItem = mMenu.findItem(R.id.id_item_show_user_auctions);

            // All eight looked-up items get the same state: enabled when no task runs, disabled
            // while one does. The alarm item is never touched here.
            if (!mTask) {
                if (mCategoryItem != null) mCategoryItem.setEnabled(true);
                if (mRemoveItem != null) mRemoveItem.setEnabled(true);
                if (mUpdateItem != null) mUpdateItem.setEnabled(true);
                if (mGalleryItem != null) mGalleryItem.setEnabled(true);
                if (mBidItem != null) mBidItem.setEnabled(true);
                if (mWatchItem != null) mWatchItem.setEnabled(true);
                if (mPackageItem != null) mPackageItem.setEnabled(true);
                if (mSellerItem != null) mSellerItem.setEnabled(true);
            } else {
                if (mCategoryItem != null) mCategoryItem.setEnabled(false);
                if (mRemoveItem != null) mRemoveItem.setEnabled(false);
                if (mUpdateItem != null) mUpdateItem.setEnabled(false);
                if (mGalleryItem != null) mGalleryItem.setEnabled(false);
                if (mBidItem != null) mBidItem.setEnabled(false);
                if (mPackageItem != null) mPackageItem.setEnabled(false);
                if (mSellerItem != null) mSellerItem.setEnabled(false);
                if (mWatchItem != null) mWatchItem.setEnabled(false);
            }
        }
    }

    //=========================================================================
    // base Tasks
    //=========================================================================

    /**
     * Start the Update task
     */
    protected void startAuctionUpdateTask() {
        // A second call while an update is pending is ignored, because the field is only cleared
        // by the cancel and end callbacks. The third constructor argument is true only for BID,
        // WATCH and WIDGET lists.
        if (mUpdateAuctionTask == null) {
            if (mListType == ListType.BID || mListType == ListType.WATCH || mListType == ListType.WIDGET) {
                mUpdateAuctionTask = new UpdateTmpAuctionTask(null, this, true);
            } else {
                mUpdateAuctionTask = new UpdateTmpAuctionTask(null, this, false);
            }
            mUpdateAuctionTask.execute(mAuction);
        }
    }

    protected void startRemoveAuctionTask() {
        // Unlike update, this starts a new task on every call with no null check. It is the only
        // task given a UI connector, and it is passed the auction ID rather than the Auction.
        mRemoveAuctionTask = new RemoveAuctionTask(new RemoveAuctionTaskUIConnector(this), this, mListType);
        mRemoveAuctionTask.execute(mAuctionID);
    }

    protected void startWatchAuctionTask() {
        // The field is cleared by the WATCH_AUCTION cancel or end callback.
        mWatchAuctionTask = new WatchAuctionTask(null, this);
        mWatchAuctionTask.execute(mAuction);
    }

    protected void startGallery() {
        // Request code 0 is not handled in onActivityResult, so the gallery's result is ignored.
        Intent intent = new Intent(this, AuctionGalleryActivity.class);
        intent.putExtra("mImageUrls", mAuction.getImageUrls());
        startActivityForResult(intent, 0);
    }



    /**
     * Abstract hook declared with the launching Intent and saved state; nothing in this class
     * calls it.
     */
    public abstract void initActivity(Intent intent, Bundle icicle);

    /**
     * Redraws the header from mAuction, then rebuilds the adapter's group data from the same
     * auction and tells the adapter it changed. mAdapter must be non-null.
     */
    public void updateView() {
        updateAuctionStateView();
        mAdapter.setListInfo(ExpandableListInfoFactory.getAuctionListInfo(mAuction));
        mAdapter.onAuctionChanged();
    }


    //=========================================================================
    // ITaskStateChangedListener Interface
    //=========================================================================
    /**
     * Task started => disable the menu and show progress
     */
    public void onTaskStart(TaskType iTaskType) {
        // Set task running state
        mTask = true;

        // Disable the menu
        updateMenu();

        // Post a progress notification
        setProgressBarIndeterminateVisibility(true);
    }

    /**
     * Task cancelled => clean up the cancelled task
     */
    public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
        // tend the cancelled task
        if (iTaskType == TaskType.UPDATE_AUCTION) {
            // Clearing the field lets startAuctionUpdateTask run again. The view is redrawn from
            // the unchanged mAuction.
            mUpdateAuctionTask = null;
            updateView();
            // Only a user cancel shows a toast; other reasons such as ACTIVITY_CLOSING end
            // silently.
            if (iReason == CancelReason.CANCEL_BUTTON) {
                Toast.makeText(AuctionBaseActivity.this, getString(R.string.actionCanceled),
                        Toast.LENGTH_LONG).show();
            }
        } else if (iTaskType == TaskType.REMOVE_AUCTION) {
            mRemoveAuctionTask = null;
            if (iReason == CancelReason.CANCEL_BUTTON) {
                Toast.makeText(AuctionBaseActivity.this, getString(R.string.actionCanceled),
                        Toast.LENGTH_LONG).show();
            }
        } else if (iTaskType == TaskType.WATCH_AUCTION) {
            mWatchAuctionTask = null;
            if (iReason == CancelReason.CANCEL_BUTTON) {
                Toast.makeText(AuctionBaseActivity.this, getString(R.string.actionCanceled),
                        Toast.LENGTH_LONG).show();
            }
        }

        // Set task running state
        mTask = false;

        // Remove a potential progress notification
        setProgressBarIndeterminateVisibility(false);

        // Enable the menu
        updateMenu();
    }

    /**
     * Task normal termination => proceed with normal task processing
     */
    public void onTaskEnd(TaskType iTaskType, StateCode state) {
        // After handling the task type, every path clears mTask, hides the spinner and re-enables
        // the menu.
        if (iTaskType == TaskType.UPDATE_AUCTION) {
            if (state == StateCode.OK) {
                // The fresh auction must be read from the task before the field is cleared on the
                // next line.
                mAuction = mUpdateAuctionTask.getAuction();
                mUpdateAuctionTask = null;
                updateView();
                updateMenu();

                if (mListType == ListType.WIDGET) {

                    // For widget lists the widget tied to this auction is refreshed with the new
                    // data.
                    KangurSystem.getWidgetsManager().updateWidget(mAuction.getWidgetId(), false);

                }
                mUpdated = true;
            } else {
                // On failure mAuction is kept and the StateCode name is appended to the message.
                Toast.makeText(AuctionBaseActivity.this, getString(R.string.auctionNotUpdated) + " - " + state.toString(),
                        Toast.LENGTH_LONG).show();
            }
            mUpdateAuctionTask = null;
        } else if (iTaskType == TaskType.REMOVE_AUCTION) {
            if (state == StateCode.OK) {



                Toast.makeText(AuctionBaseActivity.this, getString(R.string.auctionRemoved),
                        Toast.LENGTH_LONG).show();
                Intent data = new Intent();
                // The caller gets the auction ID and this screen's list position, which is
                // POSITION_NOTSET unless a subclass set it, and then this screen closes.
                data.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", mAuction.getID());
                data.putExtra("mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION", mPosition);
                setResult(RESULT_AUCTION_REMOVED, data);
                finish();
            } else {
                // A failed removal keeps the screen open and shows the StateCode name.
                Toast.makeText(AuctionBaseActivity.this, getString(R.string.auctionNotRemoved) + " - " + state.toString(),
                        Toast.LENGTH_LONG).show();
            }
            mRemoveAuctionTask = null;
        } else if (iTaskType == TaskType.WATCH_AUCTION) {
            if (state == StateCode.OK) {
                Toast.makeText(AuctionBaseActivity.this, getString(R.string.auctionsWatched),
                        Toast.LENGTH_SHORT).show();
                // Only the header is redrawn after watching; the adapter's group data is not
                // rebuilt.
                updateAuctionStateView();
            } else {
                // The StateCode name is shown only in debug mode; otherwise a plain failure
                // message appears.
                if (KangurSystem.isDebugMode()) {
                    Toast.makeText(AuctionBaseActivity.this, getString(R.string.auctionsNotWatched) + " - " + state.toString(),
                            Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(AuctionBaseActivity.this, getString(R.string.auctionsNotWatched),
                            Toast.LENGTH_LONG).show();
                }
            }
            mWatchAuctionTask = null;
        }

        // Set task running state
        mTask = false;
        // Remove a potential progress notification
        setProgressBarIndeterminateVisibility(false);
        updateMenu();
    }

    /**
     * Preferences file shared by saveInfo and loadInfo; its keys are group IDs and its values say
     * whether each group is expanded.
     */
    final public static String MYPREFS2 = "KangurSharedPreferences";

    public void initBidSystem() {
        // Initialise the BidSystem
        KangurSystem.init(getApplicationContext());
        // The application context goes to init, and this activity is registered as the current
        // activity context; onResume registers it again when the screen returns to the front.
        KangurSystem.setActivityContext(this);
    }

    protected void saveInfo() {
        // The preferences come from KangurSystem's context, not from this activity.
        SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences(MYPREFS2, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        //---save the expanded state of the groups to preferences---
        if (mAdapter != null) {
            IExpandableListInfo lListInfo = mAdapter.getListInfo();
            if (lListInfo != null) {
                // One boolean is written per group. With three groups, three keys are stored, each
                // holding that group's isGroupExpanded value. commit runs only when list info
                // exists.
                for (Integer i = 0; i < lListInfo.getGroupsCount(); i++) {
                    editor.putBoolean(lListInfo.getGroupInfo(i).getID(), mListView.isGroupExpanded(i));
                }
                //---saves the values---
                editor.commit();
            }
        }
    }

    protected void loadInfo() {
        SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences(MYPREFS2, Activity.MODE_PRIVATE);
        IExpandableListInfo lListInfo = mAdapter.getListInfo();
        for (Integer i = 0; i < lListInfo.getGroupsCount(); i++) {
            // The default is true, so a group with no saved value is expanded. A saved false only
            // leaves a group as it is, because this method never calls collapseGroup.
            boolean mExpand = mySharedPreferences.getBoolean(lListInfo.getGroupInfo(i).getID(), true);
            if (mExpand == true) {
                mListView.expandGroup(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity after another screen has been in front.
        KangurSystem.setActivityContext(this);
    }

    /**
     * Overridden callback the hides the system landscape search dialog by
     * returning false.
     */
    @Override
    public boolean onSearchRequested() {
        // Returning false stops the system search dialog from opening.
        return false;  // do not call super.onSearchRequested
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the three menu launches are used. Any returned Auction replaces mAuction
        // and redraws, whatever the result code. A null Intent, as when no data is returned,
        // changes nothing.
        if (requestCode == 100) {
            if (data != null) {
                Auction lAuction = (Auction)data.getSerializableExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION");
                if (lAuction != null) {
                    mAuction = lAuction;
                    updateView();
                }
            }
        }
    }
}

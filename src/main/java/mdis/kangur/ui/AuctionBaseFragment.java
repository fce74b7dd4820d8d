/*
 * Base fragment for showing a single auction. It fills the header views from mAuction, keeps an
 * expandable list adapter, and runs three background tasks on that auction: update, remove and
 * watch. Each task reports back through the ITaskStateChangedListener callbacks. onTaskStart sets
 * mTask so updateMenu disables the menu, and onTaskEnd or onTaskCancelled clear the matching task
 * field, refresh views and re-enable the menu. updateView does nothing until mIsView is true, and
 * it needs mAdapter, mListView and mAuction to be set by the subclass. The expanded or collapsed
 * state of each group is written to shared preferences in onStop and read back by loadInfo.
 */
package mdis.kangur.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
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
import mdis.kangur.AuctionGalleryActivity;
import mdis.kangur.BidActivity;
import mdis.kangur.PostageInfoActivity;
import mdis.kangur.R;
import mdis.kangur.RemoveAuctionTaskUIConnector;
import mdis.kangur.SellerAuctionsListActivity;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.RemoveAuctionTask;
import mdis.kangur.tasks.TaskType;
import mdis.kangur.tasks.UpdateTmpAuctionTask;
import mdis.kangur.tasks.WatchAuctionTask;

public abstract class AuctionBaseFragment extends Fragment implements ITaskStateChangedListener {

	/**
	 * Name preference file on the device
	 */
	public static final String MYPREFS2 = "KangurSharedPreferences";

	/**
	 * The id sent to the bid and postage screens and passed to the remove task; it starts at 0.
	 */
	protected Long mAuctionID = 0L;
	protected Menu mMenu;
	protected Auction mAuction;
	protected Integer mAppWidgetId = 0;
	protected String mAction;
	protected Bundle mSavedState;
	/**
	 * Bid, watch and widget lists make the update task get true as its third argument; WIDGET also
	 * refreshes a widget after a successful update, and the value is passed to the remove task.
	 */
	protected ListType mListType;
	protected DCAAuctionExpandableListAdapter mAdapter;
	protected ExpandableListView mListView;
	protected AdView mAdView;
	/**
	 * Auction updated
	 */
	private Boolean mUpdated = false;

	/**
	 * Result value returned by finished activity.
	 */
	public static final Integer RESULT_AUCTION_REMOVED = -100;

	/**
	 * Task loading auction
	 */
	private UpdateTmpAuctionTask mUpdateAuctionTask;

	/**
	 * Remove auction task
	 */
	private RemoveAuctionTask mRemoveAuctionTask;

	/**
	 * Watch auction task
	 */
	private WatchAuctionTask mWatchAuctionTask;

	/**
	 * Task is running
	 */
	private Boolean mTask = false;

	/**
	 * The auction position.
	 */
	protected Integer mPosition = DynamicAuctionsList.POSITION_NOTSET;

	/**
	 * Indicates that the view can be updated now.
	 */
	protected Boolean mIsView = false;

	// to object deactivation support
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	// to object stop support
	@Override
	public void onStop() {
		// save current expandable list settings
		saveInfo();

		// Only tasks that have not finished are cancelled, with ACTIVITY_CLOSING as the reason.
		// The remove and watch fields are cleared here, but the update field is not, and
		// startAuctionUpdateTask creates a new task only while that field is null.
		if (mUpdateAuctionTask != null && mUpdateAuctionTask.getStatus() != UserTask.Status.FINISHED) {
			mUpdateAuctionTask.onCancel(CancelReason.ACTIVITY_CLOSING);
		}
		if (mRemoveAuctionTask != null && mRemoveAuctionTask.getStatus() != UserTask.Status.FINISHED) {
			mRemoveAuctionTask.onCancel(CancelReason.ACTIVITY_CLOSING);
			mRemoveAuctionTask = null;
		}
		if (mWatchAuctionTask != null && mWatchAuctionTask.getStatus() != UserTask.Status.FINISHED) {
			mWatchAuctionTask.onCancel(CancelReason.ACTIVITY_CLOSING);
			mWatchAuctionTask = null;
		}
		// call base method
		super.onStop();
	}

	@Override
	public void onCreate(Bundle icicle) {
		// initBidSystem calls getActivity(), which is non-null here because a fragment is attached
		// before its onCreate runs.
		super.onCreate(icicle);
		// initialize bid system
		initBidSystem();
	}

	/**
	 * Add advertisement view to activity
	 */
	protected void initAd() {
	}

	/**
	 * Update state of aAuction in activity
	 */
	protected void updateAuctionStateView() {

		// Requires getView() and mAuction to be non-null. A null thumbnail falls back to the
		// no_icon drawable.
		ImageView imgView = (ImageView) getView().findViewById(R.id.thumbImage);
		if (mAuction.getThumb() == null) {
			imgView.setImageResource(R.drawable.no_icon);
		} else {
			imgView.setImageBitmap(mAuction.getThumb());
		}

		// update name
		TextView nameView = (TextView) getView().findViewById(R.id.name);
		nameView.setText(mAuction.getName());

		// update bid count
		TextView bidCountView = (TextView) getView().findViewById(R.id.bidCount);
		// When the bid count or end time is null, that view keeps its previous text, while a null
		// update time clears its view.
		if (mAuction.getBidCount() != null) {
			bidCountView.setText(ListUtil.getBidCount(mAuction));
		}

		// update #end time# time
		TextView dateView = (TextView) getView().findViewById(R.id.endTime);
		if (mAuction.getEndTime() != null) {
			// Till-sold auctions show a fixed string instead of the remaining time.
			if (mAuction.isTillSold()) {
				dateView.setText(R.string.stringTillSoldInfo);
			} else {
				dateView.setText(ListUtil.getLeftTime(mAuction));
			}
		}

		// update update time
		TextView updateTimeView = (TextView) getView().findViewById(R.id.updateTime);
		if (mAuction.getUpdateTime() == null) {
			updateTimeView.setText("");
		} else {
			updateTimeView.setText(ListUtil.getUpdateTimeShort(mAuction));
		}

		// update current bid price
		TextView priceView = (TextView) getView().findViewById(R.id.priceValue);
		// The colour is reset first so the view does not keep the reserve colour after the reserve
		// price stops being active.
		priceView.setTextColor(getResources().getColor(R.color.PriceTextColor));
		Long lAuctionType = mAuction.getType();
		// The current price appears only for the three auction-style types. For example,
		// TYPE_BUY_NOW leaves this blank and shows only the buy-now price below, while
		// TYPE_AUCTION_BUY_NOW fills both.
		if (lAuctionType.longValue() == Auction.TYPE_AUCTION || lAuctionType.longValue() == Auction.TYPE_AUCTION_BUY_NOW || lAuctionType.longValue() == Auction.TYPE_AUCTION_MULTI) {
			if (mAuction.isReservedPriceActive()) {
				priceView.setTextColor(getResources().getColor(R.color.clrReservedPriceActive));
			}
			// getCountry() is unboxed with intValue, so it must not be null here, and the same
			// holds for the buy-now price below.
			priceView.setText(ListUtil.getPrice(mAuction.getCurrentPrice(), mAuction.getCountry().intValue()));
		} else {
			priceView.setText("");
		}

		// update buy now price
		TextView buyNowPriceView = (TextView) getView().findViewById(R.id.buyNowPrice);
		if (lAuctionType.longValue() == Auction.TYPE_BUY_NOW || lAuctionType.longValue() == Auction.TYPE_AUCTION_BUY_NOW || lAuctionType.longValue() == Auction.TYPE_BUY_NOW_MULTI) {
			buyNowPriceView.setText(ListUtil.getPrice(mAuction.getBuyNowPrice(), mAuction.getCountry().intValue()));
		} else {
			buyNowPriceView.setText("");
		}
	}

	/**
	 * Initialize activity. Must be overridden by implementations classes.
	 * 
	 * @param i
	 *            - incoming intent
	 * @param savedInstanceState
	 */
	public abstract void initActivity(Intent i, Bundle savedInstanceState);

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The super result is ignored: this returns true only for the three items handled here and
		// false for any other.
		super.onOptionsItemSelected(item);

		boolean result = true;

		if (item.getItemId() == R.id.id_item_bid) {

			// move to bidActivity
			Intent iBid = new Intent(getActivity(), BidActivity.class);
			// Both the id and the serialized auction are sent. Request code 100 lets
			// onActivityResult take back an updated auction from this screen.
			iBid.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", mAuctionID);
			iBid.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION", mAuction);
			startActivityForResult(iBid, 100);
			result = true;
		}

		else if (item.getItemId() == R.id.id_item_postage_info) {
			// move to postage info activity
			Intent i = new Intent(getActivity(), PostageInfoActivity.class);
			i.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", mAuctionID);
			i.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION", mAuction);
			startActivityForResult(i, 100);

			result = true;
		}

		// Show all user auctions
		else if (item.getItemId() == R.id.id_item_show_user_auctions) {
			Intent intent = new Intent(getActivity(), SellerAuctionsListActivity.class);
			// The seller screen receives seller id, country and login rather than the auction
			// itself.
			intent.putExtra("mSellerId", mAuction.getSellerID());
			intent.putExtra("mCountryId", mAuction.getCountry());
			intent.putExtra("mSellerName", mAuction.getSellerLogin());

			startActivityForResult(intent, 100);

			result = true;
		}

		else {
			result = false;
		}

		return result;
	}

	/**
	 * Updates menu items state.
	 */
	protected void updateMenu() {

		// Does nothing until mMenu is set. Each item is checked for null because findItem returns
		// null for ids missing from the inflated menu.
		if (mMenu != null) {

			MenuItem mUpdateItem = mMenu.findItem(R.id.id_item_update); // update
			MenuItem mCategoryItem = mMenu.findItem(R.id.id_item_categorie); // category
			MenuItem mGalleryItem = mMenu.findItem(R.id.id_item_gallery); // picture
																			// gallery
			MenuItem mBidItem = mMenu.findItem(R.id.id_item_bid); // place new
																	// bid
			MenuItem mRemoveItem = mMenu.findItem(R.id.id_item_remove); // remove
			MenuItem mWatchItem = mMenu.findItem(R.id.id_item_watch); // watch
																		// auction
			MenuItem mPackageItem = mMenu.findItem(R.id.id_item_postage_info); // Package
			MenuItem mSellerItem = mMenu.findItem(R.id.id_item_show_user_auctions); // seller
																					// auctions

			if (!mTask) {

				// While no task runs, every item found is enabled; during any task all are
				// disabled, so no second operation can be started from the menu.
				if (mCategoryItem != null) {
					mCategoryItem.setEnabled(true);
				}
				if (mRemoveItem != null) {
					mRemoveItem.setEnabled(true);
				}
				if (mUpdateItem != null) {
					mUpdateItem.setEnabled(true);
				}
				if (mGalleryItem != null) {
					mGalleryItem.setEnabled(true);
				}
				if (mBidItem != null) {
					mBidItem.setEnabled(true);
				}
				if (mWatchItem != null) {
					mWatchItem.setEnabled(true);
				}
				if (mPackageItem != null) {
					mPackageItem.setEnabled(true);
				}
				if (mSellerItem != null) {
					mSellerItem.setEnabled(true);
				}
			}

			else {
				if (mCategoryItem != null) {
					mCategoryItem.setEnabled(false);
				}
				if (mRemoveItem != null) {
					mRemoveItem.setEnabled(false);
				}
				if (mUpdateItem != null) {
					mUpdateItem.setEnabled(false);
				}

				if (mGalleryItem != null) {
					mGalleryItem.setEnabled(false);
				}
				if (mBidItem != null) {
					mBidItem.setEnabled(false);
				}

				if (mPackageItem != null) {
					mPackageItem.setEnabled(false);
				}
				if (mSellerItem != null) {
					mSellerItem.setEnabled(false);
				}
				if (mWatchItem != null) {
					mWatchItem.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Start auction updater
	 */
	protected void startAuctionUpdateTask() {

		// Keeps a single update task. onTaskEnd and onTaskCancelled set the field back to null,
		// which lets a later call start a fresh task.
		if (mUpdateAuctionTask == null) {

			// Only BID, WATCH and WIDGET lists pass true; any other list type, including a null
			// mListType, passes false.
			if (mListType == ListType.BID || mListType == ListType.WATCH || mListType == ListType.WIDGET) {
				mUpdateAuctionTask = new UpdateTmpAuctionTask(null, this, true);
			} else {
				mUpdateAuctionTask = new UpdateTmpAuctionTask(null, this, false);
			}

			// The task works on the current mAuction. On OK, onTaskEnd replaces mAuction with the
			// task's auction.
			mUpdateAuctionTask.execute(mAuction);
		}
	}

	/**
	 * Start auction-remover
	 */
	protected void startRemoveAuctionTask() {
		// launch auction removing task
		mRemoveAuctionTask = new RemoveAuctionTask(new RemoveAuctionTaskUIConnector(getActivity()), this, mListType);
		// There is no check for a running task, so each call replaces mRemoveAuctionTask with a
		// new one.
		mRemoveAuctionTask.execute(mAuctionID);
	}

	/**
	 * Start watch auction
	 */
	protected void startWatchAuctionTask() {
		// As with removal, each call replaces the field without checking for a running watch task.
		mWatchAuctionTask = new WatchAuctionTask(null, this);
		mWatchAuctionTask.execute(mAuction);
	}

	/**
	 * Start gallery
	 */
	protected void startGallery() {
		Intent iGallery = new Intent(getActivity(), AuctionGalleryActivity.class);
		// The gallery receives only the image URLs; request code 0 is not handled in
		// onActivityResult.
		iGallery.putExtra("mImageUrls", mAuction.getImageUrls());
		startActivityForResult(iGallery, 0);
	}

	/**
	 * Update view data - state, list view, status.
	 */
	public void updateView() {
		// The mIsView check makes calls that arrive before the views exist, such as a task
		// callback, do nothing.
		if (mIsView) {
			// view
			updateAuctionStateView();

			// adapter
			mAdapter.setListInfo(ExpandableListInfoFactory.getAuctionListInfo(mAuction));
			mAdapter.onAuctionChanged();
		}
	}

	@Override
	public void onTaskStart(TaskType iTaskType) {
		// A single Boolean covers all tasks, so with two tasks running, the first one to end or
		// cancel re-enables the menu.
		mTask = true;

		// update menu
		updateMenu();
	}

	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
		// Each branch clears only its own task field so the matching start method can run again.
		// Only the update branch redraws the view. A toast appears only for CANCEL_BUTTON, so the
		// ACTIVITY_CLOSING cancels from onStop stay silent.
		mTask = false;

		if (iTaskType == TaskType.UPDATE_AUCTION) {

			// remove obsolete task
			mUpdateAuctionTask = null;

			// update view
			updateView();

			// show message about #update# task cancelling
			if (iReason == CancelReason.CANCEL_BUTTON) {
				Toast.makeText(getActivity(), getString(R.string.actionCanceled), Toast.LENGTH_LONG).show();
			}
		}

		else if (iTaskType == TaskType.REMOVE_AUCTION) {

			// remove obsolete task
			mRemoveAuctionTask = null;

			// show message about #remove# task cancelling
			if (iReason == CancelReason.CANCEL_BUTTON) {
				Toast.makeText(getActivity(), getString(R.string.actionCanceled), Toast.LENGTH_LONG).show();
			}
		}

		else if (iTaskType == TaskType.WATCH_AUCTION) {

			// remove obsolete task
			mWatchAuctionTask = null;

			// show message about #watch# task cancelling
			if (iReason == CancelReason.CANCEL_BUTTON) {
				Toast.makeText(getActivity(), getString(R.string.actionCanceled), Toast.LENGTH_LONG).show();
			}
		}

		// update menu
		updateMenu();
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode state) {
		mTask = false;

		// finished task normally
		if (iTaskType == TaskType.UPDATE_AUCTION) {

			// On OK, mAuction is taken from the task before the field is cleared, because
			// getAuction is read from that task object. On failure the old auction stays and the
			// toast shows the state code.
			if (state == StateCode.OK) {

				// get correct auction
				mAuction = mUpdateAuctionTask.getAuction();
				mUpdateAuctionTask = null;

				// update views
				updateView();
				updateMenu();

				if (mListType == ListType.WIDGET) {
					// The widget to refresh is picked by the widget id stored on the updated
					// auction.
					KangurSystem.getWidgetsManager().updateWidget(mAuction.getWidgetId(), false);
				}

				// auction updated
				mUpdated = true;

			} else {

				// show message about #not_updated# task
				Toast.makeText(getActivity(), getString(R.string.auctionNotUpdated) + " - " + state.toString(),
						Toast.LENGTH_LONG).show();
			}

			// remove obsolete task
			mUpdateAuctionTask = null;
		}

		else if (iTaskType == TaskType.REMOVE_AUCTION) {

			// A removal ends the host activity with RESULT_AUCTION_REMOVED (-100) and returns the
			// auction id and mPosition; mPosition may still hold POSITION_NOTSET.
			if (state == StateCode.OK) {
				// show message about #removed# task
				Toast.makeText(getActivity(), getString(R.string.auctionRemoved), Toast.LENGTH_LONG).show();

				// set result code and intent with show activity reference
				Intent data = new Intent();
				data.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", mAuction.getID());
				data.putExtra("mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION", mPosition);
				getActivity().setResult(RESULT_AUCTION_REMOVED, data);

				// finish activity
				getActivity().finish();

			} else {
				// show message about #not_removed# task
				Toast.makeText(getActivity(), getString(R.string.auctionNotRemoved) + " - " + state.toString(),
						Toast.LENGTH_LONG).show();
			}

			// remove obsolete task
			mRemoveAuctionTask = null;
		}

		else if (iTaskType == TaskType.WATCH_AUCTION) {

			// A successful watch redraws only the header views, not the adapter. On failure the
			// state code is added to the toast only in debug mode.
			if (state == StateCode.OK) {

				// show message about #watched# task
				Toast.makeText(getActivity(), getString(R.string.auctionsWatched), Toast.LENGTH_SHORT).show();

				// force this update of state view
				updateAuctionStateView();

			} else {

				if (KangurSystem.isDebugMode()) {
					// show message about #not_watched# task with state code
					Toast.makeText(getActivity(), getString(R.string.auctionsNotWatched) + " - " + state.toString(),
							Toast.LENGTH_LONG).show();
				} else {
					// show message about #not_watched# task
					Toast.makeText(getActivity(), getString(R.string.auctionsNotWatched), Toast.LENGTH_LONG).show();
				}
			}

			// remove obsolete task
			mWatchAuctionTask = null;
		}

		// update menu
		updateMenu();
	}

	/**
	 * Initialize bid system layer
	 */
	public void initBidSystem() {

		// initializing bid system
		KangurSystem.init(getActivity().getApplicationContext());
		// The current activity is registered as context here and again in onResume, so the screen
		// most recently resumed is the one registered.
		KangurSystem.setActivityContext(getActivity());
	}

	// Save expandable list state on the disk
	protected void saveInfo() {

		// Writes one boolean per group, keyed by the group's id and holding whether group i of
		// mListView is expanded. For example, three groups give three keys. Nothing is written
		// when mAdapter or its list info is null.
		SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences(MYPREFS2,
				Context.MODE_PRIVATE);

		// Create a new editor
		SharedPreferences.Editor editor = mySharedPreferences.edit();

		if (mAdapter != null) {
			IExpandableListInfo listInfo = mAdapter.getListInfo();
			if (listInfo != null) {
				for (Integer i = 0; i < listInfo.getGroupsCount(); i++) {
					editor.putBoolean(listInfo.getGroupInfo(i).getID(), mListView.isGroupExpanded(i));
				}

				// Apply the edits
				editor.commit();
			}
		}
	}

	// load expandable list state from disk
	protected void loadInfo() {
		// Retrieve preference
		SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences(MYPREFS2,
				Context.MODE_PRIVATE);

		// Must run only after mAdapter and its list info are set. A group with no saved key
		// defaults to true and is expanded. A group saved as false is left as it is, not
		// collapsed.
		IExpandableListInfo listInfo = mAdapter.getListInfo();

		for (Integer i = 0; i < listInfo.getGroupsCount(); i++) {
			Boolean bResult = mySharedPreferences.getBoolean(listInfo.getGroupInfo(i).getID(), true);
			if (bResult) {
				mListView.expandGroup(i);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		KangurSystem.setActivityContext(getActivity());
	}

	/**
	 * Searching in this activity is disabled
	 */
	public boolean onSearchRequested() {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100, used by the bid, postage and seller screens, is handled here. An
		// auction returned under the EXTRA_AUCTION key replaces mAuction and redraws the view. A
		// result with no data or no auction leaves mAuction unchanged.
		if (requestCode == 100) {
			if (data != null) {
				Auction mReceivedAuction = (Auction) data.getSerializableExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION");
				if (mReceivedAuction != null) {
					mAuction = mReceivedAuction;
					updateView();
				}
			}
		}
	}
}

/*
 * Shows one auction's details: a horizontal image gallery, a name and update-time header, a table
 * of price, seller, buyer, auction and attribute rows, and buttons for the full description and
 * for messaging. The host activity must implement IAuctionDataHolder. onAttach takes its data
 * manager, onCreate registers this fragment as an observer and requests an update if none has been
 * done yet, and onDestroy unregisters it. Every data or update-state notification calls
 * updateView, which rebuilds everything from the manager's current auction and switches a
 * ViewAnimator between details, 'no data' and 'loading'. Table rows are built through the inner
 * AuctionTableInfo helper.
 */
package mdis.kangur.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.AuctionAttribute;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.AuctionDescriptionActivity;
import mdis.kangur.AuctionGalleryActivity;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctiondata.IAuctionDataHolder;
import mdis.kangur.auctiondata.IAuctionDataManager;
import mdis.kangur.auctiondata.IAuctionDataObserver;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.message.MessageActivity;
import mdis.kangur.ui.AuctionGalleryAdapter;
import mdis.kangur.ui.GalleryHorizontalListView;

public class AuctionInfoFragment extends Fragment implements IAuctionDataObserver {
	public final static Integer RESULT_AUCTION_REMOVED = -100;
	
	public static final String MYPREFS2 = "KangurSharedPreferences";

	protected GalleryHorizontalListView mListview;

	protected Long mAuctionID = 0L;

	protected AuctionGalleryAdapter mGalleryAdapter = new AuctionGalleryAdapter();

	protected Button mButtonFullDescription;	
	protected Button mButtonSendMessage;

	protected IAuctionDataManager mDataManager;
	protected Auction mAuction;

	protected TableLayout mTableLayout;
	protected View mLayoutDescriptionHeader;
	protected EditText mPlainDescription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Depends on onAttach having already set mDataManager, which the fragment lifecycle
		// guarantees by calling onAttach first.
		super.onCreate(savedInstanceState);

		// get auction from auction data manager and register as observer
		mAuction = mDataManager.getAuction();
		mDataManager.registerObserver(this);

		// update auction data if not already updated
		if (mDataManager.getAuctionDataUpdateState() == DataState.NOT_UPDATED) {
			mDataManager.updateAuction();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// Fails fast with a ClassCastException when the host activity does not implement
			// IAuctionDataHolder.
			IAuctionDataHolder auctionDataHolder = (IAuctionDataHolder) activity;
			mDataManager = auctionDataHolder.getAuctionDataManager();

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}

	/**
	 * True only between onCreateView and onDestroyView. updateView checks it because getView() is
	 * null outside that window, and observer callbacks can arrive then.
	 */
	Boolean mIsView = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mIsView = true;
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.auction_info, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mIsView = false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// init list view
		mListview = (GalleryHorizontalListView) getView().findViewById(
				R.id.listGalleryView);
		
		// update view(s)
		updateView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		mDataManager.unregisterObserver(this);
	}

	public void updateView() {
		if (!mIsView)
			return;

		ViewAnimator animator = (ViewAnimator) getView().findViewById(R.id.viewSwitcher1);
		mLayoutDescriptionHeader = getView()
				.findViewById(R.id.layoutDescriptionHeader);
		mPlainDescription = (EditText) getView().findViewById(
				R.id.textDescription);

		// Shows details when any data exists. With no data it shows 'loading' if an update is
		// running, otherwise 'no data'.
		if (mDataManager.getAuctionDataState() != DataState.NO_DATA) {
			// get current auction
			mAuction = mDataManager.getAuction();

			mListview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						// The listener reads mAuction when clicked, so it uses whichever auction
						// the latest updateView stored.
						public void onItemClick(AdapterView<?> l, View v,
								int position, long id) {
							Intent intent = new Intent(getActivity(),
									AuctionGalleryActivity.class);

							intent.putExtra("mImageUrls", mAuction.getImageUrls());
							intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID",
									mAuction.getID());
							startActivityForResult(intent, 0);
						}
					});

			// The adapter is attached only once. Later calls just replace its URLs and refresh it.
			if (mListview.getAdapter() == null) {
				mListview.setAdapter(mGalleryAdapter);
				Log.d("GalleryScroll", "GalleryImageInfo adapter set!");
			}



			// add preview image url
			if ((mAuction.getPreviewImageUrls().size() == 0)
					&& (mAuction.getThumbUrl() != null)) {
				if (KangurSystem.isSmallImageOn()) {
					mAuction.addPreviewImageUrl(mAuction.getThumbUrl());
				} else {
					mAuction.addPreviewImageUrl(mAuction.getThumbUrl().replace(
							"128x96", "400x300"));
				}
			}

			// update gallery adapter with preview image urls
			mGalleryAdapter.setImageUrls(mAuction.getPreviewImageUrls());
			mGalleryAdapter.update();

			mTableLayout = (TableLayout) getView().findViewById(
					R.id.ExpandableListView01);

			//update header with brief info
			updateAuctionStateView();

			//updating auction info
			getAuctionInfo(mTableLayout);

			mButtonFullDescription = (Button) getView().findViewById(
					R.id.buttonShowFullDescription);
			mButtonSendMessage = (Button) getView().findViewById(
					R.id.buttonSendMessage);

			// For the FUTURE list type both buttons are hidden. Their listeners are still set
			// below.
			if ((mDataManager.getListType() != null)
					&& (mDataManager.getListType() == ListType.FUTURE)) {
				mButtonFullDescription.setVisibility(View.GONE);
				mButtonSendMessage.setVisibility(View.GONE);
			}

			mButtonSendMessage
					.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							Intent intentMessage = new Intent(getActivity(),
									MessageActivity.class);

							// Falls back to "No name found" and an id of 0 when the auction lacks
							// a name or id. The auction's name and id are sent as "mName" and
							// "mId".
							String user = null;
							user = mDataManager.getAuction().getName();

							if (user != null) {
								intentMessage.putExtra("mName",
										mDataManager.getAuction().getName());
							} else {
								intentMessage.putExtra("mName",
										"No name found");
							}

							Long userID = null;
							userID = mDataManager.getAuction().getID();

							if (userID != null) {
								intentMessage.putExtra(
										"mId",
										mDataManager.getAuction().getID());

							} else {

								intentMessage.putExtra(
										"mId", 0L);
							}

							startActivityForResult(
									intentMessage, 0);

						}
					});

			// update html description
			if (mAuction.getAdvertUrl().length() > 0) {
				// hide description text
				mLayoutDescriptionHeader.setVisibility(View.GONE);
				mPlainDescription.setVisibility(View.GONE);

				// init known description button
				mButtonFullDescription.setEnabled(true);
				// An advert URL takes priority: the description is hidden and the button, labelled
				// with the stringOpenIn text plus the advert type, opens the URL through an
				// ACTION_VIEW intent.
				mButtonFullDescription.setText(getActivity().getString(
						R.string.stringOpenIn)
						+ " " + mAuction.getAdvertType());
				mButtonFullDescription
						.setOnClickListener(new View.OnClickListener() {
							// start web browser activity with advert URL
							public void onClick(View v) {
								Uri uriUrl = Uri.parse(mAuction.getAdvertUrl());
								Intent launchBrowser = new Intent(
										Intent.ACTION_VIEW, uriUrl);
								getActivity().startActivity(launchBrowser);
							}
						});

			} else {
				// With a description, the plain text is shown and the button passes the whole
				// auction to AuctionDescriptionActivity. The activity, not the fragment, is
				// started for the result. Without one the button is disabled and the description
				// hidden.
				if (mAuction.getDescription() != null) {
					// initialize description edit with plain description
					mPlainDescription.setText(mAuction.getPlainDescription());

					// show description edit
					mLayoutDescriptionHeader.setVisibility(View.VISIBLE);
					mPlainDescription.setVisibility(View.VISIBLE);

					// init known description button
					mButtonFullDescription.setEnabled(true);
					mButtonFullDescription
							.setText(R.string.stringShowOriginalDescription);
					mButtonFullDescription
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {

									Intent intentDescription = new Intent(
											getActivity(),
											AuctionDescriptionActivity.class);

									intentDescription
											.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION",
													mAuction);
									getActivity().startActivityForResult(
											intentDescription, 0);

								}
							});

				} else {
					// init unknown description button
					mButtonFullDescription.setEnabled(false);

					// hide description edit
					mLayoutDescriptionHeader.setVisibility(View.GONE);
					mPlainDescription.setVisibility(View.GONE);
				}
			}

			// show auction gallery layout
			animator.setDisplayedChild(0);

		} else if ((mDataManager.getAuctionDataState() == DataState.NO_DATA)
				&& (mDataManager.getAuctionDataUpdateState() == DataState.UPDATING)) {
			// show 'loading' layout
			animator.setDisplayedChild(2);

		} else {
			// show 'no data' layout
			animator.setDisplayedChild(1);
		}
	}

	// update header with brief info
	protected void updateAuctionStateView() {
		TextView textName = (TextView) getView().findViewById(R.id.name);
		TextView textTime = (TextView) getView().findViewById(R.id.updateTime);

		textName.setText(mAuction.getName());

		// An auction never updated shows an empty time instead of a formatted one.
		if (mAuction.getUpdateTime() == null) {

			textTime.setText("");
		} else {

			textTime.setText(ListUtil.getUpdateTimeShort(mAuction));
		}

	}

	/**
	 * Adds price and timing rows chosen by auction type. The three auction types get the current
	 * price, in the reserved-price colour while a reserve is active. The three buy-now types get
	 * the buy-now price. TYPE_AUCTION_BUY_NOW is in both sets, so it shows both rows. Prices are
	 * formatted with the auction's country code.
	 */
	public void getPriceInfo(TableLayout table) {
		// init table
		AuctionTableInfo tableInfo = new AuctionTableInfo(table);

		// add auction price info (if any)
		Long t = mAuction.getType();
		int clr = R.color.PriceTextColor;

		if ((t.longValue() == Auction.TYPE_AUCTION)
				|| (t.longValue() == Auction.TYPE_AUCTION_BUY_NOW)
				|| (t.longValue() == Auction.TYPE_AUCTION_MULTI)) {

			if (mAuction.isReservedPriceActive()) {
				clr = R.color.clrReservedPriceActive;
			}

			// bidding price
			tableInfo.addValue(R.string.stringCurrentPrice, ListUtil
					.getPrice(mAuction.getCurrentPrice(),
							mAuction.getCountry().intValue()), clr);

		}

		if ((t.longValue() == Auction.TYPE_BUY_NOW)
				|| (t.longValue() == Auction.TYPE_AUCTION_BUY_NOW)
				|| (t.longValue() == Auction.TYPE_BUY_NOW_MULTI)) {
			// 'buy now price' box
			tableInfo.addValue(R.string.stringBuyNowPrice, ListUtil
					.getPrice(mAuction.getBuyNowPrice(), mAuction.getCountry()
							.intValue()), R.color.BuyNowTextColor);

		}

		// Start and reserved prices appear only when set and above zero, whereas a quantity of
		// zero is still shown.
		if ((mAuction.getStartPrice() != null)
				&& (mAuction.getStartPrice().floatValue() > 0)) {
			tableInfo.addValue(R.string.stringStartPrice, ListUtil
					.getPrice(mAuction.getStartPrice(), mAuction.getCountry()
							.intValue()));
		}

		if ((mAuction.getReservedPrice() != null)
				&& (mAuction.getReservedPrice().floatValue() > 0)) {
			tableInfo.addValue(R.string.stringReservedPrice, ListUtil
					.getPrice(mAuction.getReservedPrice(), mAuction
							.getCountry().intValue()));
		}

		if (mAuction.getQuantity().intValue() >= 0) {
			tableInfo.addValue(R.string.stringQuantityS, mAuction.getQuantity()
					.toString());
		}

		if (mAuction.getBidCount() != null) {
			tableInfo.addValue(R.string.stringBiddersCount, mAuction
					.getBidCount().toString());
		}

		// time
		if (mAuction.getEndTime() != null) {
			// A till-sold auction shows a fixed text in place of a countdown.
			if (mAuction.isTillSold()) {
				tableInfo.addValue(R.string.stringEnd,
						R.string.stringTillSoldInfo);

			} else {
				tableInfo.addValue(R.string.stringTimeLeft, ListUtil
						.getLeftTime(mAuction));
			}
		}
	}

	/**
	 * The seller section, including its label, is added only when login, id and location are all
	 * known. A rating is appended in brackets, so login "abc" with rating 15 shows "abc (15)".
	 */
	public void getSellerInfo(TableLayout table) {
		// init table
		AuctionTableInfo tableInfo = new AuctionTableInfo(table);

		// Sellers Info
		if ((mAuction.getSellerLogin() != null)
				&& (mAuction.getSellerID() != null)
				&& (mAuction.getLocation() != null)) {
			tableInfo.addLabel(R.string.stringSellerInfo);

			if (mAuction.getSellerLogin() != null) {
				String sellerLogin = mAuction.getSellerLogin();

				if (mAuction.getSellerRating() != null) {
					sellerLogin += " (" + mAuction.getSellerRating().toString()
							+ ")";
				}

				tableInfo.addValue(R.string.stringSellerLogin, sellerLogin);
			}

			if (mAuction.getSellerID() != null) {
				tableInfo.addValue(R.string.stringSellerId, mAuction
						.getSellerID().toString());
			}

			if (mAuction.getLocation() != null) {
				tableInfo.addValue(R.string.stringSellerLocalisation,
						mAuction.getLocation());
			}
		}
		// end Seller Info
	}

	/**
	 * Rebuilds the whole table in a fixed order: price, seller, buyer, auction info, then
	 * parameters. Rows are removed first so repeated updateView calls don't duplicate them.
	 */
	public void getAuctionInfo(TableLayout table) {

		
		// init table
		table.removeAllViews();

		table.setStretchAllColumns(true);
		table.setShrinkAllColumns(true);

		// show price info
		getPriceInfo(table);

		// show Sellers info
		getSellerInfo(table);

		// auction Info
		AuctionTableInfo tableInfo = new AuctionTableInfo(table);
		Integer options = mAuction.getOptions();

		// The buyer section needs at least one bid. A high-bidder id of 0 is treated as absent.
		if ((mAuction.getBidCount() != null)
				&& (mAuction.getBidCount().intValue() > 0)) {
			tableInfo.addLabel(R.string.stringBuyerInfo);

			if (mAuction.getHighBidderLogin() != null) {
				tableInfo.addValue(R.string.stringBuyerLogin,
						mAuction.getHighBidderLogin());
			}
			if ((mAuction.getHighBidderID() != null)
					&& (mAuction.getHighBidderID().intValue() != 0)) {
				tableInfo.addValue(R.string.stringBuyerId, mAuction
						.getHighBidderID().toString());
			}

		}

		tableInfo.addLabel(R.string.stringAuctionInfo);

		// The visit count is shown only when the auction's options value is also present.
		if ((options != null) && (mAuction.getHitCount() != null)) {
			tableInfo.addValue(R.string.stringAuctionVisitCount,
					mAuction.getHitCount().toString());
		}

		if (mAuction.getWatchersCount() != null) {
			tableInfo.addValue(R.string.stringWatchersCount, mAuction
					.getWatchersCount().toString());
		}

		if (mAuction.getID() != null) {
			tableInfo.addValue(R.string.stringAuctionNumber, mAuction.getID()
					.toString());
		}

		// start time
		Long time = mAuction.getStartTime();
		if ((time != null) && (time > 0)) {
			tableInfo.addValue(R.string.stringStart, ListUtil
					.getStartDataTime(mAuction));
		}

		if (mAuction.getEndTime() != null) {
			// The end time is compared with the current clock. An end at or before now uses the
			// "ended" label, a later one the "end" label.
			Long t = mAuction.getEndTime() - System.currentTimeMillis();
			if (t <= 0) {
				tableInfo.addValue(R.string.stringEnded, ListUtil
						.getEndDataTime(mAuction));
			} else {
				tableInfo.addValue(R.string.stringEnd,
						ListUtil.getEndDataTime(mAuction));
			}
		}

		if (mAuction.getAttributesList().size() > 0) {
			tableInfo.addLabel(R.string.stringParameters);

			for (AuctionAttribute attr : mAuction.getAttributesList()) {
				// A second attribute value is appended as a range, so values "10" and "20" show
				// "10 - 20".
				String value = attr.mValue1;
				if (attr.mValue2 != null) {
					value += " - " + attr.mValue2;
				}

				tableInfo.addValue(attr.mName + ":", value);
			}
		}

	}

	@Override
	public void onAuctionDataStateChanged() {
		updateView();
	}

	/**
	 * A return to NOT_UPDATED triggers a new update instead of a redraw, and the view refreshes
	 * when that update's state changes again.
	 */
	@Override
	public void onAuctionDataUpdateStateChanged() {
		if (mDataManager.getAuctionDataUpdateState() == DataState.NOT_UPDATED) {
			mDataManager.updateAuction();
		} else {
			updateView();
		}

	}

	@Override
	public void onSellerDataChanged() {

	}

	@Override
	public void onSellerDataUpdateStateChanged() {

	}

	@Override
	public void onPostageDataChanged() {

	}

	@Override
	public void onPostageDataUpdateStateChanged() {
	}

	// AuctionTableInfo implementation
	class AuctionTableInfo {
		/**
		 * Each instance appends rows to this table and never clears it.
		 */
		private TableLayout mTableView;

		AuctionTableInfo(TableLayout tableView) {
			mTableView = tableView;
		}

		/**
		 * Each row wraps an inflated layout in a LinearLayout inside a TableRow. It needs the
		 * fragment to be attached, since it uses getActivity().
		 */
		void addLabel(String text) {
			TableRow row = new TableRow(AuctionInfoFragment.this.getActivity());
			LinearLayout ll = new LinearLayout(
					AuctionInfoFragment.this.getActivity());
			LayoutInflater vi = (LayoutInflater) AuctionInfoFragment.this
					.getActivity().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(R.layout.auctionlistgroup, ll, true);

			TextView text1 = (TextView) ll
					.findViewById(R.id.AuctionExpandableListInfoGroup);
			text1.setText(text);

			row.addView(ll);
			mTableView.addView(row);
		}

		/**
		 * Resource overloads resolve their strings through KangurSystem's context and then
		 * delegate to the string versions.
		 */
		void addLabel(int resLabel) {
			addLabel(KangurSystem.getContext().getString(resLabel));
		}

		void addValue(int resLabel, String value) {
			addValue(KangurSystem.getContext().getString(resLabel), value);
		}

		void addValue(int resLabel, String value, int valueColorRes) {
			addValue(KangurSystem.getContext().getString(resLabel), value,
					valueColorRes);
		}

		void addValue(int resLabel, int resValue) {
			addValue(KangurSystem.getContext().getString(resLabel),
					KangurSystem.getContext().getString(resValue));
		}

		void addValue(String label, String value) {
			// -1 means no colour override, so the value keeps the layout's own colour.
			addValue(label, value, -1);
		}

		void addValue(String labelText, String valueText, int valueColorRes) {
			TableRow row = new TableRow(AuctionInfoFragment.this.getActivity());
			LinearLayout ll = new LinearLayout(
					AuctionInfoFragment.this.getActivity());
			LayoutInflater vi = (LayoutInflater) AuctionInfoFragment.this
					.getActivity().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(R.layout.auctionlistgroupchild, ll, true);

			TextView labelTextView = (TextView) ll
					.findViewById(R.id.AuctionExpandableListInfoChildLabel);
			TextView valueTextView = (TextView) ll
					.findViewById(R.id.AuctionExpandableListInfoChildValue);

			labelTextView.setText(labelText);
			valueTextView.setText(valueText);

			if (valueColorRes != -1) {
				valueTextView.setTextColor(AuctionInfoFragment.this
						.getResources().getColor(valueColorRes));
			}

			row.addView(ll);
			mTableView.addView(row);
		}
	}

}

/*
 * Shows the seller of the current auction in a fragment: its name, positive-feedback percentage,
 * ratings table and feedback table, plus buttons that open the seller's listings and feedbacks.
 * The data comes from an IAuctionDataManager supplied by the host activity in onAttach. In
 * onCreate the fragment registers as an observer and starts a seller update if none has run yet.
 * The manager's change callbacks then call updateView, which picks a ViewAnimator child from the
 * seller data state and update state. The view may only be touched between onViewCreated and
 * onDestroyView, and the mIsView flag enforces that window.
 */
package mdis.kangur.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.Vector;

import mdis.bidsystem2.seller.SellRating;
import mdis.bidsystem2.seller.SellerInfo;
import mdis.bidsystem2.seller.SellerRatingsList;
import mdis.bidsystem2.seller.UserFeedbacks;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctiondata.IAuctionDataHolder;
import mdis.kangur.auctiondata.IAuctionDataManager;
import mdis.kangur.auctiondata.IAuctionDataObserver;
import mdis.kangur.feedbacks.FeedbacksActivity;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.NewListingActivity;

public class SellerInfoFragment extends Fragment implements
		IAuctionDataObserver {
	
	/**
	 * Obtained from the host activity in onAttach, so it is set before onCreate uses it; it is the
	 * only source of seller data and state.
	 */
	protected IAuctionDataManager mDataManager;
	protected SellerInfo mSeller;

	/**
	 * True only while the fragment's view exists; updateView checks it so observer callbacks that
	 * arrive before onViewCreated or after onDestroyView never call getView().
	 */
	protected Boolean mIsView = false;
	
	/**
	 * The host activity must implement IAuctionDataHolder; with any other host the cast fails and
	 * a ClassCastException is rethrown, so the fragment cannot attach.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			IAuctionDataHolder listener = (IAuctionDataHolder)activity;
			mDataManager = listener.getAuctionDataManager();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
				+ " must implement OnArticleSelectedListener");
		}
	}

	/**
	 * Registers as observer before starting the update, so the state changes caused by
	 * updateSeller reach this fragment; a seller already updated or updating is not requested
	 * again.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSeller = mDataManager.getSeller();
		mDataManager.registerObserver(this);
		
		if (mDataManager.getSellerDataUpdateState() ==
			DataState.NOT_UPDATED)
			mDataManager.updateSeller();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.seller_layout_view, container, false);
	}

	/**
	 * updateView needs the inflated layout, so the flag is raised here and the first redraw runs
	 * at once rather than waiting for the next data callback.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mIsView = true;
		updateView();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mIsView = false;
	}
	
	/**
	 * Unregistered here and not in onDestroyView, so callbacks keep arriving while the view is
	 * gone; updateView then returns without doing anything because mIsView is false.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mDataManager.unregisterObserver(this);
	}
	
	/**
	 * Reloads mSeller from the manager, then shows ViewAnimator child 0 while loading with no
	 * data, 2 after a failed load with no data, 1 with filled seller fields whenever data is
	 * INITED, and 3 when there is NO_DATA and no update is running.
	 */
	public void updateView() {
		if (mIsView == true) {
			mSeller = mDataManager.getSeller();
			ViewAnimator animator = (ViewAnimator)getView().
				findViewById(R.id.viewSwitcher1);
			// Branches are tested in order, so INITED with UPDATING hits the first INITED branch;
			// any combination not listed, such as NOT_INITED with NOT_UPDATED, leaves the
			// displayed child unchanged.
			if (mDataManager.getSellerDataState() == DataState.NOT_INITED &&
				mDataManager.getSellerDataUpdateState() == DataState.UPDATING) {
				animator.setDisplayedChild(0);
			} else if (mDataManager.getSellerDataState() == DataState.NOT_INITED &&
				mDataManager.getSellerDataUpdateState() == DataState.ERROR) {
				animator.setDisplayedChild(2);
			} else if (mDataManager.getSellerDataState() == DataState.INITED &&
				mDataManager.getSellerDataUpdateState() == DataState.UPDATING) {
				updateSellerInfoView();
				animator.setDisplayedChild(1);
			} else if (mDataManager.getSellerDataState() == DataState.INITED) {
				updateSellerInfoView();
				animator.setDisplayedChild(1);
			} else if (mDataManager.getSellerDataState() == DataState.NO_DATA &&
				mDataManager.getSellerDataUpdateState() == DataState.UPDATING) {
				animator.setDisplayedChild(0);				
			} else if (mDataManager.getSellerDataState() == DataState.NO_DATA) {
				animator.setDisplayedChild(3);
			}
		}	
	}
	
	/**
	 * Fills every seller widget from mSeller; it runs only from updateView when data is INITED, so
	 * mSeller is expected to hold a loaded seller.
	 */
	public void updateSellerInfoView() {
		TextView mNameText = (TextView) getView().findViewById(R.id.textSellerName);
		mNameText.setText(mSeller.getSellerName());
		TextView mPositiveText = (TextView) getView().findViewById(R.id.textSellerRating);
		mPositiveText.setText(
			String.format(
				KangurSystem.getContext().getString(R.string.stringUserPositiveComments),
				mSeller.getTotalPositiveFeedbackPercent()));
				
		TableLayout mRatingTable = (TableLayout) getView().findViewById(R.id.tableSellerRating);
		// Clearing first keeps repeated redraws from stacking duplicate rows under the previous
		// ones; the same holds for the feedbacks table below.
		mRatingTable.removeAllViews();
		mRatingTable.setStretchAllColumns(true);
		mRatingTable.setShrinkAllColumns(true);
		getSellerRating(mRatingTable);		

		TableLayout mFeedbacksTable = (TableLayout) getView().findViewById(R.id.tableSellerFeedbacks);
		mFeedbacksTable.removeAllViews();
		mFeedbacksTable.setStretchAllColumns(true);
		mFeedbacksTable.setShrinkAllColumns(true);		
		getSellerFeedbacks(mFeedbacksTable);
		
		Button mButtonSeller =  (Button) getView().findViewById(R.id.buttonUserAuctions);
		// Guarded so a layout without this button still renders; the listener reads mSeller at
		// click time, so it always uses the seller stored by the latest updateView.
		if (mButtonSeller != null)
			mButtonSeller.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), NewListingActivity.class);
					intent.putExtra("mCountryId", mSeller.getCountry());
					intent.putExtra("mSellerId", mSeller.getId());
					intent.putExtra("mSellerName", mSeller.getLogin());
					// Started through the host activity, so its result with request code 100 goes
					// to the activity's onActivityResult.
					getActivity().startActivityForResult(intent, 100);
				}
			});
		
		Button mFeedbacksSeller =  (Button) getView().findViewById(R.id.buttonUserFeedbacks);
		if (mFeedbacksSeller != null)
			mFeedbacksSeller.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), FeedbacksActivity.class);
					intent.putExtra("mUserID", mSeller.getId());
					// Started through the fragment itself, unlike the listings button, so the
					// result for request code 100 is routed to this fragment's onActivityResult.
					startActivityForResult(intent, 100);
				}
			});			
	}	
	
	/**
	 * Appends a header row and one row per rating to aTable; when the list is empty the table
	 * stays empty and the "no rating" text is shown instead.
	 */
	public void getSellerRating(TableLayout aTable) {
		TextView mNoRateInfo = (TextView) getView().findViewById(R.id.textNoRatingInfo);
		SellerRatingsList aRateList = mSeller.getSellerRatingsList();
		// The text is hidden or shown on every call, so a seller that gains or loses ratings
		// between redraws switches correctly.
		if (aRateList.size() > 0) {
			mNoRateInfo.setVisibility(View.GONE);
			TableRow aTitleRow = new TableRow(getActivity());
			LinearLayout buyRateNow = new LinearLayout(getActivity());       
	        LayoutInflater inflater = (LayoutInflater) getActivity()
	        		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        inflater.inflate(R.layout.seller_ratings_header, buyRateNow, true);
	        TextView mTTitle = (TextView) buyRateNow.findViewById(R.id.textSellerRateHeader);
	        mTTitle.setText(getActivity().getResources().getString(R.string.stringSellerMidRate));
		    aTitleRow.addView(buyRateNow);
			aTable.addView(aTitleRow);
			// Each row inflates a fresh item layout into its own LinearLayout, because a TableRow
			// child can only have one parent.
			for (SellRating rate:aRateList) {
				TableRow aRateRow = new TableRow(getActivity());
					LinearLayout todoRateView = new LinearLayout(getActivity());     
				    LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				    inflater1.inflate(R.layout.seller_ratings_list_item, todoRateView, true);
				   
				    TextView mRateName = (TextView) todoRateView.findViewById(R.id.textRatingName);
				    TextView mRateValue = (TextView) todoRateView.findViewById(R.id.textRatingValue);
				    mRateName.setText(rate.mTitle);
				    mRateValue.setText(rate.mRating.toString());
				    aRateRow.addView(todoRateView);
				    aTable.addView(aRateRow);
			}
		} else {
			mNoRateInfo.setVisibility(View.VISIBLE);
			mNoRateInfo.setText(getActivity().getResources().getString(R.string.stringNoSellerMidRate));
		}		
	}
	
	/**
	 * Always adds a header and exactly three rows, in the fixed order positive, neutral, negative,
	 * whatever the feedback counts are.
	 */
	public void getSellerFeedbacks(TableLayout aTable) {
		TableRow aFeedbacksTitleRow = new TableRow(getActivity());
		LinearLayout buyFeedbacksNow = new LinearLayout(getActivity());       
        LayoutInflater inflater = (LayoutInflater) getActivity()
        		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.seller_feedbacks_header, buyFeedbacksNow, true);
        TextView mTTitle = (TextView) buyFeedbacksNow.findViewById(R.id.textFeedbacksInfoHeader);
        mTTitle.setText(getActivity().getResources().getString(R.string.stringSellerRatings));
        aFeedbacksTitleRow.addView(buyFeedbacksNow);
        
        aTable.addView(aFeedbacksTitleRow);
    		
		// The list order decides each row's label and colour, because the loop below keys them on
		// the position counter rCount.
		Vector<UserFeedbacks> aSellerFeedbackList = new Vector<UserFeedbacks>();
		aSellerFeedbackList.add(mSeller.getPositiveFeedbacks());
		aSellerFeedbackList.add(mSeller.getNeutralFeedbacks());
		aSellerFeedbackList.add(mSeller.getNegativeFeedbacks());
		Integer rCount = 0;
		for (UserFeedbacks mFeedBacks:aSellerFeedbackList) {
			TableRow aFeedbacksRow = new TableRow(getActivity());
			LinearLayout todoFeedbackView = new LinearLayout(getActivity());     
			LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater1.inflate(R.layout.seller_feedbacks_list_item, todoFeedbackView, true);
			   
			TextView mFeedbackType = (TextView) todoFeedbackView.findViewById(R.id.textFeedbackType);
			TextView mFeedbackWeek = (TextView) todoFeedbackView.findViewById(R.id.textFeedbackWeek);
			TextView mFeedbackMonth = (TextView) todoFeedbackView.findViewById(R.id.textFeedbackMonth);
		    TextView mFeedbackAll = (TextView) todoFeedbackView.findViewById(R.id.textFeedbackAll);
		    TextView mFeedbackBuySell = (TextView) todoFeedbackView.findViewById(R.id.textFeedbackBuySell);
			 
		    // rCount 0 makes the row dark green and labelled positive, 1 grey and neutral, 2 red
		    // and negative; since the list always holds three entries, no other value occurs.
		    if (rCount == 0) {
		    	mFeedbackType.setTextColor(getResources().getColor(R.color.greendark));
			    mFeedbackWeek.setTextColor(getResources().getColor(R.color.greendark));
			    mFeedbackMonth.setTextColor(getResources().getColor(R.color.greendark));
			    mFeedbackAll.setTextColor(getResources().getColor(R.color.greendark));
			    mFeedbackBuySell.setTextColor(getResources().getColor(R.color.greendark));
		    	mFeedbackType.setText(getActivity().getResources().getString(R.string.stringPositive));
		    } else if (rCount == 1) {
		    	mFeedbackType.setTextColor(getResources().getColor(R.color.grey));
			    mFeedbackWeek.setTextColor(getResources().getColor(R.color.grey));
			    mFeedbackMonth.setTextColor(getResources().getColor(R.color.grey));
			    mFeedbackAll.setTextColor(getResources().getColor(R.color.grey));
			    mFeedbackBuySell.setTextColor(getResources().getColor(R.color.grey));
		    	mFeedbackType.setText(getActivity().getResources().getString(R.string.stringNeutral));
		    } else if (rCount == 2) {
		    	mFeedbackType.setTextColor(getResources().getColor(R.color.red));
			    mFeedbackWeek.setTextColor(getResources().getColor(R.color.red));
			    mFeedbackMonth.setTextColor(getResources().getColor(R.color.red));
			    mFeedbackAll.setTextColor(getResources().getColor(R.color.red));
			    mFeedbackBuySell.setTextColor(getResources().getColor(R.color.red));
		    	mFeedbackType.setText(getActivity().getResources().getString(R.string.stringNegative));
		    }		   
		    rCount++;
		    
		    mFeedbackWeek.setText(mFeedBacks.mLastWeek.toString());
		    mFeedbackMonth.setText(mFeedBacks.mLastMonth.toString());
		    mFeedbackAll.setText(mFeedBacks.mAll.toString());
		    // Joins the two counts with a slash, so for example 5 bought and 7 sold items show as
		    // "5 / 7".
		    mFeedbackBuySell.setText(mFeedBacks.mBuyItems.toString()+" / "+
		    							mFeedBacks.mSoldItems.toString());
		    aFeedbacksRow.addView(todoFeedbackView);
		    aTable.addView(aFeedbacksRow);
		}
	}	

	/**
	 * Auction and postage changes do not affect this view, so these callbacks are left empty on
	 * purpose and only the two seller callbacks act.
	 */
	@Override
	public void onAuctionDataStateChanged() {
	}

	@Override
	public void onAuctionDataUpdateStateChanged() {
	}
	
	@Override
	public void onPostageDataUpdateStateChanged() {
	}	

	@Override
	public void onPostageDataChanged() {
	}	

	@Override
	public void onSellerDataChanged() {
		updateView();
	}	

	/**
	 * When the update state falls back to NOT_UPDATED a new update is started instead of a redraw;
	 * the redraw follows from the next state change that this update causes.
	 */
	@Override
	public void onSellerDataUpdateStateChanged() {
		if (mDataManager.getSellerDataUpdateState() ==
			DataState.NOT_UPDATED)
			mDataManager.updateSeller();
		else
			updateView();
	}
}

/*
 * Shows an auction's postage options in a table and switches a ViewAnimator between loading, data,
 * error and no-data panels. The host activity supplies the shared IAuctionDataManager. onCreate
 * registers this fragment as an observer and requests postage data if it has not been requested
 * yet. Postage callbacks call updateView, which chooses the panel and, once data is present,
 * rebuilds the table. That rebuild adds a pay-in-advance section, a pay-on-delivery section, an
 * options section drawn from auction option bits, and the extra-info text. Auction callbacks only
 * refresh the cached auction, so they do not redraw the table.
 */
package mdis.kangur.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.Vector;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.postage.PostageInfo;
import mdis.bidsystem2.postage.PostageType;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctiondata.IAuctionDataHolder;
import mdis.kangur.auctiondata.IAuctionDataManager;
import mdis.kangur.auctiondata.IAuctionDataObserver;
import mdis.kangur.auctionslist.ListUtil;

public class PostageInfoFragment extends Fragment implements IAuctionDataObserver {   
    protected Auction mAuction;
    protected PostageInfo mPostage;
    protected IAuctionDataManager mDataManager;
    /**
     * The flag is true only between onViewCreated and onDestroyView, so updateView touches
     * getView() only while a view exists.
     */
    Boolean mIsView = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement IAuctionDataHolder; otherwise a ClassCastException
            // carrying the activity's description is thrown.
            IAuctionDataHolder holder = (IAuctionDataHolder)activity;
            mDataManager = holder.getAuctionDataManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The auction is cached here because getPostageType later reads its option bits.
        mAuction = mDataManager.getAuction();
        mPostage = mDataManager.getPostage();
        mDataManager.registerObserver(this);

        // Start fetching the postage data if it has not been requested yet
        if (mDataManager.getPostageDataUpdateState()==DataState.NOT_UPDATED)
            mDataManager.updatePostage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Return the layout resource
        return inflater.inflate(R.layout.postage_layout_view, container, false);
    }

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDataManager.unregisterObserver(this);
    }

    public void updateView() {
        if (mIsView) {
            // The animator children are used as follows: 0 is loading, 1 is the data table, 2 is
            // the error panel and 3 is no data. Any state combination that matches no branch, such
            // as NOT_INITED with NOT_UPDATED, leaves the current child shown.
            ViewAnimator animator = (ViewAnimator) getView().findViewById(R.id.viewSwitcher1);
            mPostage = mDataManager.getPostage();

            if ( (mDataManager.getPostageDataState()==DataState.NOT_INITED) &&
                 (mDataManager.getPostageDataUpdateState()==DataState.UPDATING) ) {
                // No info fetched yet, show loading
                animator.setDisplayedChild(0);
            } else if ((mDataManager.getPostageDataState()==DataState.NOT_INITED) &&
                    (mDataManager.getPostageDataUpdateState()==DataState.ERROR)) {
                // Update failed, show error
                animator.setDisplayedChild(2);
            } else if (mDataManager.getPostageDataState()==DataState.INITED) {
                // The data panel is selected before the table is rebuilt, so the new rows appear
                // in the visible child.
                animator.setDisplayedChild(1);
                // Data has been fetched, update view
                updatePackageinfoView();
            } else if ( (mDataManager.getPostageDataState()==DataState.NO_DATA) &&
                    (mDataManager.getPostageDataUpdateState()==DataState.UPDATING) ) {
                // No info fetched yet, show loading
                animator.setDisplayedChild(0);
            } else if (mDataManager.getPostageDataState()==DataState.NO_DATA) {
                // No postage data available
                animator.setDisplayedChild(3);
            }
        }
    }

    public void updatePackageinfoView() {
        TableLayout tableLayout = (TableLayout) getView().findViewById(R.id.tablePostageOptions);
        TextView viewExtraInfo = (TextView)getView().findViewById(R.id.textPostageExtraInfo);

        // The table is emptied first because each data callback rebuilds it; without this, rows
        // would be duplicated on every refresh.
        tableLayout.removeAllViews();
        tableLayout.setStretchAllColumns(true);
        tableLayout.setShrinkAllColumns(true);

        // Sections are added in a fixed order: pay in advance, then pay on delivery, then the
        // options, and finally the extra-info text below the table.
        getPackageInfo(tableLayout, R.string.stringPayInAdvance, mPostage.getPayInAdvance(), mPostage.mCountryId);
        getPackageInfo(tableLayout, R.string.stringPayOnDelivery, mPostage.getPayOnDelivery(), mPostage.mCountryId);
        getPostageType(tableLayout);
        getExtraInfo(viewExtraInfo);
    }

    public void getPackageInfo(TableLayout tableLayout, Integer paymentTypeName, Vector<PostageType> vPostageTypes, Integer countryId) {
         // An empty vector adds nothing, not even the header, so a payment kind with no postage
         // types leaves no trace in the table.
         if (vPostageTypes.size()>0) {
             // Layout header
             TableRow rowTitle = new TableRow(getActivity());
             LinearLayout todoView = new LinearLayout(getActivity());
             ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.postage_info_header, todoView, true);
             TextView tvTypeTitle = (TextView)todoView.findViewById(R.id.textPostageInfoHeader);
             tvTypeTitle.setText(paymentTypeName);
             rowTitle.addView(todoView);
             tableLayout.addView(rowTitle);

             for (PostageType postageInfo : vPostageTypes) {
                 TableRow rowPostageInfo = new TableRow(getActivity());
                 todoView = new LinearLayout(getActivity());
                 ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.postage_info_list_item, todoView, true);

                 TextView viewPostageType = (TextView)todoView.findViewById(R.id.textPostageType);
                 TextView viewFirstItem = (TextView)todoView.findViewById(R.id.textFirstItem);
                 TextView viewFullfilmentTime = (TextView)todoView.findViewById(R.id.textNextItem);

                 viewPostageType.setText(postageInfo.mPostageName);
                 // Prices are formatted through ListUtil with the postage record's country id, so
                 // every row in both sections uses the same country.
                 viewFirstItem.setText(ListUtil.getPrice(postageInfo.mFirtstItemPrice, countryId));

                 // The next-item price is shown only when more than one item fits a pack. With
                 // mPackSize 1, the column is left blank.
                 if (postageInfo.mPackSize>1)
                     viewFullfilmentTime.setText(ListUtil.getPrice(postageInfo.mNextItemPrice, countryId));
                 else
                     viewFullfilmentTime.setText("");

                 rowPostageInfo.addView(todoView);
                 tableLayout.addView(rowPostageInfo);
             }
         }
    }

    public void getPostageType(TableLayout tableLayout) {
        // Add payment type
        Vector<String> postageType = new Vector<java.lang.String>();
        // A null options value yields no strings, so the options section below is skipped.
        if (mAuction.getOptions()!=null) {
            Integer options = mAuction.getOptions();
            // Each of the three masks is tested on its own, so several strings can be added. For
            // example, options 96 is 32 plus 64, so both the buyer and seller delivery-cost
            // strings are added.
            if ((options & 32)>0)
                postageType.add(getActivity().getResources().getString(R.string.stringDeliveryCostByBuyer));
            if ((options & 64)>0)
                postageType.add(getActivity().getResources().getString(R.string.stringDeliveryCostBySeller));
            if ((options & 16384)>0)
                postageType.add(getActivity().getResources().getString(R.string.stringDeliverySendAbroadAllowed));
        }

        // The header and rows are added only when at least one option bit matched, mirroring the
        // empty check in getPackageInfo.
        if (postageType.size()>0) {
            // Layout header
            TableRow rowTitle = new TableRow(getActivity());
            LinearLayout todoView = new LinearLayout(getActivity());
            ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.payment_info_header, todoView, true);
            TextView tvTypeTitle = (TextView)todoView.findViewById(R.id.textPostageInfoHeader);
            tvTypeTitle.setText(R.string.stringPaymentInfo);      
            rowTitle.addView(todoView);
            tableLayout.addView(rowTitle);
            
            for (String postageInfo : postageType) {
                TableRow rowPostageInfo = new TableRow(getActivity());
                todoView = new LinearLayout(getActivity());
                ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.payment_info_list_item, todoView, true);

                TextView viewPostageType = (TextView)todoView.findViewById(R.id.textPostageType);
                viewPostageType.setText(postageInfo);

                rowPostageInfo.addView(todoView);
                tableLayout.addView(rowPostageInfo);
            }            
        }

    }

    public void getExtraInfo(TextView viewExtraInfo) {
        // Add extra info
        if (mPostage.getExtraInfo()!=null && mPostage.getExtraInfo().length()!=0) {
            viewExtraInfo.setText(mPostage.getExtraInfo());
        } else {
            viewExtraInfo.setText(R.string.stringPostNoExtraInfo);
        }
    }

    @Override
    public void onAuctionDataStateChanged() {
        // Only the cached auction is refreshed here. The option rows pick up the new value the
        // next time postage data triggers updateView.
        mAuction = mDataManager.getAuction();
    }
    @Override
    public void onAuctionDataUpdateStateChanged() {
        mAuction = mDataManager.getAuction();
    }

    @Override
    public void onPostageDataChanged() {
        // New postage data is cached and then redrawn through updateView, which re-checks mIsView.
        mPostage = mDataManager.getPostage();
        updateView();
    }
    @Override
    public void onPostageDataUpdateStateChanged() {
        // Returning to NOT_UPDATED immediately requests a new fetch. Every other update state only
        // refreshes the display.
        if (mDataManager.getPostageDataUpdateState()==DataState.NOT_UPDATED)
            mDataManager.updatePostage();
        else
            updateView();
    }

    @Override
    public void onSellerDataChanged() {
    }

    @Override
    public void onSellerDataUpdateStateChanged() {
    }
}

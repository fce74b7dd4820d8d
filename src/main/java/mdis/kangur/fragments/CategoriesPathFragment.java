/*
 * Shows an auction's category list and opens the new-listing screen for the category the user
 * taps. The host activity supplies the shared IAuctionDataManager in onAttach, and onCreate
 * registers the fragment as its observer and starts an auction fetch if none has been requested.
 * Data-manager callbacks funnel into updateView, which picks a loading, list or empty display from
 * the data and update states. The nested adapter renders one simple row per category. The mIsView
 * flag lets callbacks that arrive while no view exists be ignored safely.
 */
package mdis.kangur.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.kern.Auction;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctiondata.IAuctionDataHolder;
import mdis.kangur.auctiondata.IAuctionDataManager;
import mdis.kangur.auctiondata.IAuctionDataObserver;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.NewListingActivity;

/**
 * Observer registration spans onCreate to onDestroy, which is longer than the view's life, so each
 * UI change must go through updateView and its mIsView check.
 */
public class CategoriesPathFragment extends ListFragment implements IAuctionDataObserver { 
    protected Auction mAuction;
    protected IAuctionDataManager mDataManager;
    protected CategoriesPathViewAdapter mAdapter;
    protected Boolean mIsView = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement IAuctionDataHolder; otherwise the cast fails and a
            // ClassCastException naming the activity is thrown instead.
            IAuctionDataHolder holder = (IAuctionDataHolder)activity;
            mDataManager = holder.getAuctionDataManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mDataManager is already set here because onAttach runs before onCreate in the fragment
        // lifecycle.
        mAuction = mDataManager.getAuction();
        mDataManager.registerObserver(this);

        // Start fetching the auction data if it has not been requested yet
        if (mDataManager.getAuctionDataUpdateState()==DataState.NOT_UPDATED)
            mDataManager.updateAuction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before updateView so the first call actually builds the list; onDestroyView clears
        // it again.
        mIsView = true;
        setEmptyText(getActivity().getResources().getString(R.string.stringNoDataFound));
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
        // Unregistering here pairs with registerObserver in onCreate, so the manager keeps no
        // reference to a destroyed fragment.
        mDataManager.unregisterObserver(this);
    }

    /**
     * The branches run in this order. No data yet and updating shows the spinner. Data present but
     * an empty category list while updating also shows the spinner. Data present in any other case
     * shows the list. Anything else shows the empty text. For example, INITED with 3 categories
     * and UPDATING skips the second branch and shows a 3-row list.
     */
    public void updateView() {
        if (mIsView) {
            // The auction is fetched again because the manager may have replaced it since the last
            // call.
            mAuction = mDataManager.getAuction();
            if ( (mDataManager.getAuctionDataState()==DataState.NOT_INITED) &&
                 (mDataManager.getAuctionDataUpdateState()==DataState.UPDATING) ) {
                // Show loading...
                setListShownNoAnimation(false);
            } else if ( (mDataManager.getAuctionDataState()==DataState.INITED) &&
                    (mAuction.getCategoryList().size()==0) &&
                    (mDataManager.getAuctionDataUpdateState()==DataState.UPDATING) ) {
                // Show loading...
                setListShownNoAnimation(false);
            } else if (mDataManager.getAuctionDataState()==DataState.INITED) {
                // Show list
                setListShownNoAnimation(true);
                // A new adapter is built on every refresh instead of notifying the old one, so the
                // ListView always reads the current category list.
                mAdapter = new CategoriesPathViewAdapter(mAuction.getCategoryList());
                setListAdapter(mAdapter);
            } else  {
                // Show empty...
                setListShownNoAnimation(true);
            }
        }
    }    

    @Override
    public void onAuctionDataStateChanged() {
        updateView();
    }

    @Override
    public void onAuctionDataUpdateStateChanged() {
        // NOT_UPDATED is skipped because it means no fetch has run or is running yet, so there is
        // nothing new to show.
        if (mDataManager.getAuctionDataUpdateState()!=DataState.NOT_UPDATED)
            updateView();
    }

    @Override
    public void onPostageDataUpdateStateChanged() {
    }

    @Override
    public void onPostageDataChanged() {
    } 

    @Override
    public void onSellerDataChanged() {
    }

    @Override
    public void onSellerDataUpdateStateChanged() {
    } 

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        CategoriesList categoriesList = mAuction.getCategoryList();
        // The row position indexes the category list directly, which matches the adapter, where
        // row n shows elementAt(n).
        CategoryInfo categoryInfo = categoriesList.elementAt(position);

        // Both branches start NewListingActivity with the tapped category's id and its path, using
        // request code 0, so the last row and any other row behave the same.
        if (position+1 == categoriesList.size()) {
            // Last item was selected
            Intent intent = new Intent(getActivity(), NewListingActivity.class);
            intent.putExtra("mCategoryId", categoryInfo.mId);
            intent.putExtra("mCategoryPath", categoriesList.getCategoryPath(categoryInfo.mId));
            getActivity().startActivityForResult(intent, 0);
        } else {
            // Another item was selected
            Intent intent = new Intent(getActivity(), NewListingActivity.class);
            intent.putExtra("mCategoryId", categoryInfo.mId);
            intent.putExtra("mCategoryPath", categoriesList.getCategoryPath(categoryInfo.mId));
            getActivity().startActivityForResult(intent, 0);
        }
    }

    /**
     * Adapter over a CategoriesList with a single row type. getItemId returns the position, and
     * hasStableIds is false, so ids change whenever the list changes.
     */
    public class CategoriesPathViewAdapter implements ListAdapter {
        private DataSetObserver                          mObserver;
        /**
         * The context comes from KangurSystem rather than the fragment's activity, so row
         * inflation does not depend on the fragment being attached.
         */
        private Context                                  mContext = KangurSystem.getContext();
        private CategoriesList                           mCategoriesList;

        public CategoriesPathViewAdapter(CategoriesList categoriesList) {
            mCategoriesList = categoriesList;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public int getCount() {
             return mCategoriesList.size();
        }

        @Override
        public Object getItem(int position) {
             return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result = null;

            // Because getItemViewType always returns 0, this switch always goes to getView0.
            switch (getItemViewType(position)) {
                case 0: result = getView0(position, convertView, parent); break;
            }

            return result;
        }

        public View getView0(int position, View convertView, ViewGroup parent) {
            LinearLayout todoView = null;

            // Recycled rows are reused as-is. A new row is a LinearLayout with categoryitem_parent
            // inflated into it, so a recycled convertView must also be a LinearLayout.
            if (convertView==null) {
                todoView = new LinearLayout(mContext);
                ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.categoryitem_parent, todoView, true);
            } else {
                todoView =(LinearLayout)convertView;
            }

            // Set info for the view
            TextView tvCategoryName = (TextView) todoView.findViewById(R.id.categoryName);
            CategoryInfo categoryInfo = mCategoriesList.elementAt(position);
            tvCategoryName.setText(categoryInfo.mName);

            LinearLayout layoutMargin = (LinearLayout) todoView.findViewById(R.id.layoutCatSelectMargin);
            ImageView ivButton = (ImageView) todoView.findViewById(R.id.catSelectButton);
            // The margin and select button in the shared row layout are hidden, leaving only the
            // category name.
            layoutMargin.setVisibility(View.GONE);
            ivButton.setVisibility(View.GONE);

            return todoView;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean hasStableIds() {
             return false;
        }

        @Override
        public boolean isEmpty() {
            return getCount() == 0;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Only one observer is kept; a second registration replaces the first.
            mObserver = observer;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // The stored observer is cleared whatever argument is passed.
            mObserver = null;                
        }

        public void update() {
            // update notifies the stored observer when one is registered; with none registered it
            // does nothing.
            if (mObserver!=null)
                mObserver.onChanged();
        }
    }
}

/*
 * Feeds a list view with auction rows and with status rows for loading, init, error and limit. A
 * DCAdapterDynamicAuctionsList decides each position's count, type, enabled state and auction.
 * getView asks getItemViewType for the position and hands off to one of five builders; each
 * inflates its layout into a new LinearLayout the first time and reuses the recycled wrapper
 * afterwards. Auction rows cache their child views in a ViewHolder tag and pass thumbnails that
 * have no bitmap to a ListImagesDownloader built over the same auctions list. The list sees data
 * changes only when update() is called, which notifies the one observer held.
 */
package mdis.kangur.auctionslist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class DynamicAuctionsListViewAdapter implements ListAdapter {

    /**
     * Layout inflated for auction rows; the status rows use fixed layouts named in their own
     * builders.
     */
    private int mAuctionLayout = R.layout.tmpauctionlistitem;
    /**
     * Taken from KangurSystem when the adapter is built and used for every inflation and resource
     * lookup below.
     */
    private Context mContext = KangurSystem.getContext();
    /**
     * Source of every count, type, enabled flag and auction; it must be non-null because the
     * constructor dereferences it at once.
     */
    DCAdapterDynamicAuctionsList mDCAAuctionsList = null;

    /**
     * Holds a single observer, so registering a second one replaces the first.
     */
    private DataSetObserver mObserver = null;

    /**
     * Built over the same auctions list as the source and owns the cache that getBitmap reads.
     */
    private ListImagesDownloader mImagesDownloader;

    public DynamicAuctionsListViewAdapter(DCAdapterDynamicAuctionsList DCAAuctionsList) {
        mDCAAuctionsList = DCAAuctionsList;
        mImagesDownloader = new ListImagesDownloader(mDCAAuctionsList.getAuctionsList());
    }

    public Bitmap getBitmap(String url) {
        return mImagesDownloader.getBitmapFromCache(url);
    }

    /**
     * Returning false makes the list ask isEnabled for each position, so the source decides which
     * rows respond to clicks.
     */
    @Override
    public boolean areAllItemsEnabled() {
        boolean bEnable = false;
        return bEnable;
    }

    @Override
    public boolean isEnabled(int iPosition) {
        boolean bEnable = mDCAAuctionsList.isItemEnabled(iPosition);
        return bEnable;
    }

    @Override
    public int getCount() {
        Integer count = mDCAAuctionsList.getItemsCount();
        return (count);
    }

    @Override
    public Object getItem(int position) {
        return mDCAAuctionsList.getAuction(position);
    }

    /**
     * Every row reports id 0 and hasStableIds is false, so the list cannot match rows by id across
     * data changes.
     */
    @Override
    public long getItemId(int position) {
        long value = 0;
        return value;
    }

    /**
     * Values must stay within 0 to 4 to match getViewTypeCount and the cases in getView.
     */
    @Override
    public int getItemViewType(int position) {
        return mDCAAuctionsList.getItemType(position);
    }

    /**
     * Caches a row's child lookups so a recycled row skips findViewById; it lives in the wrapper's
     * tag.
     */
    class ViewHolder {
        public ImageView mImageView;
        public TextView mIndexView;
        public TextView mNameView;
        public TextView mPriceView;
        public TextView mBuyNowPriceView;
        public TextView mBidCountView;
        public TextView mDateView;
        public TextView mUpdateTimeView;
        /**
         * Binds the progress animator and image view so a download or a cached bitmap updates the
         * same row.
         */
        public ListImageInfo mListImageInfo;
    }

    /**
     * Builds an auction row. The list offers a recycled convertView only from rows of the same
     * type, so a non-null convertView here is a type-0 wrapper whose tag holds the ViewHolder set
     * on first creation.
     */
    public View getView0(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Auction auction = null;

        Integer iIndex = position;

        // A failed lookup is logged and leaves auction as null.
        try {
            auction = mDCAAuctionsList.getAuction(position);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("Kangur", "null pointer");
        }
        LinearLayout todoView;
        if (convertView == null) {

            todoView = new LinearLayout(mContext);
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi;
            vi = (LayoutInflater) mContext.getSystemService(inflater);
            // With attachToRoot set to true the layout sits inside the LinearLayout, which is the
            // row returned and later recycled; the cast when a view is reused relies on this.
            vi.inflate(mAuctionLayout, todoView, true);

            holder = new ViewHolder();

            holder.mImageView = (ImageView) todoView.findViewById(R.id.thumbImage);
            holder.mNameView = (TextView) todoView.findViewById(R.id.name);
            holder.mBidCountView = (TextView) todoView.findViewById(R.id.bidCount);
            holder.mDateView = (TextView) todoView.findViewById(R.id.endTime);
            holder.mUpdateTimeView = (TextView) todoView.findViewById(R.id.updateTime);
            holder.mPriceView = (TextView) todoView.findViewById(R.id.priceValue);
            holder.mBuyNowPriceView = (TextView) todoView.findViewById(R.id.buyNowPrice);

            holder.mListImageInfo = new ListImageInfo();
            holder.mListImageInfo.mProgressBar = (ProgressBar) todoView.findViewById(R.id.TmpProgressBar);
            holder.mListImageInfo.mImageView = holder.mImageView;
            holder.mListImageInfo.mViewAnimator = (ViewAnimator) todoView.findViewById(R.id.loadAnimation);

            todoView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
            todoView = (LinearLayout) convertView;
        }

        // The spinner is shown first; the cached-bitmap and no-URL branches stop it right away,
        // while the download branch leaves it running.
        holder.mListImageInfo.startProgress();

        // There are three cases: a bitmap already on the auction is shown directly, a missing or
        // empty URL shows the default icon, and any other URL goes to the downloader. mAuction is
        // set only in the download case, and mTask is cleared in every case, so a recycled row
        // keeps nothing from its previous auction.
        if (auction.getThumb() == null) {
            if (auction.getThumbUrl() == null || auction.getThumbUrl().equals("")) {
                //set default thumb icon
                holder.mListImageInfo.stopProgress();
                holder.mListImageInfo.mAuction = null;
                holder.mListImageInfo.mTask = null;
                holder.mImageView.setImageResource(R.drawable.no_icon);
            } else {
                //download thumb
                holder.mListImageInfo.mAuction = auction;
                holder.mListImageInfo.mTask = null;
                mImagesDownloader.download(auction.getThumbUrl(), holder.mListImageInfo);
            }
        } else {
            holder.mListImageInfo.mTask = null;
            holder.mListImageInfo.mAuction = null;
            holder.mListImageInfo.setImage(auction.getThumb());
        }

        if (holder.mIndexView != null) {
            holder.mIndexView.setText(iIndex.toString());
        }

        if (holder.mNameView != null) {
            if (auction.getFeatured()) {
                holder.mNameView.setTextColor(mContext.getResources().getColor(R.color.AuctionList_FeaturedAuctionBk));
            } else {
                holder.mNameView.setTextColor(mContext.getResources().getColor(R.color.AuctionList_AuctionNameTxt));
            }
            if (auction != null) {
                holder.mNameView.setText(auction.getName());
            } else {
                holder.mNameView.setText("Error");
            }
        }

        holder.mBidCountView.setText(ListUtil.getBidCount(auction));

        holder.mDateView.setText(ListUtil.getLeftTime(auction));

        // The type decides which price fields are filled; a type in both sets fills both. Unused
        // fields are blanked so a recycled row shows no old price.
        Long lAuctionType = auction.getType();

        // auction types 2, 3 and 5 show the current price
        if (lAuctionType == Auction.TYPE_AUCTION || lAuctionType == Auction.TYPE_AUCTION_BUY_NOW || lAuctionType == Auction.TYPE_AUCTION_MULTI) {
            holder.mPriceView.setText(ListUtil.getPrice(auction.getCurrentPrice(), auction.getCountry()));
        } else {
            holder.mPriceView.setText("");
        }

        // auction types 1, 3 and 4 show the buy-now price
        if (lAuctionType == Auction.TYPE_BUY_NOW || lAuctionType == Auction.TYPE_AUCTION_BUY_NOW || lAuctionType == Auction.TYPE_BUY_NOW_MULTI) {
            holder.mBuyNowPriceView.setText(ListUtil.getPrice(auction.getBuyNowPrice(), auction.getCountry()));
        } else {
            holder.mBuyNowPriceView.setText("");
        }

        return todoView;
    }

    /**
     * Status rows are static layouts: they are inflated once per new wrapper and returned
     * unchanged when recycled, with nothing bound per position.
     */
    public View getView1(int position, View convertView, ViewGroup parent) {
        LinearLayout todoView;

        if (convertView == null) {

            todoView = new LinearLayout(mContext);
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi;
            vi = (LayoutInflater) mContext.getSystemService(inflater);
            vi.inflate(R.layout.auctionslistload, todoView, true);
        } else {
            todoView = (LinearLayout) convertView;
        }

        return todoView;
    }

    /**
     * Same pattern as getView1, using the init layout.
     */
    public View getView2(int position, View convertView, ViewGroup parent) {
        LinearLayout todoView;

        if (convertView == null) {
            todoView = new LinearLayout(mContext);
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi;
            vi = (LayoutInflater) mContext.getSystemService(inflater);
            vi.inflate(R.layout.auctionslistinit, todoView, true);
        } else {
            todoView = (LinearLayout) convertView;
        }

        return todoView;
    }

    /**
     * Same pattern as getView1, using the error layout.
     */
    public View getView3(int position, View convertView, ViewGroup parent) {
        LinearLayout todoView;

        if (convertView == null) {
            todoView = new LinearLayout(mContext);
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi;
            vi = (LayoutInflater) mContext.getSystemService(inflater);
            vi.inflate(R.layout.auctionslisterror, todoView, true);
        } else {
            todoView = (LinearLayout) convertView;
        }

        return todoView;
    }

    /**
     * Same pattern as getView1, using the limit layout.
     */
    public View getView4(int position, View convertView, ViewGroup parent) {
        LinearLayout todoView;

        if (convertView == null) {
            todoView = new LinearLayout(mContext);
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi;
            vi = (LayoutInflater) mContext.getSystemService(inflater);
            vi.inflate(R.layout.auctionslistlimit, todoView, true);
        } else {
            todoView = (LinearLayout) convertView;
        }

        return todoView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // item types: 0 auction, 1 load, 2 init, 3 error, 4 limit
        Integer iType = getItemViewType(position);
        View view = null;

        // getViewTypeCount must equal the number of cases here so the list keeps a separate
        // recycle pool for each type.
        switch (iType) {
            case 0:
                view = getView0(position, convertView, parent);
                break;
            case 1:
                view = getView1(position, convertView, parent);
                break;
            case 2:
                view = getView2(position, convertView, parent);
                break;
            case 3:
                view = getView3(position, convertView, parent);
                break;
            case 4:
                view = getView4(position, convertView, parent);
                break;
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Five types, one for each builder dispatched in getView.
        int ret = 5;
        return ret;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, so the list never switches to an empty view even when the
        // count is zero.
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObserver = observer;
    }

    /**
     * Clears the held observer whatever argument is passed.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObserver = null;
    }

    /**
     * Call after the source list changes; onChanged makes the list read the count again and rebind
     * its visible rows. Does nothing until an observer is registered.
     */
    public void update() {
        if (mObserver != null) {
            mObserver.onChanged();
        }
    }
}

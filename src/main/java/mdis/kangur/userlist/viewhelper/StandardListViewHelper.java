/*
 * Renders rows for every list type the factory does not send to the sell or future helpers, using
 * the tmpauctionlistitem_new layout. getView creates a row, or recycles one through its tag. It
 * then relies only on the base image, price and common fill steps. The holder's quantity and
 * counter fields are never looked up and stay null.
 */
package mdis.kangur.userlist.viewhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.R;
import mdis.kangur.auctionslist.ListImageInfo;
import mdis.kangur.auctionslist.ListImagesDownloader;

public class StandardListViewHelper extends ListViewHelperBase {

    /**
     * This layout must contain the bid count, date, price and buy-now views, which the base steps
     * use without a null check.
     */
    protected int mAuctionLayout = R.layout.tmpauctionlistitem_new;

    @Override
    public View getView(Auction auction, ListImagesDownloader imagesDownloader,
                        int position, View convertView, ViewGroup parent) {
        LinearLayout todoView;
        ListViewHolder viewHolder;

        // With no row to reuse, a LinearLayout is created, the layout is inflated into it and each
        // view is looked up once into the holder.
        if (convertView == null) {
            todoView = new LinearLayout(mContext);

            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(inflater);
            vi.inflate(mAuctionLayout, todoView, true);

            viewHolder = new ListViewHolder();

            viewHolder.mImageView = (ImageView) todoView.findViewById(R.id.thumbImage);
            viewHolder.mNameView = (TextView) todoView.findViewById(R.id.name);
            viewHolder.mBidCountView = (TextView) todoView.findViewById(R.id.bidCount);
            viewHolder.mDateView = (TextView) todoView.findViewById(R.id.endTime);
            viewHolder.mUpdateTimeView = (TextView) todoView.findViewById(R.id.updateTime);
            viewHolder.mPriceView = (TextView) todoView.findViewById(R.id.priceValue);
            viewHolder.mBuyNowPriceView = (TextView) todoView.findViewById(R.id.buyNowPrice);
            // The till-sold view may be null; the base initCommonView checks for that before
            // changing its visibility.
            viewHolder.mTillSoldInfoView = (TextView) todoView.findViewById(R.id.viewTillSoldInfo);

            viewHolder.mListImageInfo = new ListImageInfo();
            viewHolder.mListImageInfo.mProgressBar = (ProgressBar) todoView.findViewById(R.id.TmpProgressBar);
            viewHolder.mListImageInfo.mImageView = viewHolder.mImageView;
            viewHolder.mListImageInfo.mViewAnimator = (ViewAnimator) todoView.findViewById(R.id.loadAnimation);

            // The holder travels with the row as its tag, so recycled rows skip findViewById.
            todoView.setTag(viewHolder);
        } else {
            // A recycled row must have been built here, or the casts to ListViewHolder and
            // LinearLayout fail.
            viewHolder = (ListViewHolder) convertView.getTag();
            todoView = (LinearLayout) convertView;
        }

        // Only the shared fill steps run, in image, price, common order, and nothing beyond them
        // is written to the row.
        initImageView(auction, imagesDownloader, viewHolder, todoView);
        initPriceView(auction, imagesDownloader, viewHolder, todoView);
        initCommonView(auction, imagesDownloader, viewHolder, todoView);

        return todoView;
    }
}

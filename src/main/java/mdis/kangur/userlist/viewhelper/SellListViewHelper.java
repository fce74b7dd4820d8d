/*
 * Renders rows for the lists the factory maps to types 2, 3 and 4, using the sell row layout.
 * getView builds a row and its ListViewHolder on first use, or recycles one through the view's
 * tag. It then runs the base class's image, price and common fill steps, in that order. Last, it
 * writes the start quantity, sold quantity, watchers count and hit count as text.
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

/**
 * Класс для генерации представления списков продаж.
 * Дополнительно выводит количество, проданное количество, наблюдающих и просмотры
 */
public class SellListViewHelper extends ListViewHelperBase {

    /**
     * This layout is inflated for each new row and must hold every id that getView or the base
     * steps use without a null check.
     */
    protected int mAuctionLayout = R.layout.auctionslistitem_sell;

    @Override
    public View getView(Auction auction, ListImagesDownloader imagesDownloader,
                        int position, View convertView, ViewGroup parent) {
        LinearLayout todoView;
        ListViewHolder viewHolder;

        // With no row to reuse, a LinearLayout wraps the inflated layout and every child view is
        // looked up once into a new holder.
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
            viewHolder.mStartQuantity = (TextView) todoView.findViewById(R.id.textStartQuantity);
            viewHolder.mSoldQuantity = (TextView) todoView.findViewById(R.id.textSoldQuantity);
            viewHolder.mWatchersCount = (TextView) todoView.findViewById(R.id.textWatchersCount);
            viewHolder.mViewsCount = (TextView) todoView.findViewById(R.id.textViewsCount);
            // The till-sold view is looked up so the base initCommonView can show or hide it; it
            // may be null if the layout lacks it.
            viewHolder.mTillSoldInfoView = (TextView) todoView.findViewById(R.id.viewTillSoldInfo);

            viewHolder.mListImageInfo = new ListImageInfo();
            viewHolder.mListImageInfo.mProgressBar = (ProgressBar) todoView.findViewById(R.id.TmpProgressBar);
            viewHolder.mListImageInfo.mImageView = viewHolder.mImageView;
            viewHolder.mListImageInfo.mViewAnimator = (ViewAnimator) todoView.findViewById(R.id.loadAnimation);

            // Storing the holder as the tag lets later calls skip the lookups for this row.
            todoView.setTag(viewHolder);
        } else {
            // The recycled view must come from this helper: its tag is cast to ListViewHolder and
            // the view to LinearLayout.
            viewHolder = (ListViewHolder) convertView.getTag();
            todoView = (LinearLayout) convertView;
        }

        // Image, price and common data use the base versions, so the date field shows the time
        // left.
        initImageView(auction, imagesDownloader, viewHolder, todoView);
        initPriceView(auction, imagesDownloader, viewHolder, todoView);
        initCommonView(auction, imagesDownloader, viewHolder, todoView);

        // Each of the four getters must return non-null, since toString is called on the result
        // directly.
        viewHolder.mStartQuantity.setText(auction.getStartQuantity().toString());
        viewHolder.mSoldQuantity.setText(auction.getSoldQuantity().toString());
        viewHolder.mWatchersCount.setText(auction.getWatchersCount().toString());
        viewHolder.mViewsCount.setText(auction.getHitCount().toString());

        return todoView;
    }
}

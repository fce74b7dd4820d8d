/*
 * Renders rows for the list type the factory maps to 8, reusing the sell row layout but showing
 * the auction's start time instead of the time left. getView creates a row, or recycles one
 * through its tag. It then runs the inherited image and price steps and this class's
 * initCommonView, which blanks the bid count and writes the short start date and time. Finally it
 * writes the start quantity and clears the sold, watchers and views fields.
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
import mdis.kangur.auctionslist.ListUtil;

public class FutureListViewHelper extends ListViewHelperBase {

    /**
     * This is the same layout SellListViewHelper inflates; getView looks up the quantity and
     * counter views in it.
     */
    protected int mAuctionLayout = R.layout.auctionslistitem_sell;

    @Override
    public View getView(Auction auction, ListImagesDownloader imagesDownloader,
                        int position, View convertView, ViewGroup parent) {
        LinearLayout todoView;
        ListViewHolder viewHolder;

        // With no row to reuse, a LinearLayout is created and the layout is inflated into it. Each
        // child view is then looked up once and kept in a new ListViewHolder.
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
            viewHolder.mTillSoldInfoView = (TextView) todoView.findViewById(R.id.viewTillSoldInfo);
            viewHolder.mUpdateTimeView = (TextView) todoView.findViewById(R.id.updateTime);
            viewHolder.mPriceView = (TextView) todoView.findViewById(R.id.priceValue);
            viewHolder.mBuyNowPriceView = (TextView) todoView.findViewById(R.id.buyNowPrice);
            viewHolder.mStartQuantity = (TextView) todoView.findViewById(R.id.textStartQuantity);
            viewHolder.mSoldQuantity = (TextView) todoView.findViewById(R.id.textSoldQuantity);
            viewHolder.mWatchersCount = (TextView) todoView.findViewById(R.id.textWatchersCount);
            viewHolder.mViewsCount = (TextView) todoView.findViewById(R.id.textViewsCount);

            viewHolder.mListImageInfo = new ListImageInfo();
            viewHolder.mListImageInfo.mProgressBar = (ProgressBar) todoView.findViewById(R.id.TmpProgressBar);
            viewHolder.mListImageInfo.mImageView = viewHolder.mImageView;
            viewHolder.mListImageInfo.mViewAnimator = (ViewAnimator) todoView.findViewById(R.id.loadAnimation);

            // The tag lets a recycled row give back its holder without repeating the findViewById
            // lookups.
            todoView.setTag(viewHolder);
        } else {
            // A recycled row must be one built by this helper, since its tag is cast to
            // ListViewHolder and the view itself to LinearLayout.
            viewHolder = (ListViewHolder) convertView.getTag();
            todoView = (LinearLayout) convertView;
        }

        // Image and price come from the base class. The initCommonView call resolves to the
        // override below, so the start time is shown rather than the time left.
        initImageView(auction, imagesDownloader, viewHolder, todoView);
        initPriceView(auction, imagesDownloader, viewHolder, todoView);
        initCommonView(auction, imagesDownloader, viewHolder, todoView);

        // The auction must supply a non-null start quantity, as toString is called on it directly.
        // The other three counters are set to empty text on every call rather than filled.
        viewHolder.mStartQuantity.setText(auction.getStartQuantity().toString());
        viewHolder.mSoldQuantity.setText("");
        viewHolder.mWatchersCount.setText("");
        viewHolder.mViewsCount.setText("");

        return todoView;
    }

    /**
     * заполняет представление общими данными; вместо оставшегося времени выводит время начала
     *
     * @param auction аукцион, данные которого выводятся
     */
    @Override
    public void initCommonView(Auction auction, ListImagesDownloader imagesDownloader, ListViewHolder viewHolder, View todoView) {
        // Unlike the base method, this clears the bid count, puts the start time from ListUtil
        // into the date field and leaves the till-sold view's visibility untouched.
        if (viewHolder.mNameView != null) {
            viewHolder.mNameView.setText(auction.getName());
        }
        viewHolder.mBidCountView.setText("");
        viewHolder.mDateView.setText(ListUtil.getStartDataTimeShort(auction));
    }
}

/*
 * Holds the fill steps shared by the list row helpers: the picture, the current and buy-now
 * prices, and the name, bid count, time and till-sold flag. Subclasses implement getView, build or
 * recycle the row and its ListViewHolder, and then call these methods on it. Each method writes
 * only into the views kept in the holder.
 */
package mdis.kangur.userlist.viewhelper;

import android.content.Context;
import android.view.View;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.R;
import mdis.kangur.auctionslist.ListImagesDownloader;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.kern.KangurSystem;

public abstract class ListViewHelperBase implements ListViewHelper{
    protected Context mContext;

    protected ListViewHelperBase() {
        // The context is captured once per helper; subclasses inflate rows with it, and
        // initPriceView reads colours through it.
        mContext = KangurSystem.getContext();
    }

    /** заполняет данные по изображению */
    public void initImageView(Auction auction, ListImagesDownloader imagesDownloader,
                              ListViewHolder viewHolder, View todoView) {
        // Progress is started on every call, and only the branch with no picture stops it here.
        // The download branch hands the ListImageInfo to the downloader, and a ready thumbnail
        // goes through setImage.
        viewHolder.mListImageInfo.startProgress();
        if (auction.getThumb() == null) {
            if (auction.getThumbUrl() == null || auction.getThumbUrl().equals("")) {
                //если адрес рисунка отсутствует или пустой,
                //выводим системную картинку об отсутствии фотографии аукциона
                viewHolder.mListImageInfo.stopProgress();
                // Each branch writes mAuction and mTask because the holder is reused when rows are
                // recycled, so values from a previously shown auction must not stay.
                viewHolder.mListImageInfo.mAuction = null;
                viewHolder.mListImageInfo.mTask = null;
                viewHolder.mImageView.setImageResource(R.drawable.no_icon);
            } else {
                //запускаем загрузку фотографии
                viewHolder.mListImageInfo.mAuction = auction;
                // Only the download branch sets mAuction to the current auction; both other
                // branches set it to null.
                viewHolder.mListImageInfo.mTask = null;
                imagesDownloader.download(auction.getThumbUrl(), viewHolder.mListImageInfo);
            }
        } else { //иначе присваиваем изображению готовую картинку
            viewHolder.mListImageInfo.mTask = null;
            viewHolder.mListImageInfo.mAuction = null;
            viewHolder.mListImageInfo.setImage(auction.getThumb());
        }
    }

    /** заполняет данными из аукциона поле со стоимостью товара */
    public void initPriceView(Auction auction, ListImagesDownloader imagesDownloader,
                              ListViewHolder viewHolder, View todoView) {
        // Example: a TYPE_AUCTION_BUY_NOW auction matches both checks below and shows both prices.
        // TYPE_AUCTION shows only the current price and TYPE_BUY_NOW only the buy-now price. A
        // type in neither list leaves both fields empty.
        Long lAuctionType = auction.getType();

        //устанавливаем текущую цену в зависимости от типа аукциона
        if (lAuctionType == Auction.TYPE_AUCTION || lAuctionType == Auction.TYPE_AUCTION_BUY_NOW || lAuctionType == Auction.TYPE_AUCTION_MULTI) {
            // The colour is set on every call, so a recycled row never keeps the reserved-price
            // colour of an earlier auction.
            if (auction.isReservedPriceActive()) {
                viewHolder.mPriceView.setTextColor(mContext.getResources().getColor(R.color.clrReservedPriceActive));
            } else {
                viewHolder.mPriceView.setTextColor(mContext.getResources().getColor(R.color.PriceTextColor));
            }
            // ListUtil formats the price using the auction's country code.
            viewHolder.mPriceView.setText(ListUtil.getPrice(auction.getCurrentPrice(), auction.getCountry().intValue()));
        } else {
            viewHolder.mPriceView.setText("");
        }

        //устанавливаем цену выкупа в зависимости от типа аукциона
        if (lAuctionType == Auction.TYPE_BUY_NOW ||
                lAuctionType == Auction.TYPE_AUCTION_BUY_NOW ||
                lAuctionType == Auction.TYPE_BUY_NOW_MULTI) {
            // Buy-now types read getBuyNowPrice, which is formatted with the same country code.
            viewHolder.mBuyNowPriceView.
                    setText(ListUtil.getPrice(auction.getBuyNowPrice(), auction.getCountry().intValue()));
        } else {
            viewHolder.mBuyNowPriceView.setText("");
        }
    }

    /**
     * заполняет представление данными, общими для всех заменяемых элементов
     * @param auction аукцион, данные которого выводятся
     * @param viewHolder холдер для представления
     */
    public void initCommonView(Auction auction, ListImagesDownloader imagesDownloader,
                               ListViewHolder viewHolder, View todoView) {
        // The name and till-sold views are null-checked because findViewById yields null when a
        // layout lacks them. The bid count and date views have no check, so every layout used here
        // must contain them.
        if (viewHolder.mNameView != null) {
            viewHolder.mNameView.setText(auction.getName());
        }

        //обновляем количество ставок и оставшееся время аукциона
        viewHolder.mBidCountView.setText(ListUtil.getBidCount(auction));
        // This shows the time left; FutureListViewHelper overrides the method to show the start
        // time instead.
        viewHolder.mDateView.setText(ListUtil.getLeftTime(auction));

        if (viewHolder.mTillSoldInfoView != null) {
            // GONE, not INVISIBLE, so the row takes no space for the marker when the auction is
            // not till-sold.
            if (auction.isTillSold()) {
                viewHolder.mTillSoldInfoView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTillSoldInfoView.setVisibility(View.GONE);
            }
        }
    }
}

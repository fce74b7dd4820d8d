package mdis.kangur.userlist.viewhelper;

import android.widget.ImageView;
import android.widget.TextView;

import mdis.kangur.auctionslist.ListImageInfo;

/**
 * One holder per row, stored as its tag. Fields the helper never looks up stay null. The standard
 * helper leaves all four count fields null.
 */
public class ListViewHolder {
    public TextView mBuyNowPriceView;
    /**
     * TextView с текущей ценой
     */
    public TextView mPriceView;
    /**
     * количество просмотров
     */
    public TextView mViewsCount;
    /**
     * TextView со временем обновления данных аукциона
     */
    public TextView mUpdateTimeView;
    /**
     * TextView с временем аукциона
     */
    public TextView mDateView;
    /**
     * TextView с количеством ставок
     */
    public TextView mBidCountView;
    /**
     * TextView с названием лота для данной строки списка
     */
    public TextView mNameView;
    /**
     * ImageView с фотографией лота для данной строки списка
     */
    public ImageView mImageView;
    /**
     * информация о текущем рисунке строки
     */
    public ListImageInfo mListImageInfo;

    public TextView mStartQuantity;
    public TextView mSoldQuantity;
    public TextView mWatchersCount;

    public TextView mTillSoldInfoView;


}

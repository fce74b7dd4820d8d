/*
 * Feeds a ListView with three kinds of row: auction rows (type 0), a row showing the previous
 * page's range (type 1) and one showing the next page's range (type 2). A DCAdapterAuctionsList
 * supplies the index calculator, which turns list positions into row types, the item count and
 * indices into the AuctionsList, and it also decides which rows are enabled. getView dispatches on
 * the row type and reuses recycled views; auction rows also reuse a ViewHolder kept in the view's
 * tag. The prev and next rows hand their progress bars to fields that startProgress and
 * stopProgress toggle, and update() notifies the single registered observer.
 */
package mdis.bidsystem.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.R;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.kern.AuctionsList;
import mdis.kangur.kern.KangurSystem;

public class AuctionsListViewAdapter implements ListAdapter {
	private int mAuctionLayout = R.layout.tmpauctionlistitem;

	/**
	 * Rows are inflated with the context fetched once when the adapter is built, not with the
	 * parent's context.
	 */
	private Context mContext = KangurSystem.getContext();
	
	private AuctionsList mAuctionsList = null;
	/**
	 * Source of the index calculator and of per-row enabled state. It must be non-null before the
	 * list asks for count, types or views.
	 */
	DCAdapterAuctionsList mDCAAuctionsList = null;
	
	private DataSetObserver	mObserver = null;
	
	public AuctionsListViewAdapter(AuctionsList AList, DCAdapterAuctionsList DCAAList) {
		mAuctionsList = AList;
		mDCAAuctionsList = DCAAList;
	}

	/**
	 * Swaps the data without notifying anyone; call update() afterwards so the ListView reloads
	 * its rows.
	 */
	public void setAuctionList(AuctionsList AList) {
		mAuctionsList = AList;
	}
	
	/**
	 * Caches the child views of one auction row, stored as the row's tag, so a recycled row skips
	 * the findViewById lookups.
	 */
	public class ViewHolder {
		public TextView	mIndexView;
		public ImageView mImageView;
		public TextView	mNameView;
		public TextView	mBidCountView;
		public TextView	mUpdateTimeView;
		public TextView	mDateView;
		public TextView	mPriceView;
		public TextView	mBuyNowPriceView;
	}

	
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the ListView ask isEnabled for each position, and the list adapter
		// answers that.
		return false;
	}

	@Override
	public boolean isEnabled(int iPosition) {		
		return mDCAAuctionsList.isItemEnabled(iPosition);
	}

	@Override
	public int getCount() {
		return mDCAAuctionsList.getIndexCalculator().getItemsCount();
	}

	@Override
	public Object getItem(int position) {
		// A failure in the index lookup or the fetch is printed and yields null instead of
		// propagating.
		Auction auct = null;		
		try {			
			Integer Index = mDCAAuctionsList.getIndexCalculator().getIndex(position);
			auct = mAuctionsList.getAuction(Index);
		} catch (java.lang.Throwable e) {
			e.printStackTrace();
		}
		return auct;
	}

	@Override
	public long getItemId(int position) {
		// Falls back to id 0 when the lookup fails; otherwise it uses the auction's own ID, which
		// is what hasStableIds reports on.
		long lid = 0;
		try {
			Integer Index = mDCAAuctionsList.getIndexCalculator().getIndex(position);
			Auction auct = mAuctionsList.getAuction(Index);			
			lid = auct.getID();
		} catch (java.lang.Throwable e) {			
		}
		return lid;
	}

	@Override
	public int getItemViewType(int position) {
		return mDCAAuctionsList.getIndexCalculator().getItemType(position);
	}

	/**
	 * Binds an auction row. A convertView reaching here was built by this method for type 0, so
	 * its tag is a ViewHolder. A fresh row is inflated into a new LinearLayout wrapper and its
	 * children are cached.
	 */
	public View getView0(int position, View convertView, ViewGroup parent) {
		Integer Index = mDCAAuctionsList.getIndexCalculator().getIndex(position);			
		Integer indexPos = Index + 1;
		
		Auction auct;
		// If the auction cannot be fetched, the row is still returned, blanked and showing the
		// placeholder icon.
		try {
			auct = mAuctionsList.getAuction(Index);
		} catch (java.lang.Throwable e) {
			e.printStackTrace();
			auct = null;
		}
		
		LinearLayout todoView;
		ViewHolder	holderView;
		if (convertView == null) {
			todoView = new LinearLayout(mContext);
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi;
			vi = (LayoutInflater) mContext.getSystemService(inflater);			
			vi.inflate(mAuctionLayout, todoView, true);
			holderView = new ViewHolder();
			holderView.mImageView = (ImageView) todoView.findViewById(R.id.thumbImage);
			holderView.mNameView = (TextView) todoView.findViewById(R.id.name);
			holderView.mBidCountView = (TextView) todoView.findViewById(R.id.bidCount);
			holderView.mDateView = (TextView) todoView.findViewById(R.id.endTime);
			holderView.mUpdateTimeView = (TextView) todoView.findViewById(R.id.updateTime);
			holderView.mPriceView = (TextView) todoView.findViewById(R.id.priceValue);
			holderView.mBuyNowPriceView = (TextView) todoView.findViewById(R.id.buyNowPrice);
			todoView.setTag(holderView);
		} else {
			holderView = (ViewHolder)convertView.getTag();
			todoView = (LinearLayout)convertView;
		}

		// Recycled rows keep their old text and image, so every field is reset before the early
		// return.
		if(auct == null) {
			holderView.mImageView.setImageResource(R.drawable.no_icon);
			holderView.mNameView.setText("");
			holderView.mBidCountView.setText("");
			holderView.mUpdateTimeView.setText("");
			holderView.mDateView.setText("");
			holderView.mPriceView.setText("");
			holderView.mBuyNowPriceView.setText("");
			return todoView;
		}
								
		if(auct.getThumb() == null) {
			holderView.mImageView.setImageResource(R.drawable.no_icon);
		} else {
			holderView.mImageView.setImageBitmap(auct.getThumb());
		}
		holderView.mNameView.setText(auct.getName());
		holderView.mBidCountView.setText(ListUtil.getBidCount(auct));
		holderView.mUpdateTimeView.setText(ListUtil.getUpdateTimeShort(auct));
		holderView.mDateView.setText(ListUtil.getLeftTime(auct));
		Long lAuctionType = auct.getType();
		// The current price is shown only for the three bidding types. Its colour is set on every
		// bind because a recycled row may still carry the reserved-price colour.
		if(lAuctionType == Auction.TYPE_AUCTION || lAuctionType == Auction.TYPE_AUCTION_BUY_NOW || lAuctionType == Auction.TYPE_AUCTION_MULTI) {
			if(auct.isReservedPriceActive()) {
				holderView.mPriceView.setTextColor(mContext.getResources().getColor(R.color.clrReservedPriceActive));
			} else {
				holderView.mPriceView.setTextColor(mContext.getResources().getColor(R.color.PriceTextColor));				
			}
			holderView.mPriceView.setText(ListUtil.getPrice(auct.getCurrentPrice(), auct.getCountry().intValue()));
		} else {
			holderView.mPriceView.setTextColor(mContext.getResources().getColor(R.color.PriceTextColor));
			holderView.mPriceView.setText("");
		}
    	// The buy-now price is shown for buy-now types. TYPE_AUCTION_BUY_NOW passes both tests, so
    	// such a row shows both prices, each formatted with the auction's country code.
    	if(lAuctionType == Auction.TYPE_BUY_NOW || lAuctionType == Auction.TYPE_AUCTION_BUY_NOW || lAuctionType == Auction.TYPE_BUY_NOW_MULTI) {
    		holderView.mBuyNowPriceView.setText(ListUtil.getPrice(auct.getBuyNowPrice(), auct.getCountry().intValue()));
    	} else {
    		holderView.mBuyNowPriceView.setText("");
    	}
    	
		return todoView;
	}
	
	/**
	 * Binds the previous-page row with the offset range from the index calculator. No holder is
	 * used, so both labels are looked up again on every bind.
	 */
	public View getView1(int position, View convertView, ViewGroup parent) {
		Integer iStart = mDCAAuctionsList.getIndexCalculator().getOffsetPrevStart();
		Integer iEnd = mDCAAuctionsList.getIndexCalculator().getOffsetPrevEnd();
		
		LinearLayout todoView;
		if (convertView == null) {
			todoView = new LinearLayout(mContext);
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi;
			vi = (LayoutInflater) mContext.getSystemService(inflater);			
			vi.inflate(R.layout.auctionslistprev, todoView, true);
		} else {
			todoView = (LinearLayout)convertView;
		}

		TextView viewStart = (TextView) todoView.findViewById(R.id.prevFrom);
		TextView viewEnd = (TextView) todoView.findViewById(R.id.prevTo);
		viewStart.setText(iStart.toString());
		viewEnd.setText(iEnd.toString());
		// Keeps the bar of the most recently bound prev row for startProgress and stopProgress. It
		// stays null until such a row has been drawn.
		mProgressPrev = (ProgressBar) todoView.findViewById(R.id.ProgressBarPrev);
		return todoView;
	}

	public View getView2(int position, View convertView, ViewGroup parent) {
		// Binds the next-page row in the same way, using the next offsets and their own label ids.
		Integer iStart = mDCAAuctionsList.getIndexCalculator().getOffsetNextStart();
		Integer iEnd = mDCAAuctionsList.getIndexCalculator().getOffsetNextEnd();
		
		LinearLayout todoView;
		if (convertView == null) {
			todoView = new LinearLayout(mContext);
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi;
			vi = (LayoutInflater) mContext.getSystemService(inflater);
			vi.inflate(R.layout.auctionslistnext, todoView, true);
		} else {
			todoView = (LinearLayout)convertView;
		}

		TextView viewStart = (TextView) todoView.findViewById(R.id.nextFrom);
		TextView viewEnd = (TextView) todoView.findViewById(R.id.nextTo);
		viewStart.setText(iStart.toString());
		viewEnd.setText(iEnd.toString());
	
		// Remembers the next row's bar for the progress methods; later binds overwrite it.
		mProgressNext = (ProgressBar) todoView.findViewById(R.id.ProgressBarNext);
		return todoView;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rView = null;
		// The type must lie in 0 to 2 to match getViewTypeCount. The ListView recycles views per
		// type, and each builder casts convertView assuming its own layout.
		switch(getItemViewType(position)) {
		case 0:
			rView = getView0(position, convertView, parent);
			break;			
		case 1:		
			rView = getView1(position, convertView, parent);
			break;
		case 2:
			rView = getView2(position, convertView, parent);
			break;
		}
		return rView;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values the index calculator's getItemType can return.
		return 3;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		// Always false, even when getCount is 0.
		return false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Only one observer is held. A second registration replaces the first, and unregister
		// clears it whatever observer is passed.
		mObserver = observer;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObserver = null;
	}

	/**
	 * Call this after changing the list or the index calculator so the ListView re-queries count
	 * and views.
	 */
	public void update() {
		if(mObserver != null) {
			mObserver.onChanged();
		}
	}
	
	
	
	/****
	 * 		'Next' and 'Prev' buttons handling
	 */
	private ProgressBar		mProgressNext = null;
	private ProgressBar		mProgressPrev = null;

	/**
	 * Shows the spinner on the prev or next row. It does nothing if that row has not been bound
	 * yet.
	 */
	public void startProgress(DCAdapterAuctionsList.ChangeType type) {
		switch(type) {
		case PREV:
			if(mProgressPrev != null) {
				mProgressPrev.setVisibility(View.VISIBLE);
			}
			break;
		case NEXT:
			if(mProgressNext != null) {
				mProgressNext.setVisibility(View.VISIBLE);
			}
			break;			
		}		
	}

	/**
	 * INVISIBLE hides the bar but keeps its layout space, so the row height does not change.
	 */
	public void stopProgress(DCAdapterAuctionsList.ChangeType type) {
		switch(type) {
		case PREV:
			if(mProgressPrev != null) {
				mProgressPrev.setVisibility(View.INVISIBLE);
			}
			break;
		case NEXT:
			if(mProgressNext != null) {
				mProgressNext.setVisibility(View.INVISIBLE);
			}
			break;			
		}		
	}


}

/*
 * Adapts the bidders list held by a DCAdapterBiddersList to a ListView. Each row is inflated from
 * a layout that holds a name, an offer and a date, and a ViewHolder is cached in the row's tag.
 * Row count and bidder data come from the DCAdapterBiddersList on each call. One DataSetObserver
 * is kept, and update notifies it so that the list redraws.
 */
package mdis.kangur.bid;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import mdis.bidsystem2.bid.BidderInfo;
import mdis.kangur.R;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.kern.KangurSystem;

public class BiddersListViewAdapter implements ListAdapter{
	
	public class ViewHolder {
		public TextView mNameView;
		public TextView mBidderOffer;
		public TextView mBidDate;
	}
	private DCAdapterBiddersList mDCABiddersList;
	private Context mContext;
	private DataSetObserver mObserver;
	
	public BiddersListViewAdapter(DCAdapterBiddersList iDCABiddersList) {
		mContext = KangurSystem.getContext();
		mDCABiddersList = iDCABiddersList;
	}
	
	
	@Override
	public boolean areAllItemsEnabled() {
		// No row is enabled, so the list reports no rows as clickable or selectable.
		return false;
	}

	@Override
	public boolean isEnabled(int arg0) {
		return false;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getItemViewType(int arg0) {
		return 0;
	}
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	@Override
	public boolean isEmpty() {
		// Reports non-empty even when getCount is zero.
		return false;
	}
	@Override
	public int getCount() {
		return mDCABiddersList.getCount();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id, which is what hasStableIds promises.
		return arg0;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
	    LinearLayout todoView;
	    ViewHolder holder;
	    // A recycled row already carries its ViewHolder in its tag, so only new rows are inflated.
	    if (convertView == null) {
	        // needs to be inflated
	        todoView = new LinearLayout(mContext);
	        String inflater = Context.LAYOUT_INFLATER_SERVICE;
	        LayoutInflater vi;
	        vi = (LayoutInflater)mContext.getSystemService(inflater);
	        vi.inflate(R.layout.bidderslistitem, todoView, true);

	        // set up the ViewHolder
	        holder = new ViewHolder();
	        holder.mNameView = (TextView)todoView.findViewById(R.id.textBidderName);
	        holder.mBidderOffer = (TextView)todoView.findViewById(R.id.textBidderOffer);
	        holder.mBidDate = (TextView)todoView.findViewById(R.id.textBidDate);
	        
	        // store the holder with the view.
	        todoView.setTag(holder);

	    } else {
	        // just use the viewHolder
	        holder = (ViewHolder)convertView.getTag();
	        todoView = (LinearLayout)convertView;
	    }
	    
	    BidderInfo bidderInfo = mDCABiddersList.getBidder(position);
	    
		holder.mNameView.setText(bidderInfo.mUserName);
		holder.mBidderOffer.setText(ListUtil.getPrice(bidderInfo.mPrice, 0));
    	Time t = new Time();
    	// mOfferTime is multiplied by 1000 to get the milliseconds Time.set expects; the L suffix
    	// keeps the product in long arithmetic.
    	t.set(bidderInfo.mOfferTime * 1000L);
		// The pattern gives day.month.year hours:minutes:seconds, with dots between the date
		// parts.
		holder.mBidDate.setText(t.format("%d.%m.%Y %H:%M:%S"));
	    
	    return todoView;
	}


	@Override
	public void registerDataSetObserver(DataSetObserver arg0) {
		// Only one observer is kept; registering another replaces it, and unregister clears it
		// whatever is passed.
		mObserver = arg0;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver arg0) {
		mObserver = null;
	}


	public void update() {
		if(mObserver != null)
			mObserver.onChanged();
	}

}

/*
 * Adapts a DynamicAuctionsList for a ListView. init installs a DynamicAuctionsListViewAdapter,
 * which is created with this object, and registers this object for item clicks. getItemsCount,
 * getItemType and getAuction describe the rows: data rows first, then one status row for progress,
 * error or the end of the list. Reading a row near the end starts the next page load. A click
 * retries after an error, returns the auction as the activity result when a widget id is set, or
 * opens it in NewAuctionActivity with its position for later removal.
 */
package mdis.kangur.auctionslist;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.ui.NewAuctionActivity;

public class DCAdapterDynamicAuctionsList implements 
	OnItemClickListener, OnItemLongClickListener {
	
	public DynamicAuctionsList getAuctionsList() {
		return mAuctionsList;
	}

	protected DynamicAuctionsList mAuctionsList;
	protected DynamicAuctionsListViewAdapter mViewAdapter;
	protected Activity mActivity;
	protected ListView mListView;
	/**
	 * Zero means normal browsing. Any other value makes a data-row click return the auction under
	 * this widget id and finish the activity.
	 */
	private Integer mAppWidgetId = 0;
	protected Bundle mSavedState; 
	
	
	/**
	 * Returned for every row by isItemEnabled; nothing here changes it.
	 */
	protected Boolean mEnabled = true;
	
	
	public DCAdapterDynamicAuctionsList(DynamicAuctionsList auctionsList) {
		mAuctionsList = auctionsList;
		mViewAdapter = new DynamicAuctionsListViewAdapter(this);
	}
	
	/**
	 * Must be called before the list is shown. Until then mActivity and mListView are null.
	 */
	public void init(ListView listView, Activity activity, Integer iAppWidgetId) {
		mListView = listView;
		mActivity = activity; 
		mAppWidgetId = iAppWidgetId;
		mListView.setAdapter(mViewAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);	
	}
	
	public Auction getAuction(Integer iPosition) {
		// start loading next part when close to the end of loaded items
		if (iPosition + 5 >= mAuctionsList.getSize()) {
			if ((mAuctionsList.getSize() < mAuctionsList.getTotalSize())
					&& (mAuctionsList.getState() != DynamicAuctionsList.STATE_CANCELED) 
					&& (mAuctionsList.getState() != DynamicAuctionsList.STATE_ERROR)
					&& (mAuctionsList.getState() != DynamicAuctionsList.STATE_LOADING)
					&& mAuctionsList.isLoadNeeded()) {
				mAuctionsList.load();
			}
		}
		return mAuctionsList.getAuction(iPosition);
	}
	
	public Integer getItemsCount() {
		Integer iResult = 0;
		// A cancelled list shows no rows, and initing shows a single progress row. Loading, max
		// size, error and a pending load add one status row after the data.
		if (mAuctionsList.getState() == DynamicAuctionsList.STATE_CANCELED) {
			iResult = 0;
		} else if (mAuctionsList.getState() == DynamicAuctionsList.STATE_INITING) {
			iResult = 1;
		} else if (mAuctionsList.getState() == DynamicAuctionsList.STATE_LOADING) {
			// for progress bar 
			iResult = mAuctionsList.getSize() + 1; 
		} else if (mAuctionsList.getState() == DynamicAuctionsList.STATE_MAX_SIZE) {
			iResult = mAuctionsList.getSize() + 1;
		} else if (mAuctionsList.getState() == DynamicAuctionsList.STATE_ERROR) {
			iResult = mAuctionsList.getSize() + 1;
		} else if (mAuctionsList.isLoadNeeded()) {
			iResult = mAuctionsList.getSize() + 1;
		} else {
			iResult = mAuctionsList.getSize();
		}
		return iResult;
	}
	
	public Integer getItemType(Integer iPosition) {
		Integer iResult = 0;
		// Type codes are 2 for the progress row while initing and 0 for data rows. Past the data
		// they are 4 for max size, 3 for error, and 1 otherwise. These must stay in step with
		// getItemsCount.
		if ((iPosition == 0) && (mAuctionsList.getState() == DynamicAuctionsList.STATE_INITING)) {
			iResult = 2;
		} else if (iPosition < mAuctionsList.getSize()) {
			// should be data elements
			iResult = 0;
		} else {
			if (mAuctionsList.getState() == DynamicAuctionsList.STATE_MAX_SIZE) {
				iResult = 4;
			} else if (mAuctionsList.getState() == DynamicAuctionsList.STATE_ERROR) {
				iResult = 3;
			} else {
				iResult = 1;
			}
		}
		return iResult;
	}
	
	//**************************************************************************************************
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int iPosition, long id) {
		// Long clicks are consumed and do nothing.
		return true;
	}

	//**************************************************************************************************
	@Override
	// iPosition is position of item selected
	public void onItemClick(AdapterView<?> parent, View view, int iPosition, long id) {

		Intent intent = null;
		Integer iType = getItemType(iPosition);
		// The error row retries the failed task and redraws the list.
		if (iType == 3) {
			mAuctionsList.retry();
			this.forceUpdate();
		} else if (mAppWidgetId != 0 && iType == 0) {
			Auction auction = mAuctionsList.getAuction(iPosition);
			// The cached thumbnail is attached so the bitmap goes with the auction put in the
			// extras.
			if (auction.getThumbUrl() != null) {
				Bitmap bmp = mViewAdapter.getBitmap(auction.getThumbUrl());
				auction.setThumb(bmp);
			}

			// return result to the activity
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
			resultValue.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", auction.getID());
			resultValue.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION", auction);
			// The widget id and auction are returned with RESULT_OK, and the picking activity
			// closes.
			mActivity.setResult(Activity.RESULT_OK, resultValue);
			mActivity.finish();
			
		} else if (iType == 0) {
			Auction auction = mAuctionsList.getAuction(iPosition);
			if (auction.getThumbUrl() != null) {
				Bitmap bmp = mViewAdapter.getBitmap(auction.getThumbUrl());
				auction.setThumb(bmp);
			}
			intent = new Intent(mActivity, NewAuctionActivity.class);
			intent.setAction("mdis.kangur.AuctionActivity.DYNAMIC_AUCTION_SHOW");
			intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION", auction);
			// The position returns in the result, so the owning list can remove that row when the
			// auction is reported removed.
			intent.putExtra(DynamicAuctionsList.EXTRA_POSITION, iPosition);
			intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", mAuctionsList.getListType().toString());
			mActivity.startActivityForResult(intent, 0);
		}
	}
	
	public void forceUpdate() {
		mViewAdapter.update();
	}

	public Boolean isItemEnabled(Integer iPosition) {
		return mEnabled;
	}
}

/*
 * Binds a ListView to a bidders list through a BiddersListViewAdapter and serves as that adapter's
 * data source. init must run first, because it creates the list and the adapter that the other
 * methods use. Item click and long-click handlers are registered but do nothing.
 */
package mdis.kangur.bid;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import mdis.bidsystem2.bid.BidderInfo;
import mdis.bidsystem2.bid.BiddersList;
import mdis.kangur.tasks.ITaskUIConnetcor;

public class DCAdapterBiddersList implements AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener {

	private BiddersList mBiddersList;

	protected Activity mActivity;
	private BiddersListViewAdapter mViewAdapter;
	private ListView mListView;
	private ITaskUIConnetcor mUIConnetcor;
	public void init(ListView iListView, Activity iActivity, ITaskUIConnetcor iUIConnetcor)
	{
		mBiddersList = new BiddersList();
		mViewAdapter = new BiddersListViewAdapter(this);
		mListView = iListView;
		mActivity = iActivity;
		mUIConnetcor = iUIConnetcor;
		mListView.setAdapter(mViewAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
	}

	/**
	 * Only swaps the data; the view redraws after update is called.
	 */
	public void setBiddersList(BiddersList iBiddersList) {
		mBiddersList = iBiddersList;
	}

	public void update() {
		mViewAdapter.update();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> iAdapterView, View arg1,
			int arg2, long arg3) {

		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> iParent, View iArg1, int iPosition,
			long iArg3){
	}

	public BidderInfo getBidder(Integer iIndex) {
		return mBiddersList.getBidder(iIndex);
	}

	public Integer getCount()
	{
		return mBiddersList.getSize();
	}
}

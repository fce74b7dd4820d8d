/*
 * Shows one user auction list, chosen by a category id, inside a host activity that must implement
 * IUserListDataHolder and supply the shared IUserListDataManager. The fragment registers itself as
 * a data observer in onCreate, asks for a load while the category is NOT_INITED, and redraws
 * through updateView when the manager reports an update. updateView switches a ViewAnimator
 * between a waiting page and the list, and builds the inner adapter the first time data is ready.
 * The adapter reads rows straight from the manager on each call and picks a row layout from the
 * item type. Tapping an auction opens NewAuctionActivity with the auction and a list type derived
 * from the category id.
 */
package mdis.kangur.userlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctionslist.ListImageInfo;
import mdis.kangur.auctionslist.ListImagesDownloader;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.ui.NewAuctionActivity;
import mdis.kangur.userlist.viewhelper.ListViewHelper;
import mdis.kangur.userlist.viewhelper.ListViewHelperFactory;

public class UserListFragment extends ListFragment implements IUserListDataObserver, OnItemLongClickListener{
	/**
	 * True only between onViewCreated and onDestroyView, so updateView never looks up views that
	 * do not exist.
	 */
	protected Boolean							mIsView = false;
	/**
	 * Created lazily by updateView once data leaves NOT_INITED, and reused afterwards.
	 */
	protected DynamicAuctionsListViewAdapter2	mAdapter;
	protected IUserListDataHolder				mHolder;
	protected IUserListDataManager				mDataManager;
	protected Integer							mCatId;
	protected String							mCatPath = "";
	
	/**
	 * Arguments are read back in onCreate, so they survive re-creation of the fragment.
	 */
	public static UserListFragment newInstance(Integer catId, String catPath) {
		UserListFragment f = new UserListFragment();

		Bundle args = new Bundle();
		args.putInt("catId", catId);
		args.putString("catPath", catPath);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement IUserListDataHolder; mDataManager has to be set here, before
			// onCreate registers with it.
			mHolder = (IUserListDataHolder) activity;
			mDataManager = mHolder.getAuctionsListDataManager();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tells the host which category is now visible each time the fragment resumes.
		mHolder.onAuctionsListShown(mCatId, mCatPath);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing catId falls back to 0.
		mCatId = getArguments().getInt("catId", 0);
		mCatPath = getArguments().getString("catPath");
		// Registration comes before the load request, so the state change caused by updateData
		// already reaches this fragment.
		mDataManager.registerObserver(this);
		
		if (mDataManager.getDataState(mCatId) == DataState.NOT_INITED)
			mDataManager.updateData(mCatId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_user_list, null);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mIsView = true;
		// Long presses on the list are routed to onItemLongClick.
		ListView listView = (ListView) getView().findViewById(android.R.id.list);
		listView.setOnItemLongClickListener(this);
		// mIsView must be set first, or updateView would return at once.
		updateView();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mIsView = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering first means the unload below no longer calls back into this fragment.
		mDataManager.unregisterObserver(this);
		mDataManager.unloadData(mCatId);
	}

	/**
	 * Handles three cases. NOT_INITED shows child 0 and hides the action text; INITED or ERROR
	 * shows child 1 with the list; any other state leaves the screen as it is.
	 */
	public void updateView() {
		if (!mIsView)
			return;
		if (mDataManager.getDataState(mCatId) == DataState.NOT_INITED) {
			ViewAnimator view = (ViewAnimator) getView().findViewById(
					R.id.viewSwitcher20_ref);
			view.setDisplayedChild(0);
			setSearchingTitle();
			updateTitle();
		} else if (mDataManager.getDataState(mCatId) == DataState.INITED
				|| mDataManager.getDataState(mCatId) == DataState.ERROR) {
			ViewAnimator view = (ViewAnimator) getView().findViewById(
					R.id.viewSwitcher20_ref);
			view.setDisplayedChild(1);
			updateTitle();
			if (mAdapter == null) {
				mAdapter = new DynamicAuctionsListViewAdapter2();
				setListAdapter(mAdapter);
			} else
				mAdapter.update();
		}
	}

	/**
	 * For example catId 0 gives the main category string and catId 2 gives mCatPath; updateTitle
	 * does not use this method.
	 */
	public String getTitle() {
		String title = "";
		if (mCatId != 0)
			title += mCatPath;
		else
			title += KangurSystem.getContext().getString(
					R.string.stringMainCategory);
		return title;
	}

	public void updateTitle() {
		setTitle(mCatPath);
	}

	public void setSearchingTitle() {
		setActionTitle("");
	}

	public void setErrorTitle() {
		
	}
	
	
	/**
	 * An empty title hides the view, so the watch tabs, whose catPath is "", show no title line.
	 */
	public void setTitle(CharSequence title) {
		TextView t = (TextView) getView().findViewById(R.id.textTitle);
		if (t != null) {
			if (title.length() > 0) {
				t.setText(title);
				t.setVisibility(View.VISIBLE);
			} else {
				t.setText("");
				t.setVisibility(View.GONE);
			}
		}
	}

	public void setActionTitle(CharSequence title) {
		TextView t = (TextView) getView().findViewById(R.id.textAction);
		if (t != null) {
			if (title.length() > 0) {
				t.setText(title);
				t.setVisibility(View.VISIBLE);
			} else {
				t.setText("");
				t.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The type is read from the same data the adapter draws from, so it matches the row that
		// was tapped.
		final Integer itemType = mDataManager.getAuctionsListData(mCatId).getItemType(position);
		// type 3 is the error footer, type 0 an auction item
		if (itemType == 3)
			mDataManager.retryLoad(mCatId);
		else if (itemType == 0) {
			Auction auction = mDataManager.getAuctionsListData(mCatId).getAuction(position);
			// Copies the cached thumbnail into the auction before it goes into the intent; only
			// the cache is read, nothing is downloaded.
			if(auction.getThumbUrl() != null) {
				Bitmap bitmap = mAdapter.getBitmap(auction.getThumbUrl());
				auction.setThumb(bitmap);
			}
			
			final Intent intent = new Intent(this.getActivity(), NewAuctionActivity.class);
			intent.setAction("mdis.kangur.AuctionActivity.DYNAMIC_AUCTION_SHOW");
			intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION", auction);
			intent.putExtra("mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION", position);
			// Category ids map to list types: 0 WATCH, 1 WATCH_CL, 2 SELL, 3 SOLD, 4 NOT_SOLD, 5
			// BID, 6 WON, 7 NOT_WON, 8 FUTURE. Any other id adds no list type extra.
			if(mCatId == 0)
				intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.WATCH.toString());
			else if(mCatId == 1)
				intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.WATCH_CL.toString());
			else if(mCatId == 2)
				intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.SELL.toString());
			else if(mCatId == 3)
				intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.SOLD.toString());
			else if(mCatId == 4)
				intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.NOT_SOLD.toString());
			else if(mCatId == 5)
				intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.BID.toString());
			else if(mCatId == 6)
				intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.WON.toString());
			else if(mCatId ==7)
				intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.NOT_WON.toString());
			else if(mCatId ==8)
				intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.FUTURE.toString());
			// Started on the activity, so the result arrives in the host's onActivityResult with
			// request code 0.
			getActivity().startActivityForResult(intent, 0);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Returning true consumes the long press, so it triggers nothing else.
		return true;
	}

	/**
	 * Holds no rows of its own; every call asks mDataManager for the data of mCatId.
	 */
	class DynamicAuctionsListViewAdapter2 implements ListAdapter {
		class ViewHolder {
			public ImageView mImageView;
			public ListImageInfo mListImageInfo;
			public TextView mBidCountView;
			public TextView mNameView;
			public TextView mPriceView;
			public TextView mBuyNowPriceView;
			public TextView mUpdateTimeView;
			public TextView mIndexView;
			public TextView mDateView;
		}

		private DataSetObserver mObserver = null;
		private int mAuctionLayout = R.layout.tmpauctionlistitem;
		private Context mContext;
		private ListViewHelper			mListViewHelper;
		private ListImagesDownloader	mImagesDownloader;

		public DynamicAuctionsListViewAdapter2() {
			super();
			mContext = KangurSystem.getContext();
			mListViewHelper = ListViewHelperFactory.getViewHelper(mCatId);
			// The downloader is bound to the list object present when the adapter is built.
			mImagesDownloader = new ListImagesDownloader(mDataManager
					.getAuctionsListData(mCatId).getAuctionsList());
		}
		
		public Bitmap getBitmap(String url) {
			return mImagesDownloader.getBitmapFromCache(url);
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Returns false even though isEnabled accepts every position, so the ListView asks row
			// by row and all rows can be clicked.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public int getCount() {
			return mDataManager.getAuctionsListData(mCatId).getItemsCount();
		}

		@Override
		public Object getItem(int position) {
			return mDataManager.getAuctionsListData(mCatId).getAuction(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			// Item types must stay within 0 to 4, the range getViewTypeCount declares.
			return mDataManager.getAuctionsListData(mCatId).getItemType(position);
		}

		public View getView0(int position, View convertView, ViewGroup parent) {
			Auction auction = null;
			// If fetching the auction fails, the error is only logged and the helper receives a
			// null auction.
			try {
				auction = mDataManager.getAuctionsListData(mCatId).getAuction(
						position);
			} catch (Throwable e) {
				e.printStackTrace();
				Log.d("Kangur", "null pointer");
			}
			return mListViewHelper.getView(auction, mImagesDownloader, position, convertView, parent);
		}

		public View getView1(int position, View convertView, ViewGroup parent) {
			LinearLayout todoView;
			// A recycled view can be cast safely, because the ListView only passes back views of
			// the same type; 1 is loading, 2 init, 3 error and 4 limit.
			if (convertView == null) {
				todoView = new LinearLayout(mContext);
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater li = (LayoutInflater) mContext
						.getSystemService(inflater);
				// Each of these views wraps its layout in a new LinearLayout so it can be reused
				// as is.
				li.inflate(R.layout.auctionslistload, todoView, true);
			} else
				todoView = (LinearLayout) convertView;
			return todoView;
		}

		public View getView2(int position, View convertView, ViewGroup parent) {
			LinearLayout todoView;
			if (convertView == null) {
				todoView = new LinearLayout(mContext);
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater li = (LayoutInflater) mContext
						.getSystemService(inflater);
				li.inflate(R.layout.auctionslistinit, todoView, true);
			} else
				todoView = (LinearLayout) convertView;
			return todoView;
		}

		public View getView3(int position, View convertView, ViewGroup parent) {
			LinearLayout todoView;
			if (convertView == null) {
				todoView = new LinearLayout(mContext);
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater li = (LayoutInflater) mContext
						.getSystemService(inflater);
				li.inflate(R.layout.auctionslisterror, todoView, true);
			} else
				todoView = (LinearLayout) convertView;
			return todoView;
		}

		public View getView4(int position, View convertView, ViewGroup parent) {
			LinearLayout todoView;
			if (convertView == null) {
				todoView = new LinearLayout(mContext);
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater li = (LayoutInflater) mContext
						.getSystemService(inflater);
				li.inflate(R.layout.auctionslistlimit, todoView, true);
			} else
				todoView = (LinearLayout) convertView;
			return todoView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			Integer itemType = getItemViewType(position);
			// Any type outside 0 to 4 falls through and returns null.
			switch (itemType) {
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
			return 5;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isEmpty() {
			// Always false, so the list never switches to an empty view, even with no items.
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Holds one observer only; another registration replaces it.
			mObserver = observer;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// Clears the observer whatever argument is passed.
			mObserver = null;
		}

		public void update() {
			if (mObserver != null)
				mObserver.onChanged();
		}
	}

	@Override
	public void onDataStateChanged() {
		// Only requests a reload when the state drops back to NOT_INITED; redrawing happens in
		// onDataUpdateStateChanged.
		if (mDataManager.getDataState(mCatId) == DataState.NOT_INITED)
			mDataManager.updateData(mCatId);
	}

	@Override
	public void onDataUpdateStateChanged() {
		updateView();
	}

	@Override
	public Integer getObservedCategoryId() {
		// UserListObserversManager uses this id to decide which events reach this fragment.
		return mCatId;
	}
}

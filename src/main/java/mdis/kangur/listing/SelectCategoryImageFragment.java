/*
 * Shows one category's auctions as a grid of thumbnails so the user can pick a cached image, pick
 * no image, or cancel. The hosting activity supplies the data manager. The fragment registers as
 * an observer in onCreate, asks for a load while the category is NOT_INITED, and unregisters and
 * unloads the data in onDestroy. Update callbacks drive updateView, which switches the
 * ViewAnimator between a searching child and the grid. updateView builds the adapter once per view
 * and after that only notifies it. The inner adapter maps item types 0–4 to row layouts and
 * fetches thumbnails through a ListImagesDownloader.
 */
package mdis.kangur.listing;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctionslist.ListImageInfo;
import mdis.kangur.auctionslist.ListImagesDownloader;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.labels.ListLabelManager;

public class SelectCategoryImageFragment extends Fragment implements
		IAuctionsListingDataObserver {

	/**
	 * catId is unboxed by putInt, so a null catId throws NullPointerException here. The arguments
	 * Bundle survives fragment recreation, and onCreate reads both values back from it.
	 */
	public static SelectCategoryImageFragment newInstance(Integer catId, String catPath) {
		SelectCategoryImageFragment f = new SelectCategoryImageFragment();

		Bundle args = new Bundle();
		args.putInt("catId", catId);
		args.putString("catPath", catPath);
		f.setArguments(args);

		return f;
	}

	/**
	 * True only between onViewCreated and onDestroyView; updateView does nothing while it is
	 * false, because getView() would be null then.
	 */
	protected Boolean mIsView = false;
	protected String mCatPath = "";
	protected IAuctionsListingDataHolder mHolder;
	protected IAuctionsListingDataManager mDataManager;
	protected Integer mCatId;
	protected DynamicAuctionsListViewAdapter2 mAdapter;
	protected ListLabelManager mLabelsManager = new ListLabelManager();
	
	/**
	 * Must complete before onCreate, which already uses mDataManager. A host that is not an
	 * IAuctionsListingDataHolder makes attach fail with a ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mHolder = (IAuctionsListingDataHolder) activity;
			mDataManager = mHolder.getAuctionsListDataManager();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the host hears about the shown category again after returning
		// from another screen.
		mHolder.onAuctionsListShown(mCatId, mCatPath);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);		
		// A missing catId defaults to 0, which getTitle treats as the main category.
		mCatId = getArguments().getInt("catId", 0);
		mCatPath = getArguments().getString("catPath");
		// Registering before the load request means no state callback caused by updateData is
		// missed. If the data is already loaded or loading, nothing is requested and the existing
		// data is reused.
		mDataManager.registerObserver(this);
		if (mDataManager.getDataState(mCatId) == DataState.NOT_INITED){
			mDataManager.updateData(mCatId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.select_category_image_fragment_view, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set before updateView so the first render is not skipped.
		mIsView = true;
		TextView buttonCancel = (TextView) getView().findViewById(R.id.buttonCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHolder.onAuctionImageCancel();
			}
		});
		TextView buttonSaveFilter = (TextView) getView().findViewById(R.id.buttonNoImage);
		buttonSaveFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null bitmap tells the host that no image was chosen.
				mHolder.onAuctionImageSelected(null);
			}
		});
		
		// Data may already be loaded when the view appears, so the current state is rendered at
		// once instead of waiting for a callback.
		updateView();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mIsView = false;
		// Dropping the adapter makes the next view build a new one and attach it to its own
		// GridView.
		mAdapter = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mDataManager.unregisterObserver(this);
		// Unregistering first stops callbacks from reaching this fragment while its category data
		// is being unloaded.
		mDataManager.unloadData(mCatId);
	}

	/**
	 * NOT_INITED shows child 0 with the plain title. INITED or ERROR shows child 1, the grid, with
	 * a title that includes the count. Any other state leaves the display as it was.
	 */
	public void updateView(){
		if (mIsView) {
			if (mDataManager.getDataState(mCatId) == DataState.NOT_INITED) {
				ViewAnimator viewAnimator = (ViewAnimator) getView().findViewById(R.id.viewSwitcher20);
				int iViewChild = 0;
				viewAnimator.setDisplayedChild(iViewChild);
				setSearchingTitle();
			} else if (mDataManager.getDataState(mCatId) == DataState.INITED|| mDataManager.getDataState(mCatId) == DataState.ERROR) {
				ViewAnimator viewAnimator = (ViewAnimator) getView().findViewById(R.id.viewSwitcher20);
				int iViewChild = 1;
				viewAnimator.setDisplayedChild(iViewChild);			
				updateTitle();
				// The adapter is created once per fragment view. Later updates only notify its observer
				// so the grid rebinds.
				if (mAdapter == null) {
					mAdapter = new DynamicAuctionsListViewAdapter2();
					GridView view = (GridView) getView().findViewById(R.id.gridSelectImage);
					view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {
							// Type 3 is the error row (image_list_error), and clicking it retries
							// the load. Type 0 is an auction, which is returned only if its
							// thumbnail is already in the downloader cache; otherwise the click
							// has no effect.
							Integer itemType = mDataManager.getAuctionsListData(mCatId).getItemType(position);
							if (itemType == 3){
								mDataManager.retryLoad(mCatId);
							} else if (itemType == 0){
								Auction auction = mDataManager.getAuctionsListData(mCatId).getAuction(position);
								if (auction.getThumbUrl()!=null){
									Bitmap bitmap = mAdapter.getBitmap(auction.getThumbUrl());									
									if (bitmap!=null){
										mHolder.onAuctionImageSelected(bitmap);
									}
								}
								
							}
						}
					});
					view.setAdapter(mAdapter);
				} else {
					mAdapter.update();
				}
			}
		}
	}
	
	public String getTitle() {
		String title = "";
		// catId 0 means the root category, which is titled with a string resource instead of the
		// path.
		if (mCatId != 0) {
			title += mCatPath;
		} else {
			title += KangurSystem.getContext().getString(R.string.stringMainCategory);
		}
		return title;
	}

	public void updateTitle() {
		Integer count = mDataManager.getAuctionsListData(mCatId).getTotalItemsCount();
		// For example, path "Books" with 12 items in total gives the title "Books (12)". The
		// action line is hidden.
		setTitle(getTitle() + " (" + count.toString() + ")");
		setActionTitle("");
	}

	public void setSearchingTitle() {
		String title = "";
		setTitle(getTitle());
		setActionTitle(title);
	}

	/**
	 * Produces the same title text as getTitle, without any count.
	 */
	public void setErrorTitle() {
		String title = "";
		if (mCatId != 0) {
			title += mCatPath;
		} else {
			title = KangurSystem.getContext().getString(R.string.stringMainCategory);
		}
		setTitle(title);
		setActionTitle("");
	}

	/**
	 * An empty title hides the TextView (GONE) instead of leaving a blank line. This requires a
	 * live view, because getView() is dereferenced directly.
	 */
	public void setTitle(CharSequence title) {

		View root = getView();
		TextView t = (TextView) root.findViewById(R.id.textTitle);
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
		View root = getView();
		TextView t = (TextView) root.findViewById(R.id.textAction);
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
	public void onDataStateChanged() {
		// Whenever the category's state falls back to NOT_INITED, loading is requested again, so
		// the grid refills without user action.
		if (mDataManager.getDataState(mCatId) == DataState.NOT_INITED) {
			mDataManager.updateData(mCatId);
		}
	}
	
	
	@Override
	public void onDataUpdateStateChanged() {
		updateView();
	}

	@Override
	public Integer getObservedCategoryId() {
		return mCatId;
	}

	/**
	 * Every count, item and type lookup goes to the data manager on each call, so the grid always
	 * reflects the current data. Only one DataSetObserver is held at a time.
	 */
	class DynamicAuctionsListViewAdapter2 implements ListAdapter {

		private int mAuctionLayout = R.layout.select_image_item_view;
		private Context mContext = KangurSystem.getContext();
		private DataSetObserver mObserver = null;
		private ListImagesDownloader mImagesDownloader;
		
		public DynamicAuctionsListViewAdapter2() {
			// The downloader is bound to the auction list that exists when the adapter is created.
			mImagesDownloader = new ListImagesDownloader(mDataManager.getAuctionsListData(mCatId).getAuctionsList());
		}

		public Bitmap getBitmap(String url){
			// Only a cache lookup: it returns whatever the downloader has stored for this url, and
			// starts no download.
			return mImagesDownloader.getBitmapFromCache(url);
		}
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int iPosition) {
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
			// Every id is 0, which matches hasStableIds returning false.
			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			return mDataManager.getAuctionsListData(mCatId).getItemType(position);
		}

		/**
		 * Recycles rows through the ViewHolder tag. A thumbnail already in memory is shown
		 * directly, an auction without a url gets no_icon, and otherwise a download is started
		 * into the holder's ListImageInfo. mTask and mAuction are reset in every branch so a
		 * recycled row does not keep its previous download target.
		 */
		public View getView0(int position, View convertView, ViewGroup parent) {
			Auction auction = null;
			Integer iPos = position;
			try {
				auction = mDataManager.getAuctionsListData(mCatId).getAuction(iPos);
			} catch (Throwable e) {
				e.printStackTrace();
				Log.d("Kangur", "null pointer");
			}
			LinearLayout todoView;
			ViewHolder holder;
			if (convertView == null) {
				todoView = new LinearLayout(mContext);
				String infService = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi = (LayoutInflater) mContext.getSystemService(infService);
				vi.inflate(mAuctionLayout, todoView, true);
				holder = new ViewHolder();
				holder.mImageView = (ImageView) todoView.findViewById(R.id.thumbImage);
				holder.mListImageInfo = new ListImageInfo();
				holder.mListImageInfo.mProgressBar = (ProgressBar) todoView.findViewById(R.id.TmpProgressBar);
				holder.mListImageInfo.mImageView = holder.mImageView;
				holder.mListImageInfo.mViewAnimator = (ViewAnimator) todoView.findViewById(R.id.loadAnimation);
				todoView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
				todoView = (LinearLayout) convertView;
			}
			// Progress starts first; the no-url branch stops it, setImage shows the thumbnail, and
			// the download branch leaves it running.
			holder.mListImageInfo.startProgress();
			if (auction.getThumb() == null) {
				if ((auction.getThumbUrl() == null) || auction.getThumbUrl().equals("")) {
					holder.mListImageInfo.stopProgress();
					holder.mListImageInfo.mAuction = null;
					holder.mListImageInfo.mTask = null;
					holder.mImageView.setImageResource(R.drawable.no_icon);
				} else {
					holder.mListImageInfo.mAuction = auction;
					holder.mListImageInfo.mTask = null;
					mImagesDownloader.download(auction.getThumbUrl(), holder.mListImageInfo);
				}

			} else {
				holder.mListImageInfo.mTask = null;
				holder.mListImageInfo.mAuction = null;
				holder.mListImageInfo.setImage(auction.getThumb());
			}
			return todoView;
		}

		/**
		 * Types 1 and 2 both inflate image_list_init, and their views are recycled as they are.
		 */
		public View getView1(int position, View convertView, ViewGroup parent) {
			LinearLayout todoView;
			if (convertView == null) {
				todoView = new LinearLayout(mContext);
				String infService = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi = (LayoutInflater) mContext.getSystemService(infService);
				vi.inflate(R.layout.image_list_init, todoView, true);
			} else {
				todoView = (LinearLayout) convertView;
			}
			return todoView;
		}

		public View getView2(int position, View convertView, ViewGroup parent) {
			LinearLayout todoView;
			if (convertView == null) {
				todoView = new LinearLayout(mContext);
				String infService = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi = (LayoutInflater) mContext.getSystemService(infService);
				vi.inflate(R.layout.image_list_init, todoView, true);
			} else {
				todoView = (LinearLayout) convertView;
			}
			return todoView;
		}

		/**
		 * Error row; clicking it triggers retryLoad in the grid's click handler.
		 */
		public View getView3(int position, View convertView, ViewGroup parent) {
			LinearLayout todoView;
			if (convertView == null) {
				todoView = new LinearLayout(mContext);
				String infService = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi = (LayoutInflater) mContext.getSystemService(infService);
				vi.inflate(R.layout.image_list_error, todoView, true);
			} else {
				todoView = (LinearLayout) convertView;
			}
			return todoView;
		}

		/**
		 * Row for type 4, built from the auctionslistlimit layout.
		 */
		public View getView4(int position, View convertView, ViewGroup parent) {
			LinearLayout todoView;
			if (convertView == null) {
				todoView = new LinearLayout(mContext);
				String infService = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi = (LayoutInflater) mContext.getSystemService(infService);
				vi.inflate(R.layout.auctionslistlimit, todoView, true);
			} else {
				todoView = (LinearLayout) convertView;
			}
			return todoView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view0 = null;
			Integer iType = getItemViewType(position);
			// Types must stay within 0–4, the range declared by getViewTypeCount; any other value
			// leaves view0 null.
			switch (iType) {
			case 0:
				view0 = getView0(position, convertView, parent);
				break;
			case 1:
				view0 = getView1(position, convertView, parent);
				break;
			case 2:
				view0 = getView2(position, convertView, parent);
				break;
			case 3:
				view0 = getView3(position, convertView, parent);
				break;
			case 4:
				view0 = getView4(position, convertView, parent);
				break;
			}
			return view0;
		}

		class ViewHolder {
			public ImageView mImageView;
			public ListImageInfo mListImageInfo;
		}

		@Override
		public int getViewTypeCount() {
			// Five types (0–4) let the GridView recycle each row only into a row of the same kind.
			return 5;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Keeps only the latest observer. unregisterDataSetObserver clears it whatever
			// argument it gets.
			mObserver = observer;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mObserver = null;
		}

		/**
		 * onChanged makes the grid re-query the count and rebind the visible rows. Nothing happens
		 * before the grid has registered an observer.
		 */
		public void update(){
			if (mObserver!=null){
				mObserver.onChanged();
			}
		}
	}

}

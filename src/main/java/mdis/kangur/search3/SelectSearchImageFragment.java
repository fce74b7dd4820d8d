/*
 * Shows one category's search results as a grid of thumbnails and lets the user pick one image,
 * pick none, or cancel, reporting the choice to the host activity. The host must implement
 * IAuctionsListDataHolder; its data manager holds the per-category list, and this fragment
 * registers as an observer for its category id. onCreate starts loading if the data is not inited,
 * the data-state callbacks re-request or redraw, and updateView switches between a searching page
 * and the grid once the view exists. The inner adapter reads items straight from the manager on
 * each call.
 */
package mdis.kangur.search3;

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

public class SelectSearchImageFragment extends Fragment implements IAuctionsListDataObserver
{		
	/**
	 * Category id and path travel in the arguments bundle so they survive the fragment being
	 * recreated; onCreate reads them back.
	 */
	static public SelectSearchImageFragment newInstance(Integer catId, String catPath) 
	{
		SelectSearchImageFragment f = new SelectSearchImageFragment();
		Bundle args = new Bundle();
		args.putInt("catId", catId);
		args.putString("catPath", catPath);
		f.setArguments(args);
		return f;
	}
	
	protected IAuctionsListDataHolder mHolder;
	protected IAuctionsListDataManager mDataManager;
	protected Integer mCatId;
	/**
	 * True only between onViewCreated and onDestroyView; guards updateView, which data callbacks
	 * can call when no view exists.
	 */
	protected Boolean mIsView = false;
	/**
	 * Built on first grid display and dropped with the view, so each new view gets a new adapter.
	 */
	protected DynamicAuctionsListViewAdapter2 mAdapter;
	protected String mCatPath = "";
		
	public SelectSearchImageFragment()
	{
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try 
		{
			// A host that does not implement the holder interface fails here, at attach time,
			// rather than later.
			mHolder = (IAuctionsListDataHolder) activity;
			mDataManager = mHolder.getAuctionsListDataManager();
        } catch (ClassCastException e) 
        {
        	throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// A missing catId defaults to 0, which getTitle treats as the main category.
		mCatId = getArguments().getInt("catId", 0);
		mCatPath = getArguments().getString("catPath");
		// Registers as observer, then requests data only if the manager has nothing for this
		// category; other states reuse what is already loaded.
		mDataManager.registerObserver(this);
		if (mDataManager.getDataState(mCatId) == DataState.NOT_INITED)
		{
			mDataManager.updateData(mCatId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.select_image_fragment_view, null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		// Set before updateView so the call below actually draws.
		mIsView = true;
		TextView buttonCancel = (TextView)getView().findViewById(R.id.buttonCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				mHolder.onAuctionImageCancel();
			}
			
		});
		TextView buttonSaveFilter = (TextView)getView().findViewById(R.id.buttonNoImage);
		buttonSaveFilter.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Passes null to report that no image was chosen.
				mHolder.onAuctionImageSelected(null);
			}
			
		});
		updateView();
	}
	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		mIsView = false;
		mAdapter = null;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mDataManager.unregisterObserver(this);
		// Releases this category's data once the fragment is gone, pairing with the load request
		// in onCreate.
		mDataManager.unloadData(mCatId);
	}
	
	public void updateView()
	{
		if(mIsView == true)
		{
			// The show-all row is always hidden on this screen.
			LinearLayout layoutShowAll = (LinearLayout) getView().findViewById(R.id.showAllItemsLayout);
			layoutShowAll.setVisibility(View.GONE);
			// Child 0 is the searching page and child 1 the grid; ERROR also shows the grid. Any
			// other state leaves the page unchanged.
			if(mDataManager.getDataState(mCatId) == DataState.NOT_INITED)
			{
				ViewAnimator viewSwitcher2 = (ViewAnimator) getView().findViewById(R.id.viewSwitcher20);
				viewSwitcher2.setDisplayedChild(0);
				setSearchingTitle();
			}
			else if(mDataManager.getDataState(mCatId) == DataState.INITED || mDataManager.getDataState(mCatId) == DataState.ERROR)
			{
				ViewAnimator viewSwitcher2 = (ViewAnimator) getView().findViewById(R.id.viewSwitcher20);
				viewSwitcher2.setDisplayedChild(1);
				updateTitle();
			
				// The adapter is built once per view; later calls only notify its observer.
				if(mAdapter == null)
				{
					mAdapter = new DynamicAuctionsListViewAdapter2();
					
					GridView view = (GridView) getView().findViewById(R.id.gridSelectImage);
					view.setOnItemClickListener(new AdapterView.OnItemClickListener() 
					{
						
						public void onItemClick(AdapterView<?> parent, View v, int position, long id)
						{
							// Type 3 rows retry the load and type 0 rows are auctions; all other
							// types ignore clicks.
							Integer itemType = mDataManager.getAuctionsListData(mCatId).getItemType(position);
							if(itemType == 3)
							{
								mDataManager.retryLoad(mCatId);
							}
							else if(itemType == 0)
							{
								Auction auction = mDataManager.getAuctionsListData(mCatId).getAuction(position);
								if(auction.getThumbUrl() != null)
								{
									// Only an already cached thumbnail is returned; if it has not
									// finished downloading, the click does nothing.
									Bitmap b = mAdapter.getBitmap(auction.getThumbUrl());
									if(b != null)
									{
										mHolder.onAuctionImageSelected(b);
									}
								}
							}
						}
					});
					view.setAdapter(mAdapter);
				}
				else
				{
					// Later updates just notify the grid's observer so it re-reads the counts and
					// rows from the manager.
					mAdapter.update();
				}
			}
		}
	}

	/**
	 * Builds the header: a user prefix when results are filtered by user, then the category path,
	 * or the main-category string for id 0. For login shop and path A/B this gives (shop)\ A/B,
	 * since the escaped literal yields one backslash and a space.
	 */
	public String getTitle()
	{
		String title = "";
		if(mDataManager.getAuctionsListData(mCatId).getSearchedUserId() != 0)
		{
			title = "(" + mDataManager.getAuctionsListData(mCatId).getSearchedUserLogin() + ")\\ ";
		}
		if(mCatId != 0)
		{
			title += mCatPath;
		}
		else
		{
			title += KangurSystem.getContext().getString(R.string.stringMainCategory);
		}
		return title;
	}
	
	public void updateTitle()
	{
		String string = mDataManager.getAuctionsListData(mCatId).getQueryString();
		Integer count = mDataManager.getAuctionsListData(mCatId).getTotalItemsCount();
		// With query lamp and 12 results the action line reads as the localized results text
		// followed by 'lamp' (12).
		String title = KangurSystem.getContext().getString(R.string.stringSearchResults) + " '" + string + "'";
		setTitle(getTitle());
		setActionTitle(title + " (" + count.toString() + ")");
	}

	public void setSearchingTitle()
	{
		setTitle(getTitle());
		String title = KangurSystem.getContext().getString(R.string.stringSearching) + " '" + mDataManager.getAuctionsListData(mCatId).getQueryString() + "'";
		setActionTitle(title);
	}
	
	/**
	 * Like getTitle but without the user prefix, and it sets only the main title.
	 */
	public void setErrorTitle()
	{
		String title = "";
		if(mCatId != 0)
		{
			title = title + mCatPath;
		}
		else
		{
			title = KangurSystem.getContext().getString(R.string.stringMainCategory);
		}
		setTitle(title);
	}

	/**
	 * Empty text hides the title view instead of leaving a blank line; a layout without textTitle
	 * makes this a no-op.
	 */
	public void setTitle(CharSequence title)
	{
		TextView t = (TextView)getView().findViewById(R.id.textTitle);
		if(t != null)
		{
			if(title.length() > 0)
			{
				t.setText(title);
				t.setVisibility(TextView.VISIBLE);
			}
			else
			{
				t.setText("");
				t.setVisibility(TextView.GONE);
			}
		}
	}
	
	public void setActionTitle(CharSequence title)
	{
		TextView t = (TextView)getView().findViewById(R.id.textAction);
		if(t != null)
		{
			if(title.length() > 0)
			{
				t.setText(title);
				t.setVisibility(TextView.VISIBLE);
			}
			else
			{
				t.setText("");
				t.setVisibility(TextView.GONE);
			}
		}
	}

	@Override
	public void onDataStateChanged()
	{
		if (mDataManager.getDataState(mCatId) == DataState.NOT_INITED)
		{
			mDataManager.updateData(mCatId);
		}
	}

	@Override
	public void onDataUpdateStateChanged()
	{
		// Progress of a running load only triggers a redraw; updateView itself checks whether a
		// view exists.
		updateView();
	}

	@Override
	public Integer getObservedCategoryId()
	{
		return mCatId;
	}
	
	/**
	 * ListAdapter over the manager's list for this category; count, items and row types are read
	 * live on every call, so it holds no copy of the data. Thumbnails go through a
	 * ListImagesDownloader built over the auctions list.
	 */
	class DynamicAuctionsListViewAdapter2 implements ListAdapter
	{
		private int mAuctionLayout = R.layout.select_image_item_view;
		private Context mContext = KangurSystem.getContext();
		/**
		 * Only one DataSetObserver is kept; registering replaces it and unregistering clears it
		 * whatever observer is passed.
		 */
		private DataSetObserver mObserver = null;
		private ListImagesDownloader mImagesDownloader;
		public DynamicAuctionsListViewAdapter2()
		{
			mImagesDownloader = new ListImagesDownloader(mDataManager.getAuctionsListData(mCatId).getAuctionsList());
		}
		
		public Bitmap getBitmap(String url)
		{
			return mImagesDownloader.getBitmapFromCache(url);
		}
		@Override
		public boolean areAllItemsEnabled() 
		{
			return false;
		}

		@Override
		public boolean isEnabled(int position) 
		{
			return true;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer)
		{
			mObserver = observer;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer)
		{
			mObserver = null;
		}

		@Override
		public int getCount()
		{
			return mDataManager.getAuctionsListData(mCatId).getItemsCount();
		}

		@Override
		public Object getItem(int position)
		{
			return mDataManager.getAuctionsListData(mCatId).getAuction(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0, matching hasStableIds returning false.
			return 0;
		}

		@Override
		public boolean hasStableIds()
		{
			return false;
		}

		@Override
		public int getItemViewType(int position)
		{
			return mDataManager.getAuctionsListData(mCatId).getItemType(position);
		}

		@Override
		public int getViewTypeCount()
		{
			// Five view types, 0 to 4, each with its own builder below, so recycled rows are only
			// reused for the same type.
			return 5;
		}

		
		@Override
		public boolean isEmpty()
		{
			return false;
		}
		
		public View getView0(int position, View convertView, ViewGroup parent)
		{
			Auction auction = null;
	        LinearLayout todoView;
	        Integer ix = position;
	        // A failed lookup is logged and leaves auction null.
	        try
	        {
	        	auction = mDataManager.getAuctionsListData(mCatId).getAuction(position);
	        }
	        catch(Throwable t)
	        {
	        	t.printStackTrace();
	        	Log.d("Kangur", "null pointer");
	        }
	        // New rows inflate the item layout into a LinearLayout and cache its image, progress
	        // bar and animator in a ViewHolder tag, so recycled rows skip the lookups.
	        if (convertView == null)
	        {
	            todoView = new LinearLayout(mContext);
	            String inflater = Context.LAYOUT_INFLATER_SERVICE;
	            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(inflater);
	            vi.inflate(mAuctionLayout, todoView,true);
	            ViewHolder holder = new ViewHolder();
	            holder.mImageView = (ImageView) todoView.findViewById(R.id.thumbImage);
		        holder.mListImageInfo = new ListImageInfo();
		        holder.mListImageInfo.mProgressBar = (ProgressBar) todoView.findViewById(R.id.TmpProgressBar);
		        holder.mListImageInfo.mImageView = holder.mImageView;
		        holder.mListImageInfo.mViewAnimator = (ViewAnimator)todoView.findViewById(R.id.loadAnimation);      
	            todoView.setTag(holder);
	        } 
	        else 
	        {
		        todoView = (LinearLayout) convertView;
	        }
	        ViewHolder holder = (ViewHolder) todoView.getTag();
	        // Progress starts on every bind; each branch below either downloads, shows the
	        // fallback icon, or sets a ready thumbnail.
	        holder.mListImageInfo.startProgress();
	        if(auction.getThumb() == null)
	        {
	        	// Downloads only for a non-null, non-empty URL; the holder gets this auction and a
	        	// cleared task before the request.
	        	if(auction.getThumbUrl() != null && auction.getThumbUrl().equals("") == false)
	        	{
	        		holder.mListImageInfo.mAuction = auction;
			        holder.mListImageInfo.mTask = null;
			        mImagesDownloader.download(auction.getThumbUrl(), holder.mListImageInfo);
	        	}
	        	else
	        	{
	        		// Without a URL the row stops its progress and shows the no_icon drawable.
	        		holder.mListImageInfo.stopProgress();
	        		holder.mListImageInfo.mAuction = null;
			        holder.mListImageInfo.mTask = null;
			        holder.mImageView.setImageResource(R.drawable.no_icon);
	        	}
	        }
	        else
	        {
	        	// A thumbnail already held by the auction is shown directly with no download.
	        	holder.mListImageInfo.mTask = null;
		        holder.mListImageInfo.mAuction = null;
		        holder.mListImageInfo.setImage(auction.getThumb());
	        }
	        return todoView;
		}
		
		class ViewHolder
        {
			public ImageView mImageView;
			public ListImageInfo mListImageInfo;
        }
		
		/**
		 * Types 1 and 2 both show the image_list_init layout; type 3 shows image_list_error and
		 * type 4 auctionslistlimit. Each reuses convertView as is, since these rows hold no
		 * per-item data.
		 */
		public View getView1(int position, View convertView, ViewGroup parent)
		{
	        LinearLayout todoView;
	        if (convertView == null) 
	        {
	            todoView = new LinearLayout(mContext);
	            String inflater = Context.LAYOUT_INFLATER_SERVICE;
	            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(inflater);
	            vi.inflate(R.layout.image_list_init, todoView,true);
	        } 
	        else 
	        {
		        todoView = (LinearLayout) convertView;
	        }
			return todoView;
		}
		
		public View getView2(int position, View convertView, ViewGroup parent)
		{
	        LinearLayout todoView;
	        if (convertView == null) 
	        {
	            todoView = new LinearLayout(mContext);
	            String inflater = Context.LAYOUT_INFLATER_SERVICE;
	            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(inflater);
	            vi.inflate(R.layout.image_list_init, todoView,true);
	        } 
	        else 
	        {
		        todoView = (LinearLayout) convertView;
	        }
			return todoView;
		}
		
		public View getView3(int position, View convertView, ViewGroup parent)
		{
	        LinearLayout todoView;
	        if (convertView == null) 
	        {
	            todoView = new LinearLayout(mContext);
	            String inflater = Context.LAYOUT_INFLATER_SERVICE;
	            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(inflater);
	            vi.inflate(R.layout.image_list_error, todoView,true);
	        } 
	        else 
	        {
		        todoView = (LinearLayout) convertView;
	        }
			return todoView;
		}
		
		public View getView4(int position, View convertView, ViewGroup parent)
		{
	        LinearLayout todoView;
	        if (convertView == null) 
	        {
	            todoView = new LinearLayout(mContext);
	            String inflater = Context.LAYOUT_INFLATER_SERVICE;
	            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(inflater);
	            vi.inflate(R.layout.auctionslistlimit, todoView,true);
	        } 
	        else 
	        {
		        todoView = (LinearLayout) convertView;
	        }
			return todoView;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = null;
			Integer iType = getItemViewType(position);
			// Dispatches on the row type from the data list to the matching builder.
			switch(iType)
			{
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
		
		public void update()
		{
			if(mObserver != null)
			{
				// Makes the grid re-query getCount and getView, which read the manager's current
				// data.
				mObserver.onChanged();
			}
		}
	}

}

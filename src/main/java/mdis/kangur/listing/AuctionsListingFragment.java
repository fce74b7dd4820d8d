/*
 * Shows the auctions of one category, or one search, as a list whose data lives in a data manager
 * supplied by the host activity. `newInstance` packs the category id, path and parent list into
 * the arguments. `onAttach` gets the manager, and `onCreate` then reads the arguments, registers
 * this fragment as an observer and starts a load if nothing is loaded yet. Manager callbacks
 * re-run `updateView`, which switches between the loading and list panels, rebuilds the titles and
 * label strips, and creates or refreshes the adapter. The inner adapter reads every row live from
 * the manager and picks one of five row layouts by item type.
 */
package mdis.kangur.listing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoriesListHolder;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctionslist.ListImageInfo;
import mdis.kangur.auctionslist.ListImagesDownloader;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.labels.CountryViewFiltersLabelsInfo2;
import mdis.kangur.listing.labels.ListLabelManager;
import mdis.kangur.listing.labels.ParametersLabelsInfo;
import mdis.kangur.ui.NewAuctionActivity;
import mdis.kangur.viewfilter.IViewFiltersData;

public class AuctionsListingFragment extends ListFragment 
implements IAuctionsListingDataObserver,
		   AdapterView.OnItemLongClickListener {
	/**
	 * Host activity, cast in `onAttach`; the data manager and the listing and parameter screens
	 * are reached through it.
	 */
	protected IAuctionsListingDataHolder mHolder;
	protected IAuctionsListingDataManager mDataManager;
	/**
	 * A category id of 0 is the main category: the title code then falls back to the main-category
	 * string when the path is empty.
	 */
	protected String mCatPath = "";		
	protected Integer mCatId;		
	protected CategoriesList mCatParentsList;
	/**
	 * True only between `onViewCreated` and `onDestroyView`; `updateView` checks it because
	 * `getView()` has no view to search outside that span.
	 */
	protected Boolean mIsView = false;
	/**
	 * Created on the first `updateView` that finds the data INITED or ERROR; later calls only tell
	 * it the data changed.
	 */
	protected DynamicAuctionsListViewAdapter2 mAdapter; 
	// Label listing
	protected ListLabelManager mLabelsManager = new ListLabelManager();
	
	public AuctionsListingFragment () {
	}
	
	
	/**
	 * `catId` must not be null, since `putInt` unboxes it. The parent list is wrapped in a
	 * `CategoriesListHolder` so it can travel as a Serializable, and `onCreate` unwraps it with
	 * `get()`.
	 */
	static public AuctionsListingFragment newInstance(Integer catId, String catPath, CategoriesList catParentsList) {
        AuctionsListingFragment f = new AuctionsListingFragment();

        Bundle args = new Bundle();
        args.putInt("catId", catId);
        args.putString("catPath", catPath);
        args.putSerializable("catParentsList", new CategoriesListHolder(catParentsList));

        f.setArguments(args);
        return f;
    }
	
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
	    try {
	        mHolder = (IAuctionsListingDataHolder) activity;
	        mDataManager = mHolder.getAuctionsListDataManager();
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
	    }
	}
	
	
	@Override
	public void onResume(){
		super.onResume();
		mHolder.onAuctionsListShown(mCatId, mCatPath);
	}

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        
        mCatId = getArguments().getInt("catId", 0);
        mCatPath = getArguments().getString("catPath");
        mCatParentsList = ((CategoriesListHolder)getArguments().getSerializable("catParentsList")).get();
        
        mDataManager.registerObserver(this);
        mDataManager.getViewFiltersDataManager().initCategoryViewFiltersData(mCatId, mCatParentsList);
        if	(mDataManager.getDataState(mCatId) == DataState.NOT_INITED) {
        	mDataManager.updateData(mCatId);
        }
    }
    
	
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.auction_list_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                             Bundle savedInstanceState) {
    	View view;
    	if (mDataManager.isSearchMode()) {
    		view = inflater.inflate(R.layout.new_auctions_search_list, null);
    	} else {
    		view = inflater.inflate(R.layout.new_auctions_list, null);
    	}
		return view;
    }

    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	

    	mIsView = true;

    	ListView lv = (ListView) getView().findViewById(android.R.id.list);
    	lv.setOnItemLongClickListener(this);

    	TextView buttonFilter = (TextView)getView().findViewById(R.id.buttonFilter);

    	buttonFilter.setOnClickListener(new android.view.View.OnClickListener() {

    		public void onClick(View arg0) {
    			mHolder.getAuctionsListDataManager().getListingManager().showParameters(mCatId, mCatPath);
    		}
    	});

    	TextView buttonResetParameter = (TextView)getView().findViewById(R.id.buttonResetParameters);

    	buttonResetParameter.setOnClickListener(new android.view.View.OnClickListener() {

    		public void onClick(View arg0) {
    			if (mDataManager.getViewFiltersDataManager().isViewFiltersData(mCatId)) {
    				IViewFiltersData data = mDataManager.getViewFiltersDataManager().getCategoryViewFiltersData(mCatId); 
    				if	(data.isAnyViewFilterOptionSet()) {
    					data.reset();
    					mDataManager.updateData(mCatId);
    				}
    			}
    		}
    	});
    	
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

    	mDataManager.unregisterObserver(this);
    	mDataManager.unloadData(mCatId);
    }
    
    
	/**
	 * When the state is NOT_INITED, child 0 (the loading panel) is shown with the "searching"
	 * title. When it is INITED or ERROR, child 1 (the list) is shown with the full title, and the
	 * adapter is created or refreshed. In any other state the animator and titles are left as they
	 * are. Both label strips and their click listeners are rebuilt on every call.
	 */
	public void updateView() {
		if	(mIsView) {
			ViewAnimator animator = (ViewAnimator)getView().findViewById(R.id.viewSwitcher20_ref);
			if (mDataManager.getDataState(mCatId) == DataState.NOT_INITED) {
				animator.setDisplayedChild(0);
				setSearchingTitle();
			} else if (mDataManager.getDataState(mCatId) == DataState.INITED ||
					   mDataManager.getDataState(mCatId) == DataState.ERROR) {

				animator.setDisplayedChild(1);
				updateTitle();

				if	(mAdapter == null) {
					mAdapter = new DynamicAuctionsListViewAdapter2();
					setListAdapter(mAdapter);
				} else {
					mAdapter.update();
				}
			}
			// The first strip shows the category's parameter filters, and clicking it opens the
			// parameter screen. The second shows the country view filters, and clicking it asks
			// the host for view options.
			mLabelsManager.update( getActivity(), 
	        		0,
					R.id.linearLayoutForLabels,
					R.id.layoutLayoutPrametersDiv,
					R.layout.attributeview_label,
					new ParametersLabelsInfo(mDataManager.getViewFiltersDataManager().getCategoryViewFiltersData(mCatId)),
					false );

			LinearLayout linearLayoutForLabels = (LinearLayout)getView().findViewById(R.id.linearLayoutForLabels);

			if (linearLayoutForLabels != null) {
				linearLayoutForLabels.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mHolder.getAuctionsListDataManager().getListingManager().showParameters(mCatId, mCatPath);
					}
				});
			}
			
			mLabelsManager.update( getActivity(), 
					R.id.linearLayoutPrametersListing_ref,
					R.id.linearLayoutForLabelsListing,
					R.id.layoutLayoutPrametersDivListing,
					R.layout.listingview_label,
					new CountryViewFiltersLabelsInfo2(mDataManager.getViewFiltersDataManager().getCountryViewFilterOptionsList(mCatId)),
					true ); 

			LinearLayout layout = (LinearLayout)getView().findViewById(R.id.linearLayoutPrametersListing_ref);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mHolder.onViewOptionsRequest();
				}
			});

		}
	}
	
	
	/**
	 * Built as an optional "login\ " prefix (when the searched user id is not 0), then the path,
	 * or the main-category string for id 0 with an empty path, then " (count)". The count is left
	 * out in search mode and while NOT_INITED. Example: id 5, path "Books", 12 items, INITED, not
	 * searching gives "Books (12)"; the same while NOT_INITED gives "Books".
	 */
	public String getTitle() {
		String title = "";
		String userName = "";
		
		if	(mDataManager.getAuctionsListData(mCatId).getSearchedUserId().longValue() != 0L) {
			userName = mDataManager.getAuctionsListData(mCatId).getSearchedUserLogin()+"\\ ";
		}
		
		String itemsCount = "";
		if (mDataManager.isSearchMode()) {
			itemsCount = "";
		} else {
			itemsCount = " ("+mDataManager.getAuctionsListData(mCatId).getTotalItemsCount().toString()+")";
		}
		title += userName;
		if (mCatId != 0) {
			if (mDataManager.getDataState(mCatId) == DataState.NOT_INITED) {
				title += mCatPath;
			} else {
				title += mCatPath+itemsCount;
			}
		} else {
			if (mDataManager.getDataState(mCatId) == DataState.NOT_INITED) {
				if	(mCatPath != null && mCatPath.length() > 0) {
					title += mCatPath;
				} else {
					title += KangurSystem.getContext().getString(R.string.stringMainCategory);
				}
			} else {
				if	(mCatPath != null && mCatPath.length() > 0) {
					title += mCatPath+itemsCount;
				} else {
					title += KangurSystem.getContext().getString(R.string.stringMainCategory)+itemsCount;
				}
			}
		}
		return title;
	}
	
	/**
	 * Sets the main title, then the action line: in search mode it reads "<search results> 'query'
	 * (count)"; otherwise it is empty, which hides it.
	 */
	public void updateTitle() {
		String searchString = mDataManager.getAuctionsListData(mCatId).getSearchString();
		Integer count = mDataManager.getAuctionsListData(mCatId).getTotalItemsCount(); 
		String actionTitle = KangurSystem.getContext().getString(R.string.stringSearchResults)+" '"+searchString+"'"; 
		String title = "";
		
		title = getTitle();
		
		setTitle(title);
		if (mDataManager.isSearchMode()) {
			setActionTitle(actionTitle+" ("+count.toString()+")");
		} else {
			setActionTitle("");
		}
	}
	
	
	/**
	 * Used while data is NOT_INITED: the same main title, and in search mode an action line
	 * "<searching> 'query'" without a count.
	 */
	public void setSearchingTitle() {
		String title = "";
		String actionTitle = "";
		
		title = getTitle();
		
		setTitle(title);
		if (mDataManager.isSearchMode()) {
			actionTitle = KangurSystem.getContext().getString(R.string.stringSearching)+" '"+mDataManager.getAuctionsListData(mCatId).getSearchString()+"'";
		}
		setActionTitle(actionTitle);
	}
	
	
	/**
	 * Gives a title with no user prefix and no count, and hides the action line.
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
	 * An empty title hides the view (GONE) so it takes no space. A layout without `textTitle` is
	 * tolerated by the null check.
	 */
	public void setTitle(CharSequence title) {

		
		TextView t = (TextView)getView().findViewById(R.id.textTitle);
		
		if (t != null) {
			if (title.length() > 0) {
				t.setText(title);
				t.setVisibility(View.VISIBLE);
			} else { // FIXME: To niebezpieczne nie wiadomo czy będzie to zawsze "" 
				t.setText("");
				t.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * Works the same way as `setTitle`, but for the `textAction` line.
	 */
	public void setActionTitle(CharSequence title) {
		TextView t = (TextView)getView().findViewById(R.id.textAction);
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
		Integer itemType = mDataManager.getAuctionsListData(mCatId).getItemType(position);
		// 3 = load error item, 0 = auction item
		if (itemType.intValue() == 3) {
			mDataManager.retryLoad(mCatId);
		} else if (itemType.intValue() == 0) {
			Auction auction = mDataManager.getAuctionsListData(mCatId).getAuction(position);
        	if	(auction.getThumbUrl() != null) {
        		Bitmap bitmap = mAdapter.getBitmap(auction.getThumbUrl());
        		auction.setThumb(bitmap);
        	}
        	Intent intent = new Intent(getActivity(), NewAuctionActivity.class); 
        	intent.setAction("mdis.kangur.AuctionActivity.DYNAMIC_AUCTION_SHOW");
        	intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION", auction);
        	intent.putExtra("mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION", position);
        	intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.SEARCH.toString());
	        getActivity().startActivityForResult(intent, 0);
		}
    }

	
	/**
	 * Returning true consumes every long press, so nothing else handles it.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		 return true;
	}

	
	/**
	 * Implements `ListAdapter` directly and keeps its own single observer. Count, items and types
	 * are read from the manager on every call, so the list always shows the current data once
	 * `update` tells the ListView it changed.
	 */
	class DynamicAuctionsListViewAdapter2 implements ListAdapter{
		
		/**
		 * Caches the child views of a type-0 row; it is stored as the row's tag so a recycled row
		 * skips the lookups.
		 */
		class ViewHolder{
		    public TextView mIndexView;
		    public ImageView mImageView;
		    public TextView mNameView;
		    public TextView mPriceView;
		    public TextView mBuyNowPriceView;
		    public TextView mDateView;
		    public TextView mBidCountView;
		    public TextView mUpdateTimeView;
		    public TextView mTillSoldInfoView;
		    public ListImageInfo mListImageInfo;
		}
		
		private int mAuctionLayout = R.layout.tmpauctionlistitem_new;
		private Context mContext = KangurSystem.getContext();
		private DataSetObserver mObserver = null;
		/**
		 * Field initializers run when `updateView` first creates the adapter, so the downloader
		 * gets the auction list as it stands then. Its cache serves `getBitmap`.
		 */
		private ListImagesDownloader mImagesDownloader = new ListImagesDownloader(mDataManager.getAuctionsListData(mCatId).getAuctionsList());
		
		public Bitmap getBitmap(String url) {
			return mImagesDownloader.getBitmapFromCache(url);
		}

		public boolean areAllItemsEnabled() {
			return false;
		}

		public boolean isEnabled(int iPosition) {
			return true;
		}

		public int getCount() {
			return mDataManager.getAuctionsListData(mCatId).getItemsCount();
		}

		public Object getItem(int position) {
			return mDataManager.getAuctionsListData(mCatId).getAuction(position);
		}

		/**
		 * Every id is 0, which fits `hasStableIds` returning false.
		 */
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * The type comes from the data for each position and must stay within 0 to 4. The ListView
		 * requires each type to be below `getViewTypeCount`, which is 5.
		 */
		public int getItemViewType(int position) {
			int viewType = mDataManager.getAuctionsListData(mCatId).getItemType(position);
			return viewType; 
		}
		
		/**
		 * Types map to layouts: 0 is an auction row, 1 loading, 2 init, 3 error (a click retries),
		 * and 4 limit. Any other value yields null.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view0;
			Integer iType = getItemViewType(position);
			switch(iType.intValue()) {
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
				default:
					view0 = null;
			}
			return view0;
		}
			
		public int getViewTypeCount() {
			return 5;
		}
			
		public boolean hasStableIds() {
			return false;
		}

		public boolean isEmpty() {
			return false;
		}
		
		/**
		 * Holds one observer only: a second registration replaces the first, and unregistering
		 * clears the slot whatever is passed.
		 */
		public void registerDataSetObserver(DataSetObserver observer) {
			mObserver = observer;
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
			mObserver = null;
		}
		
		/**
		 * Does nothing until the ListView has registered its observer; after that it makes the
		 * list re-query count and rows.
		 */
		public void update() {
			if	(mObserver != null) {
				mObserver.onChanged();
			}
		}
		
		/**
		 * The ListView recycles only views of the same type, so a non-null `convertView` here is
		 * an auction row whose tag is a `ViewHolder`. The thumbnail path takes one of three
		 * branches: a cached thumb is set directly; a non-empty URL starts an asynchronous
		 * download into the holder; no URL stops the progress and shows `no_icon`. `mAuction` and
		 * `mTask` are reset on every bind, so values left from the row's previous binding are
		 * replaced.
		 */
		public View getView0(int position, View convertView, ViewGroup parent) {
			Auction auction = null;
			final Integer iIndex = position;
			
			// Any failure while fetching the auction is logged, and `auction` stays null.
			try { 
				auction = mDataManager.getAuctionsListData(mCatId).getAuction(position); 
			} catch(Throwable e) { 
				e.printStackTrace(); 
				Log.d("Kangur", "null pointer");
			}
			
			LinearLayout todoView;
			ViewHolder holder;
		
			if (convertView == null) { // if it's not recycled, initialize some attributes
				todoView = new LinearLayout(mContext);
				String infService = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi;
				vi = (LayoutInflater)mContext.getSystemService(infService);
				vi.inflate(mAuctionLayout, todoView, true);
				holder = new ViewHolder();
				holder.mImageView = (ImageView)todoView.findViewById(R.id.thumbImage);
				holder.mNameView = (TextView)todoView.findViewById(R.id.name);
				holder.mBidCountView = (TextView)todoView.findViewById(R.id.bidCount);
				holder.mDateView = (TextView)todoView.findViewById(R.id.endTime);
				holder.mUpdateTimeView = (TextView)todoView.findViewById(R.id.updateTime);
				holder.mPriceView = (TextView)todoView.findViewById(R.id.priceValue);
				holder.mBuyNowPriceView = (TextView)todoView.findViewById(R.id.buyNowPrice);
				holder.mTillSoldInfoView = (TextView)todoView.findViewById(R.id.viewTillSoldInfo);
				holder.mListImageInfo = new ListImageInfo();
				holder.mListImageInfo.mProgressBar = (ProgressBar)todoView.findViewById(R.id.TmpProgressBar);
				holder.mListImageInfo.mImageView = holder.mImageView;
				holder.mListImageInfo.mViewAnimator = (ViewAnimator)todoView.findViewById(R.id.loadAnimation);
				todoView.setTag(holder);
			} else { 
				holder = (ViewHolder)convertView.getTag();
				todoView = (LinearLayout)convertView;
			}
			
			holder.mListImageInfo.startProgress();
			if	(auction.getThumb() == null) {
				if	(auction.getThumbUrl() != null &&
						!auction.getThumbUrl().equals("")) {
					holder.mListImageInfo.mAuction = auction;
					holder.mListImageInfo.mTask = null;
					mImagesDownloader.download(auction.getThumbUrl(), holder.mListImageInfo);
				} else {
					holder.mListImageInfo.stopProgress();
					holder.mListImageInfo.mAuction = null;
					holder.mListImageInfo.mTask = null;
					holder.mImageView.setImageResource(R.drawable.no_icon);
				}
			} else {
				holder.mListImageInfo.mTask = null;
				holder.mListImageInfo.mAuction = null;
				holder.mListImageInfo.setImage(auction.getThumb());
			}
			
			if (holder.mIndexView != null) {
				holder.mIndexView.setText(iIndex.toString());
			}
			if (holder.mNameView != null) {
				// Featured auctions get their own name colour; recycled rows are recoloured each
				// time, so the colour never carries over.
				if	(auction.getFeatured()) {
					holder.mNameView.setTextColor(mContext.getResources().getColor(R.color.AuctionList_FeaturedAuctionBk));
				} else {
					holder.mNameView.setTextColor(mContext.getResources().getColor(R.color.AuctionList_AuctionNameTxt));
				}
				if (auction != null) {
					holder.mNameView.setText(auction.getName());
				} else {
					holder.mNameView.setText("Error");
				}
			}
			holder.mBidCountView.setText(ListUtil.getBidCount(auction));
			holder.mDateView.setText(ListUtil.getLeftTime(auction));
			
			if	(auction.isTillSold()) {
				holder.mTillSoldInfoView.setVisibility(View.VISIBLE);
			} else {
				holder.mTillSoldInfoView.setVisibility(View.GONE);
			}
			
			// The combined auction-with-buy-now type falls in both checks and shows both prices;
			// every other type shows one price and blanks the other field.
			Long lAuctionType = auction.getType();
			// current price for auction types 2, 3 and 5
			if	(lAuctionType.longValue() == Auction.TYPE_AUCTION ||
				 lAuctionType.longValue() == Auction.TYPE_AUCTION_BUY_NOW ||
			 	 lAuctionType.longValue() == Auction.TYPE_AUCTION_MULTI) {
				holder.mPriceView.setText(ListUtil.getPrice(auction.getCurrentPrice(), auction.getCountry()));
			} else {
				holder.mPriceView.setText("");
			}
			// buy now price for auction types 1, 3 and 4
			if	(lAuctionType.longValue() == Auction.TYPE_BUY_NOW ||
				 lAuctionType.longValue() == Auction.TYPE_AUCTION_BUY_NOW ||
				 lAuctionType.longValue() == Auction.TYPE_BUY_NOW_MULTI) {
				holder.mBuyNowPriceView.setText(ListUtil.getPrice(auction.getBuyNowPrice(), auction.getCountry()));
			} else {
				holder.mBuyNowPriceView.setText("");
			}
			return todoView;
		}
		
		/**
		 * The loading row has no data; it is inflated once and reused unchanged. `getView2`,
		 * `getView3` and `getView4` follow the same pattern with their own layouts.
		 */
		public View getView1(int position, View convertView, ViewGroup parent) {
			LinearLayout todoView;
			if (convertView == null) {
				todoView = new LinearLayout(mContext);
				String infService = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi;
				vi = (LayoutInflater)mContext.getSystemService(infService);
				vi.inflate(R.layout.auctionslistload, todoView, true);
		    } else { 
		    	todoView = (LinearLayout)convertView;
			}
			return todoView;
		}
		
		public View getView2(int position, View convertView, ViewGroup parent) {
			LinearLayout todoView;
			if (convertView == null) {
				todoView = new LinearLayout(mContext);
				String infService = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi;
				vi = (LayoutInflater)mContext.getSystemService(infService);
				vi.inflate(R.layout.auctionslistinit, todoView, true);
		    } else { 
		    	todoView = (LinearLayout)convertView;
			}
			return todoView;
		}
		
		public View getView3(int position, View convertView, ViewGroup parent) {
			LinearLayout todoView;
			if (convertView == null) {
				todoView = new LinearLayout(mContext);
				String infService = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi;
				vi = (LayoutInflater)mContext.getSystemService(infService);
				vi.inflate(R.layout.auctionslisterror, todoView, true);
		    } else { 
		    	todoView = (LinearLayout)convertView;
			}
			return todoView;
		}
		
		public View getView4(int position, View convertView, ViewGroup parent) {
			LinearLayout todoView;
			if (convertView == null) {
				todoView = new LinearLayout(mContext);
				String infService = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi;
				vi = (LayoutInflater)mContext.getSystemService(infService);
				vi.inflate(R.layout.auctionslistlimit, todoView, true);
		    } else { 
		    	todoView = (LinearLayout)convertView;
			}
			return todoView;
		}
	}
	
	
	  @Override
	  public void onDataStateChanged() {
		  if	(mDataManager.getDataState(mCatId) == DataState.NOT_INITED) {
			  mDataManager.updateData(mCatId);
		  }
	  }   

	  @Override
	  public void onDataUpdateStateChanged() {
		 updateView();
	  }
	  
	  /**
	   * Read by the observers manager to send each notification only to fragments showing that
	   * category.
	   */
	  public Integer getObservedCategoryId() {
		  return mCatId;
	  }

}

/*
 * Shows the search results for one category. newInstance packs catId and catPath into the
 * arguments, onAttach gets the data manager from the host activity, and onCreate registers this
 * fragment as an observer and starts a load if the category is still NOT_INITED. The manager's
 * notifications either start a reload (state change) or call updateView (update-state change).
 * updateView switches between a searching page and the list and fills in the titles and option
 * labels. The inner adapter reads every row from the manager on each call, picks one of five row
 * layouts by item type, and fetches thumbnails through ListImagesDownloader. onDestroy unregisters
 * the fragment and unloads its category.
 */
package mdis.kangur.search3;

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
import android.view.MenuItem;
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

import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctionslist.ListImageInfo;
import mdis.kangur.auctionslist.ListImagesDownloader;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.filter.search.editor.SearchFilterActivity;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.labels.ListLabelManager;
import mdis.kangur.listing.labels.SearchOptionsLabelInfo;
import mdis.kangur.ui.NewAuctionActivity;

public class AuctionsListFragment extends ListFragment implements
	IAuctionsListDataObserver,
	AdapterView.OnItemLongClickListener
	 {
	
	//external
	protected IAuctionsListDataHolder mHolder;
	/**
	 * Every data read in this fragment and its adapter goes through this manager, keyed by mCatId.
	 */
	protected IAuctionsListDataManager mDataManager;
	/**
	 * Category id; 0 makes the titles show the main-category string instead of mCatPath.
	 */
	protected Integer mCatId;
	
	/**
	 * Created on the first updateView that finds data INITED or ERROR, and reused after that.
	 */
	protected DynamicAuctionsListViewAdapter2 mAdapter;
	/**
	 * True only between onViewCreated and onDestroyView, so updateView touches views only while
	 * getView() returns a view.
	 */
	protected Boolean mIsView = false;
	protected String mCatPath = "";
	protected ListLabelManager mLabelsManager = new ListLabelManager();
	
	/**
	 * The id and path travel in the arguments Bundle so they are still there when the framework
	 * recreates the fragment.
	 */
	public static AuctionsListFragment newInstance(Integer catId, String catPath) {
	    AuctionsListFragment f = new AuctionsListFragment();

	    Bundle args = new Bundle();
	    args.putInt("catId", catId);
	    args.putString("catPath", catPath);

	    f.setArguments(args);
	    
	    return f;
	}
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
        	mHolder = (IAuctionsListDataHolder) activity;
            mDataManager = mHolder.getAuctionsListDataManager();
            
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);

		// A missing id defaults to 0, the main category.
		mCatId = getArguments().getInt("catId", 0);
		mCatPath = getArguments().getString("catPath");
		
		// Registering before calling updateData means notifications raised by that first load
		// reach this fragment. Any that arrive before the view exists are skipped by mIsView, and
		// onViewCreated catches up.
		mDataManager.registerObserver(this);
		
		if(mDataManager.getDataState(mCatId) == DataState.NOT_INITED){
			mDataManager.updateData(mCatId);
		}
	
	} 

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.id_save_filter){
			onSaveAsFilter();
		}
		
		// Returning false for every item, including id_save_filter, leaves the menu event open to
		// other handlers.
		return false;
	}

	
	private void onSaveAsFilter(){
		// Builds a new filter for the session's country with the localised default name. It then
		// copies the category, path and current query text into it and opens the filter editor
		// with it.
		SearchFilter newFilter = SearchFilter.getSearchFilter(KangurSystem.GetSessionManager().getCountryCode(),
				KangurSystem.getContext().getResources().getString(R.string.stringFilterNewName));
		
		newFilter.setCatId(mCatId);
		newFilter.setCategoryPath(mCatPath);
		newFilter.setSearchText(mDataManager.getSearchQueryInfo().getQueryString());
		
		
		Intent intent = new Intent(getActivity(), SearchFilterActivity.class);
		intent.putExtra("mSearchFilter", newFilter);
		startActivityForResult(intent, 0);
	}
	
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.auction_list_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The layout must contain a ListView with id android.R.id.list, which ListFragment looks
		// up and onViewCreated uses.
		View view = inflater.inflate(R.layout.new_search_list, null);
		
		return view;
	}
	
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		
		// Set before updateView is called below, or that call would do nothing.
		mIsView = true;
		
		ListView listView = (ListView)(getView().findViewById(android.R.id.list));
		listView.setOnItemLongClickListener(this);
		updateView();
	}
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		
		// The fragment stays registered until onDestroy, so later notifications still arrive but
		// updateView ignores them.
		mIsView = false;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
        
		// Unregistering first keeps any notification raised while unloading from reaching this
		// fragment.
		mDataManager.unregisterObserver(this);
		mDataManager.unloadData(mCatId);
	}
	
	/***********************************************************
	 * internal methods
	 ***********************************************************/
	public void updateView(){
		if(mIsView){
			LinearLayout layout = (LinearLayout)(getView().findViewById(R.id.showAllItemsLayout));
			layout.setVisibility(View.GONE);
			
			// NOT_INITED shows animator child 0 with the searching title. INITED and ERROR show
			// child 1 with the list. Any other state leaves the animator as it was.
			if(mDataManager.getDataState(mCatId) == DataState.NOT_INITED){
				ViewAnimator animator = (ViewAnimator)getView().findViewById(R.id.viewSwitcher20);
				animator.setDisplayedChild(0);
				
				setSearchingTitle();
			}
			else if (mDataManager.getDataState(mCatId) == DataState.INITED ||
					 mDataManager.getDataState(mCatId) == DataState.ERROR) {
				ViewAnimator animator = (ViewAnimator)getView().findViewById(R.id.viewSwitcher20);
				animator.setDisplayedChild(1);
				
				updateTitle();
				// The first pass attaches a new adapter. Later passes only call update, which
				// tells the ListView to re-query rows.
				if(mAdapter == null){
					mAdapter = new DynamicAuctionsListViewAdapter2();
					setListAdapter(mAdapter);
				}else{
					mAdapter.update();
				}
			}
			// When mShowLabels is 1, the labels bar is rebuilt from the current search options and
			// its click listener is set again on every pass. Any other value hides the bar.
			if(mDataManager.getSearchOptions().mShowLabels == 1){
				mLabelsManager.update(this.getActivity(), R.id.linearLayoutPrameters, R.id.linearLayoutForLabels, R.id.layoutLayoutPrametersDiv, 
						R.layout.serachview_label, 
						new SearchOptionsLabelInfo(mDataManager.getSearchOptions()), true);
				
				LinearLayout linearLayout = (LinearLayout)getView().findViewById(R.id.linearLayoutPrameters);
				linearLayout.setOnClickListener(new View.OnClickListener(){

					@Override
			        public void onClick(final View v) {
						mHolder.searchOptionsRequest();
			        }
				});
			}else{
				LinearLayout linearLayout = (LinearLayout)getView().findViewById(R.id.linearLayoutPrameters);
                linearLayout.setVisibility(View.GONE);
			}
		}
	}

	public String getTitle(){
		String text = "";
		// A searched user prefixes the title. For example, user id 42 with login seller1, category
		// 5 and path A/B gives "(seller1)\ A/B". Category 0 gives "(seller1)\ " followed by the
		// main-category string.
		if(mDataManager.getAuctionsListData(mCatId).getSearchedUserId() != 0){
			text = "("+ mDataManager.getAuctionsListData(mCatId).getSearchedUserLogin()+ ")\\ ";
		}
		if(mCatId != 0){
			text += mCatPath;
		}else{
			text += KangurSystem.getContext().getString(R.string.stringMainCategory);
		}
		
		return text;
	}
	public void updateTitle()
	{
		// For query lamp with 12 results, the action line becomes the search-results string
		// followed by " 'lamp' (12)". The title line comes from getTitle.
		String queryStr = mDataManager.getAuctionsListData(mCatId).getQueryString();
		Integer totslItems = mDataManager.getAuctionsListData(mCatId).getTotalItemsCount();
		
		String text = "";
		
		text = KangurSystem.getContext().getString(R.string.stringSearchResults) + " '" + queryStr + "'"; 
		
		setTitle(getTitle());
		
		setActionTitle(text + " (" + totslItems.toString() + ")");
	}
	
	public void setSearchingTitle()
	{
		setTitle(getTitle());
		
		String text = KangurSystem.getContext().getString(R.string.stringSearching) + " '" + mDataManager.getAuctionsListData(mCatId).getQueryString() + "'";
		setActionTitle(text);
	}
	
	/**
	 * Like getTitle but without the searched-user prefix.
	 */
	public void setErrorTitle()
	{
		String text = "";
		
		if(mCatId != 0){
			text += mCatPath;
		}else{
			text += KangurSystem.getContext().getString(R.string.stringMainCategory);
		}
		
		setTitle(text);
	}
	
	/**
	 * An empty title hides the TextView instead of showing blank space. If the layout has no
	 * textTitle view, nothing happens. title must be non-null.
	 */
	public void setTitle(CharSequence title){
		TextView view = (TextView)(getView().findViewById(R.id.textTitle));
		if(view != null){
			if(title.length() > 0){
				view.setText(title);
				view.setVisibility(View.VISIBLE);
			}else{
				view.setText("");
				view.setVisibility(View.GONE);
			}
		
		}
	}
	
	/**
	 * Same show-or-hide rule as setTitle, applied to the textAction view.
	 */
	public void setActionTitle(CharSequence title){
		TextView view = (TextView)(getView().findViewById(R.id.textAction));
		if(view != null){
			if(title.length() > 0){
				view.setText(title);
				view.setVisibility(View.VISIBLE);
			}else{
				view.setText("");
				view.setVisibility(View.GONE);
			}
		}
	}
	
	/***********************************************************
	 * List Items Click
	 ***********************************************************/
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Integer type = mDataManager.getAuctionsListData(mCatId).getItemType(position);
		// 3 = error row, 0 = auction row
		if(type == 3){
			// Tapping an error row asks the manager to load this category again. Rows of other
			// non-auction types do nothing when tapped.
			mDataManager.retryLoad(mCatId);
		}
		else if(type == 0){
			Auction auction = mDataManager.getAuctionsListData(mCatId).getAuction(position);
			
			if(auction.getThumbUrl() != null){
	        	// The cached thumbnail is attached to the auction before the auction is placed in
	        	// the intent. If nothing is cached, the downloader's result is passed on as is.
	        	Bitmap thumbImg = mAdapter.getBitmap(auction.getThumbUrl());
	        	auction.setThumb(thumbImg);
			}
			
		    Intent intent = new Intent(getActivity(), 
			    		NewAuctionActivity.class);
		    
			intent.setAction("mdis.kangur.AuctionActivity.DYNAMIC_AUCTION_SHOW");
	        intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION", auction);
	        intent.putExtra("mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION" , position);
	        intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE" , ListType.SEARCH.toString());
	        
	        // Started through the activity, so the result is delivered to the activity's
	        // onActivityResult rather than this fragment's.
	        getActivity().startActivityForResult(intent, 0);
		}
	}

	/***********************************************************
	 * List Items LongClick
	 ***********************************************************/
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning true consumes the long press without doing anything else.
		return true;
	}
	
	/***********************************************************
	 * DataManagerObserver Implementation
	 ***********************************************************/
	@Override
	public void onDataStateChanged() {
		// A category whose data has dropped back to NOT_INITED is reloaded at once. Other state
		// changes are left to the update-state callback.
		if(mDataManager.getDataState(mCatId) == DataState.NOT_INITED){
			mDataManager.updateData(mCatId);
		}
	}

	@Override
	public void onDataUpdateStateChanged() {
		updateView();
	}
	
	@Override
	public Integer getObservedCategoryId() {
		// Reports which category this observer follows.
		return mCatId;
	}
	
	/**
	 * Under the hood is a class that provides views representing items in a list.
	 * */
	class DynamicAuctionsListViewAdapter2 implements ListAdapter{

	    private int mAuctionLayout; 
		private Context mContext;
		/**
		 * Holds a single observer. Registering replaces it, and unregistering clears it whatever
		 * observer is passed.
		 */
		private DataSetObserver mObserver;
		private ListImagesDownloader mImagesDownloader;
	
	    // Constructor
	    public DynamicAuctionsListViewAdapter2() {
	    	mAuctionLayout = R.layout.tmpauctionlistitem;
	    	mContext = KangurSystem.getContext();
	    	mObserver = null;
	    	
	    	// The downloader gets the auctions list as it stands when the adapter is first
	    	// created.
	    	mImagesDownloader = new ListImagesDownloader(mDataManager.getAuctionsListData(mCatId).getAuctionsList());
	    }
	    
	    public Bitmap getBitmap(String url)
	    {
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
	        // Counts every row, including the status rows whose item type is not 0.
	        return mDataManager.getAuctionsListData(mCatId).getItemsCount();
	    }
	
	    @Override
	    public Object getItem(int position) {
	        return mDataManager.getAuctionsListData(mCatId).getAuction(position);
	    }
	
	    @Override
	    public long getItemId(int position) {
	      // Every id is 0, which hasStableIds returning false allows.
	      return 0;
	    }
	    
	    
	    @Override
	    public int getItemViewType(int position) {
	            // The value must stay within 0 to 4, below getViewTypeCount. getView returns null
	            // for any other type.
	            return mDataManager.getAuctionsListData(mCatId).getItemType(position); 
	    }
	    
	    /**
	     * Builds an auction row. It reuses convertView's ViewHolder when one is passed, then sets
	     * the thumbnail, name, bid count, time left and prices.
	     */
	    public View getView0(int position, View convertView, ViewGroup parent) {
	        Auction auction = null;
	        final Integer iIndex = position;
	        try{
	        	auction = mDataManager.getAuctionsListData(mCatId).getAuction(position);
	            
	        }catch(Throwable e){
	            e.printStackTrace();
	            Log.d("Kangur", "null pointer");
	        }
	
	        LinearLayout todoView;
	        ViewHolder viewHolder;
	        // ListView only passes back a recycled view of the same item type, so convertView here
	        // is always a LinearLayout tagged with a ViewHolder.
	        if (convertView == null) {
	        	todoView = new LinearLayout(mContext);
	            String inflater = Context.LAYOUT_INFLATER_SERVICE;
	            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(inflater);
	            
	            vi.inflate(mAuctionLayout, todoView, true);
	
	            viewHolder = new ViewHolder();
	            viewHolder.mImageView = (ImageView) todoView.findViewById(R.id.thumbImage);
	            
	            viewHolder.mNameView = (TextView) todoView.findViewById(R.id.name);
	            viewHolder.mBidCountView = (TextView) todoView.findViewById(R.id.bidCount);
	
	            viewHolder.mDateView = (TextView) todoView.findViewById(R.id.endTime);
	            viewHolder.mUpdateTimeView = (TextView) todoView.findViewById(R.id.updateTime);
	
	            viewHolder.mPriceView = (TextView) todoView.findViewById(R.id.priceValue);
	            viewHolder.mBuyNowPriceView = (TextView) todoView.findViewById(R.id.buyNowPrice);
	            
	            // Groups the progress bar, image view and load animator so the downloader can
	            // update the row's image and progress display.
	            viewHolder.mListImageInfo = new ListImageInfo();
	            viewHolder.mListImageInfo.mProgressBar = (ProgressBar)(todoView.findViewById(R.id.TmpProgressBar));
	            viewHolder.mListImageInfo.mImageView = viewHolder.mImageView;
	            viewHolder.mListImageInfo.mViewAnimator = (ViewAnimator)(todoView.findViewById(R.id.loadAnimation));
	            
	            todoView.setTag(viewHolder);
	        } else {
	        	viewHolder = (ViewHolder) convertView.getTag();
	        	todoView = (LinearLayout) convertView;
	        }
	
	        // start progress 
        	viewHolder.mListImageInfo.startProgress();
        	
        	// set thumb image
        	if(auction.getThumb() == null)
        	{
        		// With no thumbnail URL, the row gets the no_icon placeholder. The holder's
        		// auction and task are cleared so a recycled row no longer refers to an earlier
        		// auction's download.
        		if(auction.getThumbUrl() == null || auction.getThumbUrl().equals("")){
        			viewHolder.mListImageInfo.stopProgress();
        			viewHolder.mListImageInfo.mAuction = null;
        			viewHolder.mListImageInfo.mTask = null;
        			
        			viewHolder.mImageView.setImageResource(R.drawable.no_icon);
        		}else{
		        	// The holder records which auction it now shows, and the downloader gets the
		        	// URL together with the holder's views.
		        	viewHolder.mListImageInfo.mAuction = auction;
		        	viewHolder.mListImageInfo.mTask = null;
        			mImagesDownloader.download(auction.getThumbUrl(), viewHolder.mListImageInfo);
        		}
        	}
        	else{
	            viewHolder.mListImageInfo.mTask = null;
	            viewHolder.mListImageInfo.mAuction = null;
	            
	            // A thumbnail already stored on the auction is shown directly, with no download.
	            viewHolder.mListImageInfo.setImage(auction.getThumb());
	           
        	}
        	
	        // set index
	        if (viewHolder.mIndexView!=null){
	        	viewHolder.mIndexView.setText(iIndex.toString());
	        }
	        
	        // set auction name
	        if (viewHolder.mNameView!=null){
	        	// Featured auctions get the featured colour on their name; all others get the
	        	// normal name colour.
	        	if(auction.getFeatured()){
	        		viewHolder.mNameView.setTextColor(mContext.getResources().getColor(R.color.AuctionList_FeaturedAuctionBk));
	        	}else{
	        		viewHolder.mNameView.setTextColor(mContext.getResources().getColor(R.color.AuctionList_AuctionNameTxt));
	        	}
	        	
	        	if(auction != null){
	        		viewHolder.mNameView.setText(auction.getName());
	        	}else{
	        		viewHolder.mNameView.setText("Error");
	        	}
	        }
	
	        // set bids count
	        viewHolder.mBidCountView.setText(ListUtil.getBidCount(auction));
	
	        // set date
	        viewHolder.mDateView.setText(ListUtil.getLeftTime(auction));
	        
	        // set prices
	        // cur price
	        Long lAuctionType = auction.getType();
	        // Auction types show the current price, and buy-now types show the buy-now price.
	        // TYPE_AUCTION_BUY_NOW falls in both groups, so it shows both prices, while the other
	        // types clear the field they don't use.
	        if(lAuctionType == Auction.TYPE_AUCTION || 
	        	lAuctionType == Auction.TYPE_AUCTION_BUY_NOW ||
	        	lAuctionType == Auction.TYPE_AUCTION_MULTI){
	        	viewHolder.mPriceView.setText(ListUtil.getPrice(auction.getCurrentPrice(), auction.getCountry()));
	        }else{
	        	viewHolder.mPriceView.setText("");
	        }
	        
	        // buy now price
	        if(lAuctionType == Auction.TYPE_BUY_NOW || 
	        	lAuctionType == Auction.TYPE_AUCTION_BUY_NOW ||
	        	lAuctionType == Auction.TYPE_BUY_NOW_MULTI){
	        	viewHolder.mBuyNowPriceView.setText(ListUtil.getPrice(auction.getBuyNowPrice(), auction.getCountry()));
	        }else{
	        	viewHolder.mBuyNowPriceView.setText("");
	        }
	
	        return todoView;
	    }
	    
	    /**
	     * getView1 to getView4 each inflate one fixed status layout on first use and return the
	     * recycled view unchanged after that.
	     */
	    public View getView1(int position, View convertView, ViewGroup parent) {
	        LinearLayout todoView;
	        if (convertView == null) {
	        	todoView = new LinearLayout(mContext);
	            String inflater = Context.LAYOUT_INFLATER_SERVICE;
	            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(inflater);
	            
	            vi.inflate(R.layout.auctionslistload, todoView, true);
	        } else {
	        	todoView = (LinearLayout) convertView;
	        }
	
	        return todoView;
	    }
	    
	    public View getView2(int position, View convertView, ViewGroup parent) {
	        LinearLayout todoView;
	        if (convertView == null) {
	        	todoView = new LinearLayout(mContext);
	            String inflater = Context.LAYOUT_INFLATER_SERVICE;
	            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(inflater);
	            
	            vi.inflate(R.layout.auctionslistinit, todoView, true);
	        } else {
	        	todoView = (LinearLayout) convertView;
	        }
	
	        return todoView;
	    }
	    
	    public View getView3(int position, View convertView, ViewGroup parent) {
	        LinearLayout todoView;
	        if (convertView == null) {
	        	todoView = new LinearLayout(mContext);
	            String inflater = Context.LAYOUT_INFLATER_SERVICE;
	            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(inflater);
	            
	            vi.inflate(R.layout.auctionslisterror, todoView, true);
	        } else {
	        	todoView = (LinearLayout) convertView;
	        }
	
	        return todoView;
	    }
	    
	    public View getView4(int position, View convertView, ViewGroup parent) {
	        LinearLayout todoView;
	        if (convertView == null) {
	        	todoView = new LinearLayout(mContext);
	            String inflater = Context.LAYOUT_INFLATER_SERVICE;
	            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(inflater);
	            
	            vi.inflate(R.layout.auctionslistlimit, todoView, true);
	        } else {
	        	todoView = (LinearLayout) convertView;
	        }
	
	        return todoView;
	    }
	
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	
	        // Type 0 is an auction row; types 1 to 4 use the auctionslistload, auctionslistinit,
	        // auctionslisterror and auctionslistlimit layouts in that order.
	        Integer iType = getItemViewType(position);
	        
	        View todoView = null;
	        switch (iType) {
	        case 0:
	        	todoView = getView0(position, convertView, parent);
	            break;
	
	        case 1:
	        	todoView = getView1(position, convertView, parent);
	            break;
	
	        case 2:
	        	todoView = getView2(position, convertView, parent);
	            break;
	            
	        case 3:
	        	todoView = getView3(position, convertView, parent);
	            break;
	            
	        case 4:
	        	todoView = getView4(position, convertView, parent);
	            break;
	        }
	        
	        return todoView;
	    }
	
	    @Override
	    public int getViewTypeCount() {
	        // Five view types match cases 0 to 4 in getView.
	        return 5;
	    }
	
	    @Override
	    public boolean hasStableIds() {
	        return false;
	    }
	
	    @Override
	    public boolean isEmpty() {
	        // Always false, so the ListView never switches to an empty view.
	        return false;
	    }
	
	    @Override
	    public void registerDataSetObserver(DataSetObserver observer) {
	        mObserver = observer;
	    }
	
	    @Override
	    public void unregisterDataSetObserver(DataSetObserver observer) {
	        mObserver = null;
	    }
	
	    // ************
	    // needed for ListViewAdapter
	
	    /**
	     * Caches the child views of an auction row.
	     */
	    class ViewHolder {
	
	        public ImageView mImageView;
	
	        public TextView mNameView;
	
	        public TextView mIndexView;
	
	        public TextView mBidCountView;
	
	        public TextView mDateView;
	
	        public TextView mUpdateTimeView;
	
	        public TextView mPriceView;
	
	        public TextView mBuyNowPriceView;
	        
	        public ListImageInfo mListImageInfo;
	    }
	
	    // *************************
	    // Please call this function if you want to update list
	    public void update() {
	        if (mObserver != null) {
	            mObserver.onChanged();
	        }
	    }
	}    
}

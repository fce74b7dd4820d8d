/*
 * Shows one level of a category tree as a list, driven by a data manager supplied by the host
 * activity. In onCreate the fragment registers itself as an observer keyed by its category id.
 * When the view appears it asks for a data load if the category is still NOT_UPDATED. Each state
 * callback from the manager rebuilds the title lines, list adapter, "show all" row and label strip
 * through updateView. Taps and long taps hand the chosen child category back to the manager.
 * onDestroy unregisters the fragment and drops its category from the manager.
 */
package mdis.kangur.listing.category;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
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
import android.widget.TextView;
import android.widget.ViewAnimator;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoriesListHolder;
import mdis.bidsystem2.category.CategoryInfo;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.labels.CountryViewFiltersLabelsInfo2;
import mdis.kangur.listing.labels.ListLabelManager;

public class CategoryListingListFragment extends ListFragment implements ICategoryListingDataObserver, AdapterView.OnItemLongClickListener {
    protected ICategoryListingDataHolder mHolder;
    protected ICategoryListingDataManager mDataManager;
    protected Integer mCatId;
    protected String mCatPath = "";
    protected Boolean mIsView = false;
    protected CategoriesList mCatParentsList;
    protected CategorySearchViewAdapter mAdapter;
    protected ListLabelManager mLabelsManager = new ListLabelManager();
    
    /**
     * Packs the arguments into a Bundle so they survive fragment recreation; the parents list is
     * wrapped in CategoriesListHolder so it can be stored as a Serializable, and onCreate unwraps
     * it. putInt unboxes catId, so a null id throws here.
     */
    public static CategoryListingListFragment newInstance(Integer catId, String catPath, CategoriesList parentsList) {
    	CategoryListingListFragment f = new CategoryListingListFragment();
    	Bundle args = new Bundle();
    	args.putInt("catId", catId);
    	args.putString("catPath", catPath);
    	args.putSerializable("catParentsList", new CategoriesListHolder(parentsList));
    	f.setArguments(args);
        return f;
    }
    
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement ICategoryListingDataHolder. mDataManager is taken
            // here because onCreate, which runs after onAttach, uses it immediately.
            mHolder = (ICategoryListingDataHolder) activity;
            mDataManager = mHolder.getCategoriesDataManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports the visible category to the host each time the fragment returns to the
		// foreground.
		mHolder.onCategoryListShown(mCatId, mCatPath);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Id 0 is the root category: it is the default, gets no options menu, is titled with the
        // main category name, and on a long tap its children are selected rather than listed.
        mCatId = getArguments().getInt("catId", 0);
        mCatPath = getArguments().getString("catPath");
        mCatParentsList = ((CategoriesListHolder)getArguments().getSerializable("catParentsList")).get();
        // Registration comes before any data request, so state changes for mCatId already reach
        // this fragment's callbacks.
        mDataManager.registerObserver(this);
        mDataManager.getViewFiltersDataManager().initCategoryViewFiltersData(mCatId, mCatParentsList);
        
        // Only non-root categories inflate the options menu in onCreateOptionsMenu.
        if(mCatId != 0)
        {
            setHasOptionsMenu(true);
        }
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		
		// Both layouts must contain the ids updateView looks up (list, view switcher, show-all
		// row, label layouts), because those are cast and used without null checks.
		if(mDataManager.isSearchMode())
		{
			view = inflater.inflate(R.layout.new_listing_search_list, null);
		}
		else
		{
			view = inflater.inflate(R.layout.new_listing_list, null);
		}
	    
	    return view;
    }
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	// mIsView gates updateView and the reload in onCategoryDataStateChanged, because manager
    	// callbacks can arrive while no view exists (after onDestroyView but before onDestroy).
    	mIsView = true;
    	// Starts the load lazily on the first view creation; data that is UPDATING, UPDATED or in
    	// ERROR is shown as it stands.
    	if(mDataManager.getCategoryDataUpdateState(mCatId) == DataState.NOT_UPDATED)
		{
			mDataManager.updateCategoryData(mCatId);
		}
		
		ListView lv = (ListView)getView().findViewById(android.R.id.list);
		lv.setOnItemLongClickListener(this);
		updateView();
    }
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.categoru_list_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
	
	@Override
    public void onDestroyView () {
		super.onDestroyView();
		mIsView = false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// From here on this instance receives no callbacks, and the manager discards the data it
		// held for mCatId.
		mDataManager.unregisterObserver(this);
		mDataManager.removeCategory(mCatId);
	}
	
	/**
	 * Maps the update state onto the screen: ViewAnimator child 0 is shown while UPDATING, child 1
	 * (the list) otherwise. The adapter is created once; after that update() notifies the list's
	 * observer so it re-reads the count and rows.
	 */
	public void updateView()
	{	
		if(mIsView)
		{
			ViewAnimator animator = (ViewAnimator)getView().findViewById(R.id.viewSwitcher20_ref);
			if(mDataManager.getCategoryDataUpdateState(mCatId) == DataState.UPDATING)
			{
				animator.setDisplayedChild(0);
				setSearchingTitle();
			}
			else if(mDataManager.getCategoryDataUpdateState(mCatId) == DataState.ERROR)
			{
		        // In ERROR the list stays visible; a tap on a row then retries the load (see
		        // onListItemClick).
		        setErrorTitle();
				animator.setDisplayedChild(1);
				if(mAdapter == null)
				{
					mAdapter = new CategorySearchViewAdapter();
					setListAdapter(mAdapter);
				}
				else
				{
					mAdapter.update();
				}
			}
			else
			{
				updateTitle();
				animator.setDisplayedChild(1);
				if(mAdapter == null)
				{
					mAdapter = new CategorySearchViewAdapter();
					setListAdapter(mAdapter);
				}
				else
				{
					mAdapter.update();
				}
				
				// The "show all items" row appears only on the first level, and only for a
				// non-root category, during a search, or for a listing filtered by user id.
				// Example: root category, no search, user id 0 hides it.
				if( (mDataManager.isFirstLevel() && (mCatId != 0))
				    ||
				     (mDataManager.isFirstLevel() && mDataManager.isSearchMode())
				    ||
				     (mDataManager.isFirstLevel() 
				      &&
				      mDataManager.getCategorySearchData(mCatId).getRequestUserId() != 0
				     )
				   )
				{
		            LinearLayout layout = (LinearLayout) getView().findViewById(R.id.showAllItemsLayout);
		            layout.setVisibility(View.VISIBLE);
		            layout.setOnClickListener(new View.OnClickListener() {
		    			@Override
		    			public void onClick(View v) 
		    			{
		    				// Lists the auctions of this category itself, titled by
		    				// getCategoryPathForSearchList.
		    				mDataManager.onAuctionsListRequest(mCatId, 0, getCategoryPathForSearchList(), mCatParentsList);
		                }
		    		});
				}
				else
				{
		            LinearLayout layout = (LinearLayout) getView().findViewById(R.id.showAllItemsLayout);
		            layout.setVisibility(View.GONE);
				}
			}
			
			// The label strip needs mShowLabels == 1 plus one of: a non-root category, search
			// mode, or a user id. Unlike the show-all row, the level does not matter, and this
			// check also runs while UPDATING.
			if( ((mDataManager.getViewOptions().mShowLabels == 1)
			    &&
			    (mCatId != 0)
			    )
			    ||
			    ((mDataManager.getViewOptions().mShowLabels == 1)
				    &&
				    (mDataManager.isSearchMode())
				    )
				||
				((mDataManager.getViewOptions().mShowLabels == 1)
				&&
			    (mDataManager.getCategorySearchData(mCatId).getRequestUserId() != 0)
				)
			  )
			{	
			    // Fills the strip from this category's country view filter options; tapping the
			    // strip asks the host for the view options screen.
			    mLabelsManager.update(getActivity(),
					                  R.id.linearLayoutPrametersListing_ref, 
					                  R.id.linearLayoutForLabelsListing, 
					                  R.id.layoutLayoutPrametersDivListing, 
					                  R.layout.listingview_label,
					                  new CountryViewFiltersLabelsInfo2(mDataManager.getViewFiltersDataManager().getCountryViewFilterOptionsList(mCatId)),
					                  true);
			    LinearLayout layout = (LinearLayout) getView().findViewById(R.id.linearLayoutPrametersListing_ref);
			    layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mHolder.onViewOptionsRequest();
					}
				});
		    }
			else
			{
			    LinearLayout layout = (LinearLayout) getView().findViewById(R.id.linearLayoutPrametersListing_ref);
			    layout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Appends the separator backslash-space so child names can be joined: path "Cars" gives "Cars\
	 * ", and child "Vans" then gives "Cars\ Vans". A null or empty path gives "", so a top-level
	 * child name stands alone.
	 */
	public String getCategoryPath() {
		return mCatPath != null && mCatPath.length() > 0 ? mCatPath + "\\ " : "";
	}
	
	public String getCategoryPathForSearch() {
		return mCatPath != null && mCatPath.length() > 0 ? mCatPath : "";
	}
	
	/**
	 * The root has no path, so the localized main category name is used in its place.
	 */
	public String getCategoryPathForSearchList() {
		String title = "";
		if(mCatId != 0)
		{
		   title += getCategoryPathForSearch();
		}
		else
		{
			title += KangurSystem.getContext().getString(R.string.stringMainCategory);
		}
		
		return title;
	}
	
	/**
	 * Builds "user\ path". When a user id is set, the user name and separator come first: user
	 * name X with path "Cars" gives "X\ Cars".
	 */
	public String getTitle() {
		String title = "";
		String userName = "";
		
		if( mDataManager.getCategorySearchData(mCatId).getRequestUserId() != 0 )
		{
			userName = mDataManager.getCategorySearchData(mCatId).getRequestUserName() + "\\ ";
		}
		
		title += userName;
		
		if(mCatId != 0)
		{
		   title += getCategoryPathForSearch();
		}
		else
		{
			title += KangurSystem.getContext().getString(R.string.stringMainCategory);
		}
		
		return title;
	}
	
	/**
	 * While loading, the action line shows the searching text with the query in quotes, but only
	 * in search mode. Otherwise it stays "", which setActionTitle hides.
	 */
	public void setSearchingTitle() 
	{
        String title = "", searchString = "";
        
        setTitle(getTitle());
        
        if(mDataManager.isSearchMode())
        {
      	   searchString = mDataManager.getCategorySearchData(mCatId).getSearchString();
    	   title = KangurSystem.getContext().getString(R.string.stringSearching) + " '" + searchString + "'";
        }
        
        setActionTitle(title);
    }
	
	public void setErrorTitle() 
	{
		setTitle(getTitle());
        setActionTitle("");
    }
	
	public void updateTitle() 
	{
        String searchString = mDataManager.getCategorySearchData(mCatId).getSearchString();
        Integer count = mDataManager.getCategorySearchData(mCatId).getTotalItemsCount();
		String title = KangurSystem.getContext().getString(R.string.stringSearchResults) + " '" + searchString + "'";
        
        setTitle(getTitle());
        // Example: query "lamp" with 12 total items gives the search-results text followed by "
        // 'lamp' (12)".
        if(mDataManager.isSearchMode()) setActionTitle(title + " (" + count.toString() + ")");
        else setActionTitle("");
    }
	
	/**
	 * An empty title hides the TextView with GONE so it takes no space; a layout without textTitle
	 * is tolerated.
	 */
	public void setTitle(CharSequence title) 
	{
		TextView t = (TextView)getView().findViewById(R.id.textTitle);
	    if (t != null) 
	    {
	    	if(title.length() > 0)
	    	{
	            t.setText(title);
	    	    t.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    		t.setText("");
	    	    t.setVisibility(View.GONE);
	    	}
	    }
	}
	
	public void setActionTitle(CharSequence title) 
	{
		TextView t = (TextView)getView().findViewById(R.id.textAction);
	    if (t != null) 
	    {
	    	if(title.length() > 0)
	    	{
	            t.setText(title);
	    	    t.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    		t.setText("");
	    	    t.setVisibility(View.GONE);
	    	}
	    }
	}
	
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		// In ERROR a tap on any row retries the load instead of selecting. Otherwise the
		// CategoryInfo at that position is passed to onCategorySelect with the extended path and
		// the listing's parents list.
		if(mDataManager.getCategoryDataUpdateState(mCatId) == DataState.ERROR)
		{
			mDataManager.updateCategoryData(mCatId);
		}
		else
		{
		   CategoryInfo info = mDataManager.getCategorySearchData(mCatId).getCategoryInfo(position);
		   mDataManager.onCategorySelect(info.mId, getCategoryPath() + info.mName, mDataManager.getCategorySearchData(mCatId).getParentsList());
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// At the root a long tap behaves like a tap and selects the child category; below the root
		// it opens that child's auctions list directly. In ERROR nothing happens, yet true is
		// still returned, so the long press is always consumed.
		if(mDataManager.getCategoryDataUpdateState(mCatId) != DataState.ERROR)
		{
			if(mCatId == 0)
			{
			   CategoryInfo info = mDataManager.getCategorySearchData(mCatId).getCategoryInfo(arg2);
			   mDataManager.onCategorySelect(info.mId, getCategoryPath() + info.mName, mDataManager.getCategorySearchData(mCatId).getParentsList());
			}
			else
			{
		       CategoryInfo info = mDataManager.getCategorySearchData(mCatId).getCategoryInfo(arg2);
			   mDataManager.onAuctionsListRequest(info.mId, 0, getCategoryPath() + info.mName, mCatParentsList);
			}
		}
		return true;
	}
	
	@Override
	public void onCategoryDataStateChanged() {
		if(mIsView)
		{
			if(mDataManager.getCategoryDataUpdateState(mCatId) == DataState.NOT_UPDATED)
			{
				mDataManager.updateCategoryData(mCatId);
			}
		}
		if(!mDataManager.getCategorySearchData(mCatId).isLastLevel())
		{
		    updateView();
		}
	}

	@Override
	public void onCategoryDataUpdateStateChanged() {
		// The last-level branch runs only when the data is UPDATED and is the last level, and it
		// leaves the next screen to the manager. Every other state redraws the view.
		if( (mDataManager.getCategoryDataUpdateState(mCatId) != DataState.NOT_UPDATED ) 
			&& 
			(mDataManager.getCategoryDataUpdateState(mCatId) == DataState.UPDATED)
			&&
			(mDataManager.getCategorySearchData(mCatId).isLastLevel())
		  )
		{
			mDataManager.onLastLevelReached(mCatId, mCatPath, mCatParentsList);
		}
		else
		{
		    updateView();
		}
	}
	
	@Override
	public Integer getObservedCategoryId() {
		return mCatId;
	}
	
	/**
	 * Reads every value live from the manager's data for mCatId instead of holding a copy, so
	 * update() is the only change signal it needs to send.
	 */
	public class CategorySearchViewAdapter implements ListAdapter 
    {
		private DataSetObserver mObserver = null;
        private Context mContext = KangurSystem.getContext();
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public int getCount() {
            return mDataManager.getCategorySearchData(mCatId).getItemsCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            
        	// The whole list shares one type taken from the data. Type 0 rows show categories, and
        	// type 1 rows inflate auctionslisterror with no data bound; getViewTypeCount returns 2
        	// to match.
        	return mDataManager.getCategorySearchData(mCatId).getItemType();
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	View view = null;
        	
            switch(getItemViewType(position))
            {
                case 0 : view = getView0(position, convertView, parent); break;
                case 1 : view = getView1(position, convertView, parent); break;
            }
            
            return view;
        }
        
        /**
         * Reuses convertView when one is given; otherwise it wraps a freshly inflated
         * categoryitem_parent in a new LinearLayout. The id and name are stored as tags on the
         * button, so the click reads the row the view is currently bound to, not a captured
         * position.
         */
        public View getView0(int position, View convertView, ViewGroup parent)
        {
            LinearLayout todoView = null;
            if (convertView == null) 
            {
                todoView = new LinearLayout(mContext);
                String s = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater inflate = (LayoutInflater)mContext.getSystemService(s);
                inflate.inflate(R.layout.categoryitem_parent, todoView, true);
            }
            else
            {
                todoView = (LinearLayout)convertView;
            }
            
            TextView view = (TextView) todoView.findViewById(R.id.categoryName);
        	CategoryInfo info = mDataManager.getCategorySearchData(mCatId).getCategoryInfo(position);
        	LinearLayout layoutCatSelectMargin = (LinearLayout) todoView.findViewById(R.id.layoutCatSelectMargin);
        	ImageView imageCatSelectButton = (ImageView) todoView.findViewById(R.id.catSelectButton);
        	layoutCatSelectMargin.setVisibility(View.VISIBLE);
        	imageCatSelectButton.setVisibility(View.VISIBLE);
        	imageCatSelectButton.setTag(R.id.catId, info.mId);
			imageCatSelectButton.setTag(R.id.catName, info.mName);
			
			imageCatSelectButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Integer id = (Integer)arg0.getTag(R.id.catId);
					String name = (String)arg0.getTag(R.id.catName);
					mDataManager.onAuctionsListRequest(id, 0, getCategoryPath() + name, mCatParentsList);
				}
			});
			
			ICategoryListingData listingData = mDataManager.getCategorySearchData(mCatId);
        	// Item counts are hidden only at level 0, with no user filter and outside search.
        	// Elsewhere the text is "name  (n)", and a zero count gets its own color, for example
        	// "Vans  (0)".
        	if( (listingData.getLevel() < 1)
				&& (listingData.getRequestUserId() == 0)
				&& (!mDataManager.isSearchMode())
			  )
        	{
        	    view.setText(info.mName);
        	}
        	else
        	{
        		 view.setText(info.mName + "  (" + info.mItemsCount.toString() + ")");
        		 if(info.mItemsCount == 0) 
            	 {
            		 view.setTextColor(mContext.getResources().getColor(R.color.AuctionList_SearchResultZero));
            	 }
            	 else
            	 {
            		 view.setTextColor(mContext.getResources().getColor(R.color.AuctionList_AuctionNameTxt));
            	 }
        	}
        	
            return todoView;
        }
        
        public View getView1(int position, View convertView, ViewGroup parent) 
        {
        	LinearLayout todoView = null;
            if (convertView == null) 
            {
                todoView = new LinearLayout(mContext);
                String s = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater inflate = (LayoutInflater)mContext.getSystemService(s);
                inflate.inflate(R.layout.auctionslisterror, todoView, true);
            }
            else
            {
                todoView = (LinearLayout)convertView;
            }
            
            return todoView;
        }
        
        @Override
        public int getViewTypeCount() {
            return 2;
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
            // Only one observer is kept: a later register replaces the earlier one, and unregister
            // clears it whatever argument is passed.
            mObserver = observer;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mObserver = null;
        }
        
        public void update()
        {
        	if(mObserver != null) mObserver.onChanged();
        }
    }
}

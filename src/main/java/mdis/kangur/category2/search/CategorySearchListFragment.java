/*
 * Shows one level of a category search result as a list fragment. The host activity supplies a
 * data manager, and the fragment registers with it as an observer for its category id. It asks for
 * a load while the data is NOT_UPDATED and redraws through updateView whenever the manager reports
 * a change. Row taps open child categories or retry after an error, while long taps and row
 * buttons request an auction list. A view-alive flag gates every redraw, and onDestroy unregisters
 * the fragment and has the manager remove its category.
 */
package mdis.kangur.category2.search;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import mdis.bidsystem2.category.CategoryInfo;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.labels.ListLabelManager;
import mdis.kangur.listing.labels.SearchOptionsLabelInfo;

public class CategorySearchListFragment extends ListFragment implements ICategorySearchDataObserver, OnItemLongClickListener
{	 
	/**
	 * Category shown here; 0 stands for the main category in the title.
	 */
	protected Integer				mCatId;
	/**
	 * True only between onViewCreated and onDestroyView; updateView draws nothing otherwise,
	 * because getView() has no layout then.
	 */
	protected Boolean				mIsView = false;
	/**
	 * Path of parent names; it becomes null if the argument is absent, which the path getters
	 * treat as empty.
	 */
	protected String				mCatPath = "";
	protected CategorySearchViewAdapter mAdapter;
	
	protected ICategorySearchDataHolder			mHolder;
	protected ICategorySearchDataManager			mDataManager;
	
	protected ListLabelManager				mLabelsManager = new ListLabelManager();

    /**
     * Values go through arguments so they survive fragment re-creation; putInt unboxes catId, so a
     * null id throws NullPointerException.
     */
    static public CategorySearchListFragment newInstance(Integer catId, String catPath) 
    {
    	CategorySearchListFragment f = new CategorySearchListFragment();

		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("catId", catId);
		args.putString("catPath", catPath);
		f.setArguments(args);

		return f;
    }
    
    @Override
    public void onAttach(Activity activity) 
    {
        super.onAttach(activity);
        try 
        {
        	// Must run before onCreate, which registers with the manager fetched here; a host that
        	// is not a holder fails this cast.
        	mHolder = (ICategorySearchDataHolder) activity;
        	mDataManager = mHolder.getCategoriesDataManager();
        } 
        catch (ClassCastException e) 
        {
            throw new ClassCastException(activity.toString()	+ " must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // A missing id reads as 0, the main category.
        mCatId = getArguments().getInt("catId", 0);
        mCatPath = getArguments().getString("catPath");
               
        // The registration lasts for the fragment's whole life, not just while a view exists, so
        // callbacks can arrive with no view.
        mDataManager.registerObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View view = inflater.inflate(R.layout.new_search_list, null);
        return view;
    }
    
    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) 
    {
    	super.onViewCreated(view, savedInstanceState);
    	
    	// Set before the load request so that a state callback fired by it can already redraw.
    	mIsView = true;
    	    	
    	// Only a category that was never loaded is fetched here; data that is loaded, loading or
    	// failed is reused as it is.
    	if (mDataManager.getCategoryDataUpdateState(mCatId) == DataState.NOT_UPDATED)
		{		
			mDataManager.updateCategoryData(mCatId);
		}
        
    	ListView listView = (ListView) getView().findViewById(android.R.id.list);
  	  	listView.setOnItemLongClickListener(this);
    	    	
        updateView();
    }
    
    @Override
    public void onDestroyView ()
    {
    	super.onDestroyView();
    	
    	mIsView = false;
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        
        // Stops notifications, then has the manager drop this category.
        mDataManager.unregisterObserver(this);
        mDataManager.removeCategory(mCatId);
    }
        
    public void updateView()
    {
    	// Picks one of three layouts from the update state. UPDATING shows animator child 0 with
    	// the searching caption. ERROR shows the list (child 1) with no show-all row. Any other
    	// state shows the list with the result count and, on the first level only, a show-all row.
    	// The adapter is created on the first list draw and afterwards is only told to refresh.
    	if (mIsView)
    	{
	    	if (mDataManager.getCategoryDataUpdateState(mCatId) == DataState.UPDATING)
	    	{
	    		ViewAnimator animator = (ViewAnimator)getView().findViewById(R.id.viewSwitcher20);
	    		animator.setDisplayedChild(0);
	    		setSearchingTitle();
	    	}
	    	else if (mDataManager.getCategoryDataUpdateState(mCatId) == DataState.ERROR)
	    	{
	    		setErrorTitle();
	    		ViewAnimator animator = (ViewAnimator)getView().findViewById(R.id.viewSwitcher20);
	    		animator.setDisplayedChild(1);
	    		if (mAdapter == null)
				{
					mAdapter = new CategorySearchViewAdapter();
					setListAdapter(mAdapter);
				}
	    		else
	    		{
	    			mAdapter.update();
	    		}
	    		
	    		LinearLayout layout = (LinearLayout) getView().findViewById(R.id.showAllItemsLayout);
				layout.setVisibility(View.GONE);
	    	}
	    	else
	    	{		
	    		updateTitle();
	    		    		
	    		ViewAnimator animator = (ViewAnimator)getView().findViewById(R.id.viewSwitcher20);
	    		animator.setDisplayedChild(1);
	    		
	    		if (mAdapter == null)
				{
					mAdapter = new CategorySearchViewAdapter();
					setListAdapter(mAdapter);
				}
	    		else
	    		{
	    			mAdapter.update();
	    		}
	    		
	    		if(mDataManager.isFirstLevel()) 
				{
					LinearLayout layout = (LinearLayout) getView().findViewById(R.id.showAllItemsLayout);
					layout.setVisibility(View.VISIBLE);
					OnClickListener listener = new OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							// The show-all row opens the auctions of this same category, passing
							// its path plus separator.
							mDataManager.onAuctionsListRequest(mCatId, 0, getCategoryPath());
						}
					};
					layout.setOnClickListener(listener);
				}
				else 
				{
					LinearLayout layout = (LinearLayout) getView().findViewById(R.id.showAllItemsLayout);
					layout.setVisibility(View.GONE);
				}
	    	}    	
	    	
	    	// Labels for the current search options are drawn only when mShowLabels is 1; tapping
	    	// them asks the host for the search options screen.
	    	if (mDataManager.getSearchOptions().mShowLabels == 1)
	    	{
				mLabelsManager.update(getActivity(), R.id.linearLayoutPrameters, R.id.linearLayoutForLabels, R.id.layoutLayoutPrametersDiv, R.layout.serachview_label, 
						new SearchOptionsLabelInfo(mDataManager.getSearchOptions()), true);
				
				LinearLayout linearLayoutLabel = (LinearLayout) getView().findViewById(R.id.linearLayoutPrameters);
				OnClickListener listener = new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						mHolder.searchOptionsRequest();
					}
				};
				linearLayoutLabel.setOnClickListener(listener);
	    	}
	    	else
	    	{
		    	LinearLayout linearLayoutLabel = (LinearLayout) getView().findViewById(R.id.linearLayoutPrameters);
				linearLayoutLabel.setVisibility(View.GONE);
			}
	    	
    	}
    }
    
    public String getCategoryPath()
    {
    	// Adds a backslash and space as the separator for a child name, so path Books with child
    	// Fiction becomes Books\ Fiction; an empty or null path gives "" and the child name stands
    	// alone.
    	if(mCatPath != null && mCatPath.length() > 0)
    	{
    		return mCatPath + "\\ ";
    	}
    	else
    	{
    		return "";
    	}
    }
    
    public String getCategoryPathForSearch()
    {
    	// Same path without the trailing separator, used for display.
    	if(mCatPath != null && mCatPath.length() > 0)
    	{
    		return mCatPath;
    	}
    	else
    	{
    		return "";
    	}
    }
    
    public String getTitle()
    {
    	String title = "";
    	
    	// A nonzero searched user id puts the login in brackets first, e.g. user1 in Books gives
    	// (user1)\ Books; category 0 shows the main-category string instead of the path.
    	if (mDataManager.getCategorySearchData(mCatId).getSearchedUserId() != 0)
    	{
    		title = "(" + mDataManager.getCategorySearchData(mCatId).getSearchedUserLogin() + ")" + "\\ ";
    	}
    	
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
    
    public void setSearchingTitle()
    {    	
    	setTitle(getTitle());
    	
    	// The title shows where the search runs, and the action line shows what is being searched.
    	String title = KangurSystem.getContext().getString(R.string.stringSearching);
		title += " '" + mDataManager.getCategorySearchData(mCatId).getSearchString() + "'";
		setActionTitle(title);
    }
    
    public void setErrorTitle()
    {    	
    	setTitle(getTitle());
    }
    
    public void updateTitle()
    {
    	String searchString = mDataManager.getCategorySearchData(mCatId).getSearchString();
    	Integer foundItemCount = mDataManager.getCategorySearchData(mCatId).getFoundItemCount();    	
		
		String title = KangurSystem.getContext().getString(R.string.stringSearchResults);
		title += " '" + searchString + "'";		
    	
    	setTitle(getTitle());
    	// The action line ends with the hit count, e.g. query lamp with 12 hits appends 'lamp'
    	// (12) to the results label.
    	setActionTitle(title + " (" + foundItemCount.toString() + ")");
    }
    
    public void setTitle(CharSequence title)
    {
    	TextView t = (TextView) getView().findViewById(R.id.textTitle);
    	if (t != null)
    	{
    		// An empty title hides the view instead of leaving a blank line; a layout without
    		// textTitle is ignored.
    		if (title.length() > 0)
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
    	TextView t = (TextView) getView().findViewById(R.id.textAction);
    	if (t != null)
    	{
    		if (title.length() > 0)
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

		// In the error state the list holds the error layout, so any tap retries the load instead
		// of reading a category at that position.
		if (mDataManager.getCategoryDataUpdateState(mCatId) == DataState.ERROR)
    	{
    		mDataManager.updateCategoryData(mCatId);    		
    	}
    	else
    	{		
    		CategoryInfo info = mDataManager.getCategorySearchData(mCatId).getCategoryInfo(position);
    		// Descends into the child, extending the path with its name.
    		mDataManager.onCategorySelect(info.mId, getCategoryPath() + info.mName);
    	}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,	long arg3) 
	{
		// Opens the child's auctions directly instead of descending, and does nothing in the error
		// state; returning true consumes the long press, so no regular click follows.
		if (mDataManager.getCategoryDataUpdateState(mCatId) != DataState.ERROR)
    	{
			CategoryInfo info = mDataManager.getCategorySearchData(mCatId).getCategoryInfo(arg2);
			mDataManager.onAuctionsListRequest(info.mId, 0, getCategoryPath() + info.mName);
		}
    		
		return true;
	}

	@Override
	public void onCategoryDataStateChanged() 
	{
		// A reset to NOT_UPDATED while a view exists triggers a reload; without a view, the load
		// waits for onViewCreated.
		if (mIsView)
		{
			if (mDataManager.getCategoryDataUpdateState(mCatId) == DataState.NOT_UPDATED)
			{
				mDataManager.updateCategoryData(mCatId);		
			}
		}
		
		// Last-level data is not drawn here; the update-state callback hands it on.
		if (!mDataManager.getCategorySearchData(mCatId).isLastLevel())
		{
			updateView();
		}
	}

	@Override
	public void onCategoryDataUpdateStateChanged() 
	{
		// Once loaded, a category with no further level goes to onLastLevelReached with the raw
		// path instead of being listed; every other state only redraws.
		if (mDataManager.getCategoryDataUpdateState(mCatId) == DataState.NOT_UPDATED)
		{
			updateView();
		}
		else if (mDataManager.getCategoryDataUpdateState(mCatId) == DataState.UPDATED)
		{
			if (mDataManager.getCategorySearchData(mCatId).isLastLevel())
			{
				mDataManager.onLastLevelReached(mCatId, mCatPath);
			}			
			else
			{
				updateView();
			}
		}
		else 
		{
			updateView();
		}
	}
	
	@Override
	public Integer getObservedCategoryId() 
	{
		// The observers manager compares this id to route notifications.
		return mCatId;
	}

	/**
	 * Reads rows straight from the manager's data for mCatId and keeps no copy of its own. Every
	 * row shares one view type taken from the data: type 0 draws category rows and type 1 the
	 * auctionslisterror layout.
	 */
	public class CategorySearchViewAdapter implements ListAdapter
	{
		private Context mContext = KangurSystem.getContext();
		private DataSetObserver mObserver = null;
		
		@Override
		public boolean areAllItemsEnabled() 
		{
			return false;
		}

		@Override
		public boolean isEnabled(int arg0) 
		{
			return true;
		}

		@Override
		public int getCount() 
		{			
			int count = mDataManager.getCategorySearchData(mCatId).getItemsCount();				
			return count;
		}

		@Override
		public Object getItem(int arg0) 
		{
			return null;
		}

		@Override
		public long getItemId(int arg0) 
		{
			// The position doubles as the id; hasStableIds reports these ids as unstable.
			return arg0;
		}

		@Override
		public int getItemViewType(int arg0) 
		{
			// The type is the same for every position, so the list is either all category rows or
			// all type-1 rows.
			return mDataManager.getCategorySearchData(mCatId).getItemType();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View view = null;
			// A type other than 0 or 1 leaves view null.
			switch(getItemViewType(position)) 
			{
				case 0: 
					view = getView0(position, convertView, parent);
					break;
				case 1:
					view = getView1(position, convertView, parent);
					break;
			}
			return view;
		}
		
		public View getView0(int position, View convertView, ViewGroup parent)
		{
			LinearLayout todoView;

			// Reuses a recycled row and inflates the layout only for a new one.
			if (convertView == null) 
			{
				todoView = new LinearLayout(mContext);
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater li = (LayoutInflater)mContext.getSystemService(inflater);
				li.inflate(R.layout.categoryitem_parent, todoView, true);
			} 
			else 
			{
				todoView = (LinearLayout) convertView;
			}

			TextView vName = (TextView) todoView.findViewById(R.id.categoryName);
			CategoryInfo info = mDataManager.getCategorySearchData(mCatId).getCategoryInfo(position);
			
			// Empty categories get their own colour; the label reads name plus count, e.g. Toys
			// (5).
			if(info.mItemsCount == 0) 
			{
				vName.setTextColor(mContext.getResources().getColor(R.color.AuctionList_SearchResultZero));
			}
			else 
			{
				vName.setTextColor(mContext.getResources().getColor(R.color.AuctionList_AuctionNameTxt));
			}
			
			vName.setText(info.mName + "  (" + info.mItemsCount.toString() + ")");
			
			@SuppressWarnings("unused")
			LinearLayout vLayout = (LinearLayout) todoView.findViewById(R.id.layoutCatSelectMargin);
			ImageView vSelectButton = (ImageView) todoView.findViewById(R.id.catSelectButton);

			// The listener reads the id and name back from these tags, so the button acts on the
			// category bound last to the recycled row.
			vSelectButton.setTag(R.id.catId, info.mId);
			vSelectButton.setTag(R.id.catName, info.mName);
			vSelectButton.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					Integer catId = (Integer) arg0.getTag(R.id.catId);
					String catName = (String) arg0.getTag(R.id.catName);
					
					mDataManager.onAuctionsListRequest(catId, 0, getCategoryPath() + catName);
				}			
			});
			
			return todoView;
		}
		
		public View getView1(int position, View convertView, ViewGroup parent)
		{
			LinearLayout todoView;

			if (convertView == null) 
			{
				todoView = new LinearLayout(mContext);
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater li = (LayoutInflater)mContext.getSystemService(inflater);
				li.inflate(R.layout.auctionslisterror, todoView, true);
			} 
			else 
			{
				todoView = (LinearLayout) convertView;
			}
			
			return todoView;
		}

		@Override
		public int getViewTypeCount() 
		{
			// Must match the two types that getView handles.
			return 2;
		}

		@Override
		public boolean hasStableIds() 
		{
			return false;
		}

		@Override
		public boolean isEmpty() 
		{
			// Reports non-empty even with zero rows, so the list never switches to an empty view.
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver arg0) 
		{
			// Holds a single observer; a new registration replaces the old one, and any unregister
			// clears it.
			mObserver = arg0;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver arg0) 
		{
			mObserver = null;
		}
		
		public void update() 
		{
			// Without a registered observer, the refresh is dropped.
			if(mObserver != null) 
			{
				mObserver.onChanged();
			}
		}
	}
}

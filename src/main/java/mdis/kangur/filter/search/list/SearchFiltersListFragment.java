/*
 * Displays the saved search filters in a list and sends taps to other screens. onAttach takes the
 * data manager from the host activity, onCreate registers this fragment as its observer, and
 * onDestroy unregisters it. Each data or update-state notification calls updateView, which does
 * nothing while no view exists. The inner adapter reads the count and rows straight from the
 * manager's filter list on every call. A tap opens the listing screen, a long tap the search
 * screen, and a row's button the filter editor, each given the filter's id.
 */
package mdis.kangur.filter.search.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.kangur.R;
import mdis.kangur.filter.search.editor.SearchFilterActivity;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.NewListingActivity;
import mdis.kangur.search3.NewSearchActivity;

public class SearchFiltersListFragment extends ListFragment 
	implements ISearchFiltersListDataObserver, AdapterView.OnItemLongClickListener
{
	protected ISearchFiltersListDataHolder mHolder; 
	protected ISearchFiltersListDataManager mDataManager; 
	
	protected SearchFilterViewAdapter mAdapter;

	protected Boolean mIsView = false;	
	
	protected String mName = "";
	protected Bundle mSavedInstanceState;
	
	public static SearchFiltersListFragment newInstance() {
		SearchFiltersListFragment fragment = new SearchFiltersListFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		
		try {
			// The host must implement ISearchFiltersListDataHolder and already hold its manager,
			// since onCreate registers with it right away.
			mHolder = (ISearchFiltersListDataHolder) activity;
			mDataManager = mHolder.getSearchFiltersDataManager(); 
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mSavedInstanceState = savedInstanceState; 
		mDataManager.registerObserver(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outstate) 
	{
		super.onSaveInstanceState(outstate);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 	Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.search_filters_list_view, null);
		
		return rootView;
	}	
	
	
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
			      
		// mIsView gates updateView, so notifications before onViewCreated or after onDestroyView
		// leave the list alone.
		mIsView = true;
		//Bind to LongTap Action
		
		ListView listView = (ListView) getView().findViewById(android.R.id.list); 
		listView.setOnItemLongClickListener(this);		
		// The first call creates and sets the adapter because mAdapter starts null; later calls
		// only notify it.
		updateView();
	}	
	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		mIsView = false;
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		mDataManager.unregisterObserver(this);
	}	
	
	
	public void updateView() {
		
		if (mIsView) {
			if (mAdapter == null) {
				mAdapter = new SearchFilterViewAdapter();
				setListAdapter(mAdapter);
			} else {
				mAdapter.update();
			}
		}
	}
		
    public void onListItemClick(ListView l, View v, int position, long id) 
    {
    	// The list position indexes the filter list directly, as getView does, so row order always
    	// equals list order.
    	SearchFilter filter= mDataManager.getSearchFilterData().getSearchFiltersList().getSearchFilter(position);
    	
    	final Intent intent = new Intent(getActivity(), NewListingActivity.class);
		intent.putExtra("mSearchFilterId", filter.getId());
		getActivity().startActivityForResult(intent, 0);
    }    
	
	@Override  
    public boolean onItemLongClick ( AdapterView<?> parent, View view, int position, long id)
    {
		SearchFilter filter= mDataManager.getSearchFilterData().getSearchFiltersList().getSearchFilter(position);
		final Intent intent = new Intent(getActivity(), NewSearchActivity.class);
		intent.putExtra("mSearchFilterId", filter.getId());
		// The long tap passes the same id as a tap but also sets mSearchFilterListDirect to true.
		intent.putExtra("mSearchFilterListDirect", true);
		getActivity().startActivityForResult(intent, 0);
        
		// Returning true consumes the long tap, so onListItemClick does not also fire for it.
		return true; 
    }
	
	//Adapter for the filters ListView
	public class SearchFilterViewAdapter implements ListAdapter 
	{
		private Context mContext;
        private DataSetObserver mObserver;
        
        public SearchFilterViewAdapter() 
        {
        	mContext = KangurSystem.getContext();
        }        

        public void update() 
        {
        	// Relays to the single registered DataSetObserver, which makes the ListView re-read
        	// the count and rows.
        	if (mObserver != null) {
        		mObserver.onChanged();
        	}
        }
        
        //ListAdapter section
		public boolean areAllItemsEnabled() {
			// False makes the list ask isEnabled for each row, and each row answers true.
			return false;
		}
		
		public boolean isEnabled(int position) {
			return true;
		}
		
		public int getCount() {
			return mDataManager.getSearchFilterData().getSearchFiltersList().size();
		}
		public Object getItem(int position) {
			//NA
			return null;
		}
		public long getItemId(int position) {
			// Ids are positions, so they shift when filters are added or removed, and hasStableIds
			// reports false.
			return position;
		}
		
		public int getItemViewType(int position) {
			return position;
		}

		
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			View viewItem;
			
			
			// A new row is a LinearLayout with the row layout inflated into it. Recycled rows are
			// reused, so every field below is set again on each bind.
			if (convertView == null) {
				viewItem = new LinearLayout(mContext);
				
				LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				
				inflater.inflate(R.layout.category_filters_list_item, (LinearLayout)viewItem, true);
				
			} else {
				viewItem = convertView;
			}
			
			
			TextView name = (TextView)viewItem.findViewById(R.id.categoryName);
			TextView path = (TextView)viewItem.findViewById(R.id.categoryPath);
			ImageView thumb = (ImageView)viewItem.findViewById(R.id.thumbImage);  
			
			SearchFilter filter = mDataManager.getSearchFilterData().getSearchFiltersList().getSearchFilter(position);
			
			
			// A missing thumb or a thumb without a bitmap both show the placeholder, which also
			// clears an image left on a recycled row.
			if (filter.getThumb() == null) {
				thumb.setImageResource(R.drawable.ic_content_picture);
			} else if (filter.getThumb().getBitmap() == null) {
				thumb.setImageResource(R.drawable.ic_content_picture);
			} else {
				thumb.setImageBitmap(filter.getThumb().getBitmap());
			}
			
			name.setText(filter.getName());
			
			// Category id 0 shows the main-category label instead of a path.
			if (filter.getCatId() == 0) {
				path.setText(KangurSystem.getContext().getString(R.string.stringMainCategory));
			} else {
				path.setText(filter.getFullPathForDisplay());
			}
			
			ImageView button = (ImageView)viewItem.findViewById(R.id.catSelectButton);
			// The click handler casts this tag back to Long, so the stored id must box to Long.
			button.setTag(R.id.catId, filter.getId());
			button.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) {
					Long id = (Long)view.getTag(R.id.catId);
					
					final Intent intent = new Intent(getActivity(), SearchFilterActivity.class);
					intent.putExtra("mSearchFilterId", id);
					getActivity().startActivityForResult(intent, 0);
				}
			});
			
			return viewItem;
		}
		
		public int getViewTypeCount() {
			return 1;
		}
		
		public boolean hasStableIds() {
			return false;
		}
		
		public boolean isEmpty() {
			// Reports not empty even with zero filters, so the list's empty view is not shown
			// because of this adapter.
			return false;
		}
		
		public void registerDataSetObserver(DataSetObserver observer) {
			// Holds only one observer: a new registration replaces the old one, and unregister
			// clears it whichever observer is passed.
			mObserver = observer;
		}
		
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mObserver = null;
		}
	}

	@Override
	public void onDataStateChanged() {
		// Both kinds of notification just refresh the list through updateView.
		updateView();
	}

	@Override
	public void onDataUpdateStateChanged() {
		updateView();
	}

	@Override
	public void onMessage(Integer msgId) {
	}	
}

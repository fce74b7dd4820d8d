/*
 * Shows the child categories of one category id as a list, reading data through the
 * ICategoriesDataManager supplied by the host activity. onCreate registers the fragment as an
 * observer and starts a fetch if the category has never been updated. Observer callbacks and
 * onViewCreated call updateView, which chooses between the loading state and the list based on the
 * data state and the update state. Tapping a row opens that child category; tapping the row's
 * image reports its id and path. onDestroy unregisters the fragment and removes the category's
 * data, cancelling any task still running for it.
 */
package mdis.kangur.category2;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryInfo;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;

public class CategoriesListFragment extends ListFragment implements ICategoryDataObserver {
	protected ICategoriesDataManager mDataManager;
	protected Integer mCatId;
	protected Boolean mIsView = false;
	
	/**
	 * catId travels in the arguments Bundle so it survives re-creation; onCreate reads it back
	 * with 0 as the default.
	 */
	public static CategoriesListFragment newInstance(Integer catId) {
		CategoriesListFragment f = new CategoriesListFragment();

		Bundle args = new Bundle();
        args.putInt("catId", catId);
        f.setArguments(args);
		return f;
	}

	
	// Container Activity must implement ICategoriesDataHolder
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement ICategoriesDataHolder; otherwise attaching fails
			// with ClassCastException.
			ICategoriesDataHolder holder = (ICategoriesDataHolder) activity;
			mDataManager = holder.getCategoriesDataManager();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
						
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // mDataManager is already set here because onAttach runs before onCreate.
	    mCatId = getArguments().getInt("catId", 0);
	    mDataManager.registerObserver(this);
	    // A newly created CategoryData starts as NOT_UPDATED, so the first fragment for an id
	    // starts the fetch. An id that is already updating or updated is not fetched again.
	    if(mDataManager.getCategoryDataUpdateState(mCatId) == DataState.NOT_UPDATED) {
	    	mDataManager.updateCategoryData(mCatId);
	    }
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// mIsView keeps updateView from touching the list while no view exists. Observer callbacks
		// can arrive before onViewCreated or after onDestroyView.
		mIsView = true;
		setEmptyText(getActivity().getResources().getString(R.string.stringNoDataFound));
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
	    // Removing the category deinits its CategoryData and forgets it, so a later fragment for
	    // the same id starts from a fresh entry.
	    mDataManager.removeCategory(mCatId);
	}
	
	protected CategoriesPathViewAdapter mAdapter;
	
	public void updateView() {
		if(mIsView) {
			// While an update is running, the loading state is shown whatever the data state is.
			// When data is INITED and no update is running, the list is shown, with an adapter set
			// only if it has entries, leaving the empty text otherwise. Any other combination
			// shows the list area without setting a new adapter.
			if(mDataManager.getCategoryDataState(mCatId) == DataState.NOT_INITED && mDataManager.getCategoryDataUpdateState(mCatId) == DataState.UPDATING) {
				setListShownNoAnimation(false);
			} else if (mDataManager.getCategoryDataState(mCatId) == DataState.INITED && mDataManager.getCategoryDataUpdateState(mCatId) == DataState.UPDATING) {
				setListShownNoAnimation(false);
			} else if (mDataManager.getCategoryDataState(mCatId) == DataState.INITED) {
				setListShownNoAnimation(true);
				CategoriesList list = mDataManager.getCategory(mCatId);
				if(list.size() > 0) {
					mAdapter = new CategoriesPathViewAdapter(mDataManager.getCategory(mCatId));
					setListAdapter(mAdapter);
				}
				// The path argument is null because the manager reads the path from its own
				// CategoryData.
				mDataManager.onCurrentCategoryChanged(mCatId, null);
			} else {
				setListShownNoAnimation(true);
			}
		}
	}
	
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		CategoriesList list = mDataManager.getCategory(mCatId);
		// position indexes the same CategoriesList the adapter was built from, fetched again at
		// click time.
		CategoryInfo info = list.elementAt(position);
		mDataManager.showCategory(info.mId);
	}
	
	/**
	 * Serves rows from one CategoriesList using a single view type. Each row is a LinearLayout
	 * holding the inflated category_sel_item layout. The adapter keeps only one DataSetObserver,
	 * which update notifies.
	 */
	public class CategoriesPathViewAdapter implements ListAdapter{
		
		private Context mContext = KangurSystem.getContext();
        private DataSetObserver mObserver;
        private CategoriesList mCategoriesList;
        
        public CategoriesPathViewAdapter(CategoriesList iCategoriesList) {
        	mCategoriesList = iCategoriesList;
        }
        

		public boolean areAllItemsEnabled() {
			return false;
		}

		public boolean isEnabled(int position) {
			return true;
		}

		public int getCount() {
			return mCategoriesList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		/**
		 * The row position doubles as its id; ids are not stable, as hasStableIds reports.
		 */
		public long getItemId(int position) {
			return position;
		}

		public int getItemViewType(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
            View view;
			switch(getItemViewType(position)){
                case (0):
			       view = getView0(position, convertView, parent);
			       break;
				default:
				   view = null;
			}
			return view;
		}
		
		 public View getView0(int position, View convertView, ViewGroup parent) {
	            LinearLayout todoView = null;
	            // A recycled view is cast back to LinearLayout because every row this adapter
	            // returns is one. Only the text and the tag are refreshed.
	            if (convertView == null) {
	                    todoView = new LinearLayout(mContext);
	                    String inflaterServise = Context.LAYOUT_INFLATER_SERVICE;
	                    LayoutInflater li;
	                    li = (LayoutInflater)mContext.getSystemService(inflaterServise);
	                    li.inflate(R.layout.category_sel_item, todoView, true);
	            } else {
	                    todoView = (LinearLayout)convertView;
	            }
	            
	            
	            TextView title_view = (TextView) todoView.findViewById(R.id.categoryName);
	            CategoryInfo info = mCategoriesList.elementAt(position);
	            title_view.setText(info.mName);
	            
	            // The id and path ride on the image as its tag, so the listener reads the values
	            // of the row's current item even after the view is recycled.
	            CatSelectinfo selectInfo = new CatSelectinfo();
	            selectInfo.id = info.mId;
	            selectInfo.path = mCategoriesList.getCategoryPath();
	            
	            ImageView selButton =  (ImageView) todoView.findViewById(R.id.catSelect);
	            selButton.setTag(selectInfo);
	            selButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CatSelectinfo selInfo = (CatSelectinfo) v.getTag();
						mDataManager.onCategorySelect(selInfo.id, selInfo.path);
					}
				});
	            
	            // The title and image are made non-focusable so the ListView still receives row
	            // clicks for onListItemClick; the image keeps its own click listener.
	            title_view.setFocusable(false);
	            title_view.setFocusableInTouchMode(false);
	            selButton.setFocusable(false);
	            selButton.setFocusableInTouchMode(false);
	            
	            return todoView;
	    }

		
		public class CatSelectinfo {
			public Integer id;
			public String path;
		}

		public int getViewTypeCount() {
			return 1;
		}

		public boolean hasStableIds() {
			return false;
		}

		public boolean isEmpty() {
			return false;
		}

		/**
		 * Only the last registered observer is kept, and unregistering clears it whatever argument
		 * is passed.
		 */
		public void registerDataSetObserver(DataSetObserver observer) {
			mObserver = observer;
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
			mObserver = null;
		}
		
		public void update() {
			if(mObserver != null)
				mObserver.onChanged();
		}
		
	}

	@Override
	public void onCategoryDataStateChanged() {
		updateView();
	}

	@Override
	public void onCategoryDataUpdateStateChanged() {
		// The NOT_UPDATED notification that CategoryData.update sends before restarting does not
		// redraw the view. UPDATING, UPDATED, ERROR and CANCELED do.
		if(mDataManager.getCategoryDataUpdateState(mCatId) != DataState.NOT_UPDATED)
			updateView();
	}

	@Override
	public Integer getObservedCategoryId() {
		return mCatId;
	}

	

}

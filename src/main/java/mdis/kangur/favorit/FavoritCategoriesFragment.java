/*
 * Shows the favourite categories list from the shared data manager and opens a new listing for a
 * tapped category. The fragment gets the manager from its activity in onAttach, registers as an
 * observer in onCreate and starts a load if none has run yet. Each data or update state change
 * then re-renders through updateView, which maps the two DataState values to progress, list, empty
 * or error display. CategoriesPathViewAdapter draws the loaded rows and, while the list is only
 * partly loaded, one extra loading row after them.
 */
package mdis.kangur.favorit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.favorit.FavoritCategoriesInfoList;
import mdis.bidsystem2.favorit.FavoritCategoryInfo;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.NewListingActivity;

public class FavoritCategoriesFragment 
	extends ListFragment
	implements IFavoritDataObserver
{
	protected IFavoritDataManager mDataManager;
	protected FavoritCategoriesInfoList mCategoriesList;
	protected CategoriesPathViewAdapter mAdapter;
	/**
	 * True only between onViewCreated and onDestroyView; observer callbacks can arrive outside
	 * that window, and updateView must not touch the list view then.
	 */
	protected Boolean mIsView = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try 
		{
	    	// The host activity must implement IFavoritDataHolder; onAttach runs before onCreate,
	    	// so the manager is set before it is used there.
	    	IFavoritDataHolder holder = (IFavoritDataHolder)activity;
            mDataManager = holder.getFavoritDataManager();
    	}
        catch (ClassCastException e) 
        {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCategoriesList = mDataManager.getCategoriesList();
		mDataManager.registerObserver(this);
		// Starts a load only if the shared manager has made no update yet, so recreating the
		// fragment does not reload a list the manager already holds.
		if (mDataManager.getCategoriesListDataUpdateState() == DataState.NOT_UPDATED)
		{
			mDataManager.updateCategoriesList();
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		mIsView = true;
		this.updateView();
	}
	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		mIsView = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mDataManager.unregisterObserver(this);
	}
	
	public void updateView()
	{
		if (mIsView)
		{
			// Fetched again each time because the manager replaces the list object on a full load,
			// a partial load and a refresh.
			mCategoriesList = mDataManager.getCategoriesList();
			// The first two branches keep the progress spinner: no data yet, or data marked loaded
			// but still empty while a load runs. The INITED branch is checked before ERROR, so the
			// error text appears only while the data state is not INITED.
			if ((mDataManager.getCategoriesListDataState() == DataState.NOT_INITED) &&
				(mDataManager.getCategoriesListDataUpdateState() == DataState.UPDATING))
			{
				this.setListShownNoAnimation(false);
			}
			else if ((mDataManager.getCategoriesListDataState() == DataState.INITED) &&
				(mCategoriesList.size() == 0) &&
				(mDataManager.getCategoriesListDataUpdateState() == DataState.UPDATING))
			{
				this.setListShownNoAnimation(false);
			}
			else if (mDataManager.getCategoriesListDataState() == DataState.INITED)
			{
				this.setListShownNoAnimation(true);
				if (mCategoriesList.size() > 0)
				{
					// A new adapter is built on every update rather than notifying the old one.
					mAdapter = new CategoriesPathViewAdapter(mCategoriesList);
					this.setListAdapter(mAdapter);
				}
				else
				{
					this.setEmptyText(getResources().getString(R.string.stringFavoritCatsLoadNo));
				}
			}
			else if (mDataManager.getCategoriesListDataUpdateState() == DataState.ERROR)
			{
				this.setListShownNoAnimation(true);
				this.setEmptyText(getResources().getString(R.string.stringListLoadError));
			}
			else
			{
				this.setListShownNoAnimation(true);
				this.setEmptyText(getResources().getString(R.string.stringUnknownError));
			}
		}
	}

	@Override
	public void onCategoriesListDataStateChanged() 
	{
		this.updateView();
	}

	@Override
	public void onCategoriesListDataUpdateStateChanged() 
	{
		// NOT_UPDATED arrives after the manager's update() has cleared the list for a refresh, so
		// a new load is started; every other update state only re-renders.
		if (mDataManager.getCategoriesListDataUpdateState() == DataState.NOT_UPDATED)
		{
			mDataManager.updateCategoriesList();
		}
		else
		{
			updateView();
		}
	}
	
	@Override  
	public void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id); 
		// Positions at or beyond the load size belong to the loading row. For example, 10 entries
		// with a load size of 4 accept taps on positions 0 to 3 and ignore row 4; once fully
		// loaded, every row is accepted.
		Integer currentSize = mCategoriesList.getLoadSize();
		if ((currentSize == mCategoriesList.size()) || 
			(position < currentSize))
		{
			FavoritCategoryInfo info = mCategoriesList.elementAt(position);
			// Only entries that loaded correctly and have a non-empty path are opened; both leaf
			// branches start NewListingActivity with the category id and path.
			if ((info.mStatus) && 
				(info.mCategoriesList.size() != 0))
			{
				CategoryInfo categoryInfo = info.mCategoriesList.lastElement();
				if (categoryInfo.mLeaf == 1)
				{
					final Intent intent = new Intent(getActivity(), NewListingActivity.class);
					intent.putExtra("mCategoryId", info.mId);
					intent.putExtra("mCategoryPath", info.getPath());
			        getActivity().startActivityForResult(intent, 0);
				} 
				else 
				{
					final Intent intent = new Intent(getActivity(), NewListingActivity.class);
					intent.putExtra("mCategoryId", info.mId);
					intent.putExtra("mCategoryPath", info.getPath());
			        getActivity().startActivityForResult(intent,0);
				}
			}
		}
	}

	@Override
	public void onFavoritSellersListDataStateChanged() {
	}

	@Override
	public void onFavoritSellersListDataUpdateStateChanged() {
	}
	
	/**
	 * ListAdapter over the categories list with two view types: type 0 for category rows and type
	 * 1 for the single trailing loading row.
	 */
	public class CategoriesPathViewAdapter 
		implements ListAdapter
	{
		private Context mContext = KangurSystem.getContext();
		private FavoritCategoriesInfoList mCategoriesList;
		private DataSetObserver mObserver;
	
		public CategoriesPathViewAdapter(
				FavoritCategoriesInfoList iCategoriesList
					)
		{
			super();
			this.mCategoriesList = iCategoriesList;
		}
		
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}
	
		@Override
		public boolean isEnabled(int position) {
			return true;
		}
	
		@Override
		public int getCount() 
		{
			// The load size is how many entries are ready and equals size once loading is
			// complete; for example, 10 entries with a load size of 4 give 5 rows.
			Integer currentSize = mCategoriesList.getLoadSize();
			if (currentSize == mCategoriesList.size())
			{
				return currentSize;
			}
			else
			{
				// one extra row for the loading indicator
				return currentSize+1;
			}
		}
	
		@Override
		public Object getItem(int position) 
		{
			Object ret = null;
			return ret;
		}
	
		@Override
		public long getItemId(int position) 
		{
			return mCategoriesList.elementAt(position).mId;
		}
	
		@Override
		public int getItemViewType(int position) 
		{
			Integer ret = 0;
			Integer currentSize = mCategoriesList.getLoadSize();
			if (currentSize == mCategoriesList.size())
			{
				ret = 0;
			}
			else
			{
				// Only the row directly after the loaded entries is the loading row.
				ret = (position==currentSize)?1:0;
			}
			return ret;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View ret = null;
			switch(getItemViewType(position))
			{
			case 0:
				ret = getView0(position, convertView, parent);
				break;
			case 1:
				ret = getView1(position, convertView, parent);
				break;
			}

			return ret;
		}
		
		public View getView0(int position, View convertView, ViewGroup parent) 
		{
			LinearLayout todoView;
			// Inflates the row layout into a new LinearLayout, or reuses the recycled view of the
			// same type.
			if (convertView == null)
			{
				todoView = new LinearLayout(mContext);
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater li = (LayoutInflater) mContext.getSystemService(inflater);
				li.inflate(R.layout.favorit_category, todoView, true);
			}
			else
			{
				todoView = (LinearLayout)convertView;
			}
			
			TextView lCategoryName = (TextView)todoView.findViewById(R.id.categoryName);
			TextView lCategoryPath = (TextView)todoView.findViewById(R.id.categoryPath);
		
			// get current category
			FavoritCategoryInfo categoryInfo = mCategoriesList.elementAt(position);
			// update fields
			if (lCategoryName != null) 
			{
				// Entries whose load failed show an error text from resources and an empty path.
				if (categoryInfo.mStatus)
				{
					lCategoryName.setText(categoryInfo.getMainName());
					lCategoryPath.setText(categoryInfo.getPath());
				}
				else
				{
					lCategoryName.setText(KangurSystem.getContext().getResources().getString(R.string.stringFavoritCatsLoadErr));
					lCategoryPath.setText("");
				}
			}
			return todoView;
		}
	
		public View getView1(int position, View convertView, ViewGroup parent) 
		{
			LinearLayout todoView;
			if (convertView == null)
			{
				todoView = new LinearLayout(mContext);
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater li = (LayoutInflater) mContext.getSystemService(inflater);
				li.inflate(R.layout.loading_content, todoView, true);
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
			return true;
		}
	
		@Override
		public boolean isEmpty() {
			return false;
		}
	
		/**
		 * Holds only the latest observer; unregistering clears it whichever observer is passed.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mObserver = observer;
		}
	
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mObserver = null;
		}
		
		/**
		 * Tells the registered list view that the data changed, if one is registered.
		 */
		public void update()
		{
			if (mObserver != null)
				mObserver.onChanged();
		}
	}
}

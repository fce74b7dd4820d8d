/*
 * Shows the user's favourite sellers in a ListFragment, fed by a data manager that the host
 * activity supplies. The fragment gets the manager in onAttach, reads the list and registers as
 * its observer in onCreate, and unregisters in onDestroy. Manager callbacks lead to updateView,
 * which uses the list's data state and update state to choose between the progress indicator, a
 * seller adapter, an empty text or an error text, and does so only while the view exists. The
 * inner adapter shows the loaded sellers plus a trailing loading row while loading is unfinished,
 * and a tap on a resolved seller opens the listing screen for that seller.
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

import mdis.bidsystem2.favorit.FavoritSellerInfo;
import mdis.bidsystem2.favorit.FavoritSellersList;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.NewListingActivity;

public class FavoritSellersFragment extends ListFragment implements IFavoritDataObserver
{

	protected IFavoritDataManager mDataManager;
	protected FavoritSellersPathViewAdapter mAdapter;
	protected FavoritSellersList mSellersList;
	/**
	 * True only between onViewCreated and onDestroyView; updateView does nothing while it is
	 * false, because manager callbacks can arrive when there is no list view.
	 */
	protected Boolean mIsView = false;
	
	@Override
	public void onAttach (Activity activity) 
	{
		super.onAttach(activity);
		try 
		{
			// The host activity must implement IFavoritDataHolder, and onAttach must run before
			// onCreate, which uses the manager obtained here.
			IFavoritDataHolder holder = (IFavoritDataHolder) activity;
			mDataManager = holder.getFavoritDataManager(); 
		}
		catch (ClassCastException e) 
		{
			throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
		}
	}
	
	public void onCreate (Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mSellersList= mDataManager.getFavoritSellersList();
		mDataManager.registerObserver(this);
		// A load starts only when the list was never updated, so recreating the fragment does not
		// restart a load that is running or finished.
		if(mDataManager.getFavoritSellersListDataUpdateState()==DataState.NOT_UPDATED) mDataManager.updateFavoritSellersList();
	}
	
	
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		mIsView = true;
		// Draws the manager's current state, since callbacks that came before the view existed
		// were ignored.
		updateView();
	}

	public void onDestroyView () 
	{ 
		super.onDestroyView(); 
		mIsView = false;
	}
	
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate, so the manager stops calling back into a
		// destroyed fragment.
		mDataManager.unregisterObserver(this);
	}
	
	public void updateView()
	{
		if(mIsView==true)
		{
			//Update lists
			mSellersList = mDataManager.getFavoritSellersList();
			//Can use UI
			if(mDataManager.getFavoritSellersListDataState()==DataState.NOT_INITED && mDataManager.getFavoritSellersListDataUpdateState()==DataState.UPDATING) 
			{
				// No data yet and the first load is running, so the list is hidden and the
				// progress indicator is shown.
				setListShownNoAnimation(false);
			}
			//0 elements
			else if(mDataManager.getFavoritSellersListDataState()==DataState.INITED && mSellersList.size()==0 && mDataManager.getFavoritSellersListDataUpdateState()==DataState.UPDATING)
			{
				// Data exists but is empty while a reload runs, so the spinner is kept instead of
				// the "no sellers" text.
				setListShownNoAnimation(false);
			}
			//Normal
			else if(mDataManager.getFavoritSellersListDataState()==DataState.INITED)
			{
				// Any initialized list is shown, even one whose update state is ERROR; the error
				// branch below is reached only when the data was never initialized.
				setListShownNoAnimation(true);
				
				if(mSellersList.size()>0)
				{
					// A new adapter is set on each refresh that has data, so the ListView re-reads
					// its row count from the current list.
					mAdapter = new FavoritSellersPathViewAdapter(mSellersList);
					setListAdapter(mAdapter);
				}
				else setEmptyText(getResources().getString(R.string.stringFavoritSellersLoadNo));
			}
			else if(mDataManager.getFavoritSellersListDataUpdateState()==DataState.ERROR)
			{
				setListShownNoAnimation(true);
				setEmptyText(getResources().getString(R.string.stringListLoadError));
			}
			else
			{
				// Covers data that is not initialized and not being loaded, for example a list
				// that is still NOT_UPDATED.
				setListShownNoAnimation(true);
				setEmptyText(getResources().getString(R.string.stringUnknownError));
			}
		}
	}

	@Override
	public void onFavoritSellersListDataStateChanged() 
	{
		updateView();
	}

	@Override
	public void onCategoriesListDataStateChanged() 
	{
		
	}

	@Override
	public void onFavoritSellersListDataUpdateStateChanged() 
	{
		// An update state that has been reset to NOT_UPDATED counts as a request to reload; any
		// other update state only redraws.
		if(mDataManager.getFavoritSellersListDataUpdateState()==DataState.NOT_UPDATED) mDataManager.updateFavoritSellersList();
		else updateView();
	}

	@Override
	public void onCategoriesListDataUpdateStateChanged() 
	{

	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		Integer currentSize = mSellersList.getLoadSize();		
		// Only resolved rows respond; when 3 of 5 sellers are loaded, positions 0 to 2 respond and
		// position 3 is the loading row, which is ignored.
		if(currentSize.intValue()==mSellersList.size() || position<currentSize.intValue())
		{
			FavoritSellerInfo seller = mSellersList.elementAt(position);
			// Only sellers whose login lookup succeeded carry the country, id and login that the
			// listing screen reads from these extras.
			if(seller.mStatus)
			{
				Intent intent = new Intent(getActivity(), NewListingActivity.class);			
				intent.putExtra("mCountryId", seller.mCountry);
				intent.putExtra("mSellerId", seller.mId);
				intent.putExtra("mSellerName", seller.mLogin);
				getActivity().startActivityForResult(intent, 0);
			}
		}		
	}
	
	/**
	 * Reads the shared list on every call rather than copying it, so rows follow the background
	 * task's progress each time the ListView asks.
	 */
	public class FavoritSellersPathViewAdapter implements ListAdapter
	{
		private FavoritSellersList mFavoritSellersList;
		private DataSetObserver mObserver;
		private Context mContext = KangurSystem.getContext();
		
		public FavoritSellersPathViewAdapter(FavoritSellersList iFavoritSellersList)
		{
			mFavoritSellersList = iFavoritSellersList;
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
		public int getCount() 
		{
			Integer currentSize = mFavoritSellersList.getLoadSize();
			// The row count is the load size, plus one loading row while loading is unfinished: 3
			// of 5 loaded gives 4 rows, and 5 of 5 gives 5.
			return (currentSize.intValue()==mFavoritSellersList.size()?currentSize.intValue():currentSize.intValue()+1);
		}

		@Override
		public Object getItem(int position) 
		{
			// Rows are read from the list directly; the click handler also uses the list, not this
			// method.
			return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return mFavoritSellersList.elementAt(position).mId;
		}

		@Override
		public int getItemViewType(int position) 
		{
			Integer currentSize = mFavoritSellersList.getLoadSize();
			// Type 1 is only the row at index load size while loading is unfinished; every other
			// row is a seller.
			return (currentSize.intValue()!=mFavoritSellersList.size() && position==currentSize.intValue())?1:0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View layout;
			
			switch(getItemViewType(position))
			{
				case 0:
					layout= getView0(position, convertView, parent);
					break;
				case 1:
					layout= getView1(position, convertView, parent);
					break;
				default:
					layout = null;
			}
			
			return layout;
		}

		public View getView0(int position, View convertView, ViewGroup parent) 
		{
			LinearLayout todoView;
			
			// The ListView hands back only views of the same type, so a recycled view already
			// holds this row layout.
			if(convertView==null)
			{
				//inflate the todo item xml
				todoView = new LinearLayout(mContext);
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater li = (LayoutInflater) mContext.getSystemService(inflater);
				li.inflate(R.layout.favorit_seller, todoView, true);
			}
			else
			{
				todoView = (LinearLayout)convertView;
			}
			
			//now I have inflated the View, time to fillin the info
			TextView view = (TextView)todoView.findViewById(R.id.categoryName);
			FavoritSellerInfo info = mFavoritSellersList.elementAt(position);
			//update the label text
			if(view!=null)
			{
				// Sellers whose login lookup failed show a load-error text instead of a login.
				if(info.mStatus) view.setText(info.mLogin);
				else view.setText(KangurSystem.getContext().getResources().getString(R.string.stringFavoritSellersLoadErr));
			}
				
			return todoView;
		}

		public View getView1(int position, View convertView, ViewGroup parent) 
		{
			LinearLayout todoView;
			
			if(convertView==null)
			{
				//inflate the todo item xml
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
		public int getViewTypeCount() 
		{
			// seller rows and the trailing loading row
			return 2;
		}

		@Override
		public boolean hasStableIds() 
		{
			// Ids come from seller ids, which getItemId returns.
			return true;
		}

		@Override
		public boolean isEmpty() 
		{
			// An empty list never gets an adapter; in that case updateView sets the empty text
			// instead.
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) 
		{
			// Only one observer is kept: a second registration replaces the first, and
			// unregistering clears it whatever the argument.
			mObserver = observer;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) 
		{
			mObserver = null;
		}
		
		public void update()
		{
			if(mObserver!=null) mObserver.onChanged();
		}
		
	}	

}

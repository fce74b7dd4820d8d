/*
 * Feeds the overview ListView from a DCAAuctionsListsOverview: the row count and the view-type
 * count both equal its manager count, and each row's view is built by the manager at that
 * position. getItemViewType returns the position, giving each row its own type, so a recycled
 * convertView always comes from the same manager's layout. update notifies the registered
 * observer, which makes the ListView redraw.
 */
package mdis.bidsystem.overview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class AuctionsListsOverviewAdapter implements ListAdapter 
{
	private DataSetObserver mObserver;
	private DCAAuctionsListsOverview mDCAAuctionsListsOverview;
	
	public AuctionsListsOverviewAdapter(DCAAuctionsListsOverview iDCAAuctionsListsOverview)
	{
		mDCAAuctionsListsOverview = iDCAAuctionsListsOverview;
	}

	@Override
	public boolean areAllItemsEnabled() 
	{
		return true;
	}

	@Override
	public boolean isEnabled(int position) 
	{
		return true;
	}

	@Override
	public int getCount() 
	{
		return mDCAAuctionsListsOverview.getManagerCount();	
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public int getItemViewType(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		return mDCAAuctionsListsOverview.getOverviewManager(position).getView(convertView);
	}

	@Override
	public int getViewTypeCount() 
	{
		return mDCAAuctionsListsOverview.getManagerCount();
	}

	@Override
	public boolean hasStableIds() 
	{
		return true;
	}
	
	@Override
	public boolean isEmpty() 
	{
		return false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) 
	{
		// Only one observer is held; registering another replaces the previous one.
		mObserver = observer;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) 
	{
		mObserver = null;
	}
	
	public void update()
	{
		if (mObserver != null)
			mObserver.onChanged();
	}
}

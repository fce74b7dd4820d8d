/*
 * ListAdapter that draws rows for a DCAdapterCategorySearch and takes the count, row type, enabled
 * state and view type count from it. Type 0 rows show a category name with its item count, in a
 * different colour when the count is zero. Type 1 rows show an error layout, and any other type
 * gives a null view. Only one data set observer is held, and update notifies it so the list
 * redraws after the data source changes.
 */
package mdis.kangur.search2;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import mdis.bidsystem2.category.CategoryInfo;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class CategorySearchViewAdapter implements ListAdapter
{
	private DataSetObserver mObserver = null;
	/**
	 * Read from KangurSystem when the adapter is constructed, so KangurSystem must already hold a
	 * context by then.
	 */
	private Context mContext = KangurSystem.getContext();

	private DCAdapterCategorySearch mDCAdapterCategoriesList;

	public CategorySearchViewAdapter(DCAdapterCategorySearch iDCAdapterCtgrsList)
	{
		mDCAdapterCategoriesList = iDCAdapterCtgrsList;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return false;
	}

	@Override
	public boolean isEnabled(int position)
	{
		return mDCAdapterCategoriesList.isItemEnabled(position);
	}

	@Override
	public int getCount()
	{
		return mDCAdapterCategoriesList.getItemsCount();
	}

	@Override
	public Object getItem(int position)
	{
		// Row data is fetched by position through getCategoryInfo, not through getItem.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are positions and hasStableIds is false, so an id does not follow its item when the
		// data changes.
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		return mDCAdapterCategoriesList.getItemType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View lvTodoView = null;
		switch (getItemViewType(position))
		{
			case 0:
				lvTodoView = getView0(position, convertView, parent);
				break;
			case 1:
				lvTodoView = getView1(position, convertView, parent);
				break;
		}
		return lvTodoView;
	}

	public View getView0(int position, View convertView, ViewGroup parent)
	{
		LinearLayout lvTodoView;

		// ListView passes back only views of the same type, so a recycled view already contains
		// the category row layout and is reused.
		if (convertView == null)
		{
			lvTodoView = new LinearLayout(mContext);

			String lvInflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater lvLayoutInflater = (LayoutInflater) mContext.getSystemService(lvInflater);
			lvLayoutInflater.inflate(R.layout.categoryitem_parent, lvTodoView, true);
		}
		else
		{
			lvTodoView = (LinearLayout) convertView;
		}

		TextView categoryName = (TextView) lvTodoView.findViewById(R.id.categoryName);
		CategoryInfo lvCategoryInfo = mDCAdapterCategoriesList.getCategoryInfo(position);

		// mItemsCount must be non-null; a count of 0 selects the SearchResultZero colour and any
		// other count selects the normal name colour.
		if (lvCategoryInfo.mItemsCount.intValue() == 0)
			categoryName.setTextColor(mContext.getResources().getColor(R.color.AuctionList_SearchResultZero));
		else
			categoryName.setTextColor(mContext.getResources().getColor(R.color.AuctionList_AuctionNameTxt));

		// Shows the name, two spaces and the count in brackets, for example "Books  (12)".
		categoryName.setText(lvCategoryInfo.mName + "  (" + lvCategoryInfo.mItemsCount.toString() + ")");

		return lvTodoView;
	}

	public View getView1(int position, View convertView, ViewGroup parent)
	{
		LinearLayout lvTodoView;

		if (convertView == null)
		{
			lvTodoView = new LinearLayout(mContext);

			String lvInflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater lvLayoutInflater = (LayoutInflater) mContext.getSystemService(lvInflater);
			lvLayoutInflater.inflate(R.layout.auctionslisterror, lvTodoView, true);
		}
		else
		{
			lvTodoView = (LinearLayout) convertView;
		}

		// An error row has nothing to bind, so a recycled view is returned unchanged.
		return lvTodoView;
	}

	@Override
	public int getViewTypeCount()
	{
		return mDCAdapterCategoriesList.getViewTypeCount();
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isEmpty()
	{
		// Reports false even when getCount returns 0.
		return false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer)
	{
		this.mObserver = observer;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		// Clears the single stored observer, whichever observer is passed in.
		this.mObserver = null;
	}

	/**
	 * Call after the data source changes; with no observer registered, nothing happens.
	 */
	public void update()
	{
		if (mObserver != null)
			mObserver.onChanged();
	}

}

/*
 * Android ListAdapter for the main category list, drawing rows from a DCAdapterCategories. Type 0
 * is a category row and type 1 is the error layout. A category row shows only the name at level 1
 * or below; deeper levels append the item count and colour rows with a zero count differently.
 * Views are recycled through convertView, and a single DataSetObserver is told about changes by
 * update().
 */
package mdis.kangur.category;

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

public class CategoriesViewAdapter implements ListAdapter {
	private DataSetObserver mObserver = null;
	private Context mContext = KangurSystem.getContext();
	
	private DCAdapterCategories mDCAdapterCategoriesList;
		
	public CategoriesViewAdapter(DCAdapterCategories DCAdapterList){
		mDCAdapterCategoriesList = DCAdapterList;
	}

	public boolean areAllItemsEnabled(){
		return(false);
	}
	
	public boolean isEnabled(int index) {
		return(mDCAdapterCategoriesList.isItemEnabled(index));
	}
	
	public int getCount() {
		Integer count = mDCAdapterCategoriesList.getItemsCount();
		return(count);
	}

	public Object getItem(int index) {
		return(null);
	}

	public long getItemId(int index) {
		return(index);
	}

	public int getItemViewType(int index) {	
		return(mDCAdapterCategoriesList.getItemType(index));
	}

	/**
	 * Only types 0 and 1 have a builder; any other type yields null.
	 */
	public View getView( int position, View convertView, ViewGroup parent) {
		View view = null;
		switch(getItemViewType(position)){
			case 0:
				view = getView0(position, convertView, parent);
				break;
	
			case 1:
				view = getView1(position, convertView, parent);
				break;
		}
	
		return(view);
	}
	
	public View getView0( int position, View convertView, ViewGroup parent) {
		LinearLayout todoView;
		
		if(convertView==null){
			todoView = new LinearLayout(mContext);
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.categoryitem_parent, todoView, true);
		} else {
			todoView = (LinearLayout)convertView;
		}
		
		TextView nameTxtView = (TextView)todoView.findViewById(R.id.categoryName);				
		
		CategoryInfo info = mDCAdapterCategoriesList.getCategoryInfo(position);
		// At level 1 or below only the name is shown, with no count and no colour change.
		if(mDCAdapterCategoriesList.getLevel() <= 1){
			nameTxtView.setText(info .mName);
		} else{
			nameTxtView.setText(info .mName+"  ("+info.mItemsCount.toString()+")");
			
			// mItemsCount is an Integer unboxed for this test; e.g. "Audi  (0)" is drawn in the
			// SearchResultZero colour, and any other count in the normal name colour.
			if(info.mItemsCount == 0){
				nameTxtView.setTextColor(mContext.getResources().getColor(R.color.AuctionList_SearchResultZero));
			} else {
				nameTxtView.setTextColor(mContext.getResources().getColor(R.color.AuctionList_AuctionNameTxt));
			}
		}
		
		return( todoView );
	}
	
	/**
	 * The error row reads no category data and reuses convertView unchanged.
	 */
	public View getView1( int position, View convertView, ViewGroup parent) {
		LinearLayout todoView;
		
		if(convertView==null){	
			todoView = new LinearLayout(mContext);
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.auctionslisterror, todoView, true);
		} else {
			todoView = (LinearLayout)convertView;
		}
					
		return( todoView );
	}	
	
	public int getViewTypeCount() {
		return(mDCAdapterCategoriesList.getViewTypeCount());
	}

	public boolean hasStableIds() {
		return(false);
	}

	public boolean isEmpty() {
		return false;
	}

	/**
	 * Only one observer is held; a new registration replaces it, and unregistering clears it
	 * whatever observer is passed.
	 */
	public void registerDataSetObserver(DataSetObserver observer) {
		mObserver = observer;
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObserver = null;		
	}
	
	/**
	 * Notifies the observer, if any, so the list reloads its rows after the source changes.
	 */
	public void update(){
		if(mObserver!=null){
			mObserver.onChanged();
		}
	}	
}

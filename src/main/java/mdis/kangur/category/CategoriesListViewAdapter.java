/*
 * Android ListAdapter that draws category rows from a DCAdapterCategoriesList, which supplies the
 * row count, the type of each row, whether it is enabled, its CategoryInfo and the current auction
 * count. getView dispatches on the row type to one of four builders. Each builder inflates its own
 * layout into a new LinearLayout, or reuses convertView, and then fills the categoryName TextView.
 * A single DataSetObserver is held, and update() tells it the data changed.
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

public class CategoriesListViewAdapter  implements ListAdapter {
	/**
	 * Holds only one observer: registering another replaces it, and unregistering clears it
	 * whatever observer is passed.
	 */
	private DataSetObserver mObserver = null;
	/**
	 * Read from KangurSystem when the adapter is created; used to build the row containers and the
	 * inflater.
	 */
	private Context mContext = KangurSystem.getContext();
	
	DCAdapterCategoriesList mDCAdapterCategoriesList;
		
	public CategoriesListViewAdapter(DCAdapterCategoriesList dcAdapterCategoriesList){
		mDCAdapterCategoriesList = dcAdapterCategoriesList;
	}

	/**
	 * Returning false makes the list ask isEnabled for each row, so the data source decides which
	 * rows can be tapped.
	 */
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

	/**
	 * No item object is exposed; row data is read through the data source by position.
	 */
	public Object getItem(int index) {
		return(null);
	}

	/**
	 * The position doubles as the id, which matches hasStableIds returning false.
	 */
	public long getItemId(int index) {
		return(index);
	}

	public int getItemViewType(int index) {	
		return(mDCAdapterCategoriesList.getItemType(index));
	}

	/**
	 * Only types 0 to 3 have a builder; for any other type this returns null. convertView comes
	 * from a row of the same type, so each builder can cast it to LinearLayout and find
	 * categoryName in it.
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
			case 2:
				view = getView2(position, convertView, parent);
				break;	
			case 3:
				view = getView3(position, convertView, parent);
				break;	
		}
	
		return(view);
	}
	
	/**
	 * Type 0 uses the main layout and shows the name only.
	 */
	public View getView0( int position, View convertView, ViewGroup parent) {
		LinearLayout todoView;
		
		if(convertView==null){
			todoView = new LinearLayout(mContext);
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.categoryitem_main, todoView, true);
		} else {
			todoView = (LinearLayout)convertView;
		}
		
		TextView nameTxtView = (TextView)todoView.findViewById(R.id.categoryName);				
		
		CategoryInfo info = mDCAdapterCategoriesList.getCategoryInfo(position);
		nameTxtView.setText(info .mName);
		return( todoView );
	}
	
	/**
	 * Type 1 uses the parent layout and shows the name only.
	 */
	public View getView1( int position, View convertView, ViewGroup parent) {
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
		nameTxtView.setText(info .mName);
		return( todoView );
	}
	
	/**
	 * Type 2 uses the current layout and adds the data source's auction count, e.g. "Cars  (42)".
	 */
	public View getView2( int position, View convertView, ViewGroup parent) {
		LinearLayout todoView;
		
		if(convertView==null){
			todoView = new LinearLayout(mContext);
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.categoryitem_current, todoView, true);
		} else {
			todoView = (LinearLayout)convertView;
		}
		
		TextView nameTxtView = (TextView)todoView.findViewById(R.id.categoryName);				
		
		CategoryInfo info = mDCAdapterCategoriesList.getCategoryInfo(position);
		nameTxtView.setText(info .mName+"  ("+mDCAdapterCategoriesList.getCurrentAuctionsCount().toString()+")");
		return( todoView );
	}
	
	/**
	 * Type 3 uses the child layout and adds the row's own mItemsCount instead of the shared count.
	 */
	public View getView3( int position, View convertView, ViewGroup parent) {
		LinearLayout todoView;
		
		if(convertView==null){
			todoView = new LinearLayout(mContext);
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.categoryitem_child, todoView, true);
		} else {
			todoView = (LinearLayout)convertView;
		}
		
		TextView nameTxtView = (TextView)todoView.findViewById(R.id.categoryName);				
		
		CategoryInfo info = mDCAdapterCategoriesList.getCategoryInfo(position);
		nameTxtView.setText(info .mName+"  ("+info.mItemsCount.toString()+")");
		return( todoView );
	}
	/**
	 * Must cover every type getItemViewType can return, so that recycled views are only handed
	 * back to the builder of the same layout.
	 */
	public int getViewTypeCount() {
		return(mDCAdapterCategoriesList.getViewTypeCount());
	}

	public boolean hasStableIds() {
		return(false);
	}

	/**
	 * Reports non-empty even when getCount is 0.
	 */
	public boolean isEmpty() {
		return false;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		mObserver = observer;
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObserver = null;		
	}
	
	/**
	 * Call after the data source changes so the list asks again for its count and rows; nothing
	 * happens if no observer is registered.
	 */
	public void update(){
		if(mObserver!=null){
			mObserver.onChanged();
		}
	}		
}

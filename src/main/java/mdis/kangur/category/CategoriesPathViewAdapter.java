/*
 * Android ListAdapter for the path (breadcrumb) view, drawing rows from a DCAdapterCategoriesPath
 * that supplies the count, the per-row type, the enabled flag, CategoryInfo and the current
 * auction count. getView dispatches on the row type to five builders. Types 0 and 1 both show the
 * name in the parent layout, type 2 adds the shared auction count, type 3 adds the row's own
 * count, and type 4 shows the error layout with no data. Rows are built into a new LinearLayout or
 * recycled from convertView, and one DataSetObserver is notified through update().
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

public class CategoriesPathViewAdapter  implements ListAdapter {
	/**
	 * Only one observer is kept; a second registration replaces the first, and unregistering
	 * clears it whichever observer is passed.
	 */
	private DataSetObserver mObserver = null;
	private Context mContext = KangurSystem.getContext();
	
	/**
	 * Despite its name, this is the path data source; it supplies the count, row types and
	 * category data.
	 */
	private DCAdapterCategoriesPath mDCAdapterCategoriesList;
		
	public CategoriesPathViewAdapter(DCAdapterCategoriesPath dcAdapterCategoriesList){
		mDCAdapterCategoriesList = dcAdapterCategoriesList;
	}

	/**
	 * False, so the list checks isEnabled row by row against the data source.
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
	 * Always null; builders read CategoryInfo from the data source by position instead.
	 */
	public Object getItem(int index) {
		return(null);
	}

	/**
	 * Ids are just positions, consistent with hasStableIds returning false.
	 */
	public long getItemId(int index) {
		return(index);
	}

	public int getItemViewType(int index) {	
		return(mDCAdapterCategoriesList.getItemType(index));
	}

	/**
	 * Types 0 to 4 have a builder; any other value leaves the result null. Recycled views arrive
	 * with a matching type, so the LinearLayout cast in each builder holds.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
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
		case 4:
			view = getView4(position, convertView, parent);
			break;
	}
	
	return(view);
	}
	
	/**
	 * Type 0 inflates the parent layout and shows only the category name.
	 */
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
		nameTxtView.setText(info .mName);
		return( todoView );
	}
	
	/**
	 * Type 1 builds the same parent-layout row as type 0; the two types differ only in the value
	 * the data source reports.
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
	 * Type 2 uses the current layout and appends the shared auction count, e.g. "Phones  (7)".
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
	 * Type 3 uses the child layout and appends that category's own mItemsCount.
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
	 * Type 4 inflates the error layout and reads no CategoryInfo, so the data source needs no
	 * category at this position.
	 */
	public View getView4( int position, View convertView, ViewGroup parent) {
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
	
	/**
	 * Must cover types 0 to 4 so that views are recycled only between rows of the same layout.
	 */
	public int getViewTypeCount() {
		return(mDCAdapterCategoriesList.getViewTypeCount());
	}

	public boolean hasStableIds() {
		return(false);
	}

	/**
	 * Always reports non-empty, even when the data source count is 0.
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
	 * Tells the registered observer to redraw after the path data changes; without an observer the
	 * call does nothing.
	 */
	public void update(){
		if(mObserver!=null){
			mObserver.onChanged();
		}
	}	
}

/*
 * Keeps a cursor over the search filter table and hands out rows as SearchFilter objects through
 * an adapter rebuilt on each successful load. A load call must come before getSearchFilter and
 * size, which use the cursor and count that load leaves behind. With an observer requested, any
 * change under the table URI triggers a full reload and then a callback to every registered
 * ISearchFiltersObserver. deinit closes the cursor and unregisters the content observer, ending
 * the list's use.
 */
package mdis.bidsystem2.filter.search;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.Vector;

import mdis.bidsystem.content.AuctionProviderMetaData;

public class SearchFiltersList {

	private Cursor mCursor;
	private ContentResolver mContentResolver;
	private SearchFiltersCursorAdapter mCursorAdapter;
	private SearchFiltersListObserver mObserver;
	/**
	 * Created eagerly, so registerObserver works whether or not a content observer was requested.
	 */
	private ObserversManager mObserversManager = new ObserversManager();
	
	/**
	 * Row count cached at the last load; size returns it without touching the cursor.
	 */
	private Integer mCursorSize = 0;	
	private Integer mCountryCode; 
	
	public SearchFiltersList(Context context, Integer country, Boolean bCreateObserver) {
		mCountryCode = country;
		mContentResolver = context.getContentResolver();	
		
		if (bCreateObserver) {
			// new Handler() binds to the looper of the constructing thread, so onChange and its
			// reload run on that thread, and the constructor needs a thread with a looper.
			// Descendant notification is on, so changes to single-row URIs also fire.
			mObserver = new SearchFiltersListObserver(new Handler());
			mContentResolver.registerContentObserver(AuctionProviderMetaData.SearchFilterTblMetaData.CONTENT_URI, true, mObserver);
		}
	}
	
	/**
	 * Returns null both for an index past the end and for a row whose blobs fail to deserialize;
	 * only SQLException is printed, the other failures are silent.
	 */
	public SearchFilter getSearchFilter(Integer iIndex) {
		SearchFilter filter = null;
		try {
			filter = this.mCursorAdapter.getSearchFilter(iIndex);
		}
		catch(StreamCorruptedException e) {
			
		}
		catch(IOException | ClassNotFoundException e) {
			
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
		return filter;
	}
	
	public Integer load() {
		String projection[] = new String[]{
				"_id", 
				"Name", 
				"CatId", 
				"CategoryName", 
				"CategoryPath", 
				"Country", 
				"UserId", 
				"UserName", 
				"ViewOptions2", 
				"SortOptions2",
				"Attributes2",  
				"SearchText", 
				"CreateTime", 
				"UpdateTime",
				"Thumb",
				"Version",
				"Count",
				"AlarmType",
				"State"
		};		
		
		Integer result = loadByProjection(projection);
		return result;
		
	}	

	/**
	 * Closes the previous cursor first. A country code of -1 queries every row; any other code
	 * adds a where clause such as Country = 48. Returns the row count, or -1 when the query throws
	 * SQLException or returns null, with size then 0.
	 */
	public Integer loadByProjection(String projection[]) {

		String whereClause = "";
		if (mCursor != null) {
			mCursor.close();
		}
		//first we need a table cursor
		//this cursor will be used for all access to database
		try {
			// -1 means all countries
			if (mCountryCode.intValue() != -1) {
				whereClause = "Country = " + mCountryCode.toString();
			
				mCursor = mContentResolver.query(AuctionProviderMetaData.SearchFilterTblMetaData.CONTENT_URI 
					,projection
					,whereClause
					, null,  null);
			}
			else {
				mCursor = mContentResolver.query(AuctionProviderMetaData.SearchFilterTblMetaData.CONTENT_URI 
					,projection
					,null
					, null,  null);					
			}
			
		}
		catch(SQLException e) {
		  mCursor = null;
		  mCursorSize = 0;
		  return -1;
		}
		Integer result = 0;
		// if result is null, does nothing, it appears new list is empty
		if (mCursor == null) {
			mCursorSize = 0;
			result = -1;
		}
		else {
			this.mCursorAdapter = new SearchFiltersCursorAdapter(mCursor);
			mCursorSize = mCursor.getCount();
			result = mCursorSize;	
		}
		return result;
		
	}

	/**
	 * Loads the row whose id is appended to the table URI, e.g. id 7 queries CONTENT_URI/7; the
	 * country code plays no part here. Returns the row count or -1 just as loadByProjection does.
	 */
	public Integer load(Long filterId) {

		if (mCursor != null) {
			mCursor.close();
		}
		
		String projection[] = new String[]{
				"_id", 
				"Name", 
				"CatId", 
				"CategoryName", 
				"CategoryPath", 
				"Country", 
				"UserId", 
				"UserName", 
				"ViewOptions2", 
				"SortOptions2",
				"Attributes2",  
				"SearchText", 
				"CreateTime", 
				"UpdateTime",
				"Thumb",
				"Version",
				"Count",
				"AlarmType",
				"State"
		};	
		try {
			mCursor = mContentResolver.query(Uri.withAppendedPath(AuctionProviderMetaData.SearchFilterTblMetaData.CONTENT_URI, filterId.toString()) 
				,projection
				,null, null,  null);
		}
		catch(SQLException e) {
		  mCursor = null;
		  mCursorSize = 0;
		  return -1;
		}
		Integer result = 0;
		// if result is null, does nothing, it appears new list is empty
		if (mCursor == null) {
			mCursorSize = 0;
			result = -1;
		}
		else {
			mCursorAdapter = new SearchFiltersCursorAdapter(mCursor);
			mCursorSize = mCursor.getCount();
			result = mCursorSize;	
		}
		return result;		
	}
	
	
	/**
	 * Leaves out Thumb; passed to loadByProjection, it yields filters whose thumbnail stays null.
	 */
	public static String[] getProjectionForListUpdate() {
		String projection[] = new String[]{
				"_id", 
				"Name", 
				"CatId", 
				"CategoryName", 
				"CategoryPath", 
				"Country", 
				"UserId", 
				"UserName", 
				"ViewOptions2", 
				"SortOptions2", 
				"Attributes2", 
				"SearchText", 
				"CreateTime", 
				"UpdateTime",
				"Version",
				"Count",
				"AlarmType",
				"State"
				};			
		return projection;
	}
	
	
	public Integer size() {
		return mCursorSize;
	}
	/**
	 * Deletes with no selection, so every search filter row is targeted regardless of the country
	 * code; returns 1, or 0 after a caught SQLException.
	 */
	public Integer removeAll() {
		Integer result = 1;
		try {
			mContentResolver.delete(AuctionProviderMetaData.SearchFilterTblMetaData.CONTENT_URI,null, null);
		}
		catch (SQLException e){
			System.err.println(e.getMessage());
			result = 0;			
		}
		return result;	
	}
	
	/**
	 * After this the cursor is closed, so reading rows through the list fails until a new load
	 * opens another cursor.
	 */
	public void deinit() {
		if (mCursor != null) {
			mCursor.close();
		}
		if (mObserver != null) {
			mContentResolver.unregisterContentObserver(mObserver);
		}
	}
	
	public void registerObserver(ISearchFiltersObserver observer) {
		mObserversManager.addObserver(observer);
	}
	
	/**
	 * A Vector allows duplicates, so an observer added twice is called twice per change;
	 * removeObserver drops one occurrence per call.
	 */
	public class ObserversManager {
		Vector<ISearchFiltersObserver> mObservers = new Vector<ISearchFiltersObserver>();
		
		public void addObserver(ISearchFiltersObserver observer) {
			mObservers.add(observer);
		}
		
		public void removeObserver(ISearchFiltersObserver observer) {
			mObservers.remove(observer);
		}
		
		/**
		 * Runs after the reload, so observers reading the list see the new rows.
		 */
		void onDataStateChanged() {
			for (ISearchFiltersObserver o: mObservers) {
				o.onSearchFiltersChanged();
			}
		}
	}
	
	
	class SearchFiltersListObserver extends ContentObserver {
	    public SearchFiltersListObserver(Handler handler) {
	      super(handler);
	    }

		@Override
		public void onChange(boolean selfChange) {
			// Reloads with the full projection even if the last load used a narrower one, then
			// notifies.
			SearchFiltersList.this.load();
			mObserversManager.onDataStateChanged();
		}

	}
	
}

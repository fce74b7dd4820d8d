/*
 * Keeps a content-provider cursor over saved category filters, for one country or for all, and
 * hands out rows as CategoryFilter objects through CategoryFiltersCursorAdapter. A load call must
 * run before getCategoryFilter, since it creates the cursor and adapter, and each load closes the
 * previous cursor. When requested, a content observer reloads on any change under the filter table
 * URI and then notifies registered listeners. deinit closes the cursor and unregisters that
 * observer.
 */
package mdis.bidsystem2.filter.category;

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

public class CategoryFiltersList
{
    // observers manager
    public class ObserversManager
    {
    	/**
    	 * Listeners are told in the order they registered, after each reload.
    	 */
    	Vector<ICategoryFiltersObserver> mObservers = new Vector<ICategoryFiltersObserver>();

    	public void addObserver(ICategoryFiltersObserver o)
    	{
    		mObservers.add(o);
    	}
    	
    	public void removeObserver(ICategoryFiltersObserver o)
    	{
    		mObservers.remove(o);
    	}

        void onDataStateChanged()
        {
           for(ICategoryFiltersObserver o : mObservers)
           {
        	   o.onCategoryFiltersChanged();
           }
        }
    }
    
    
	private Cursor                      mCursor;
	
	private CategoryFiltersCursorAdapter mCursorAdapter ; 
	
	private Integer mCursorSize = 0; 
	
	private Integer mCountryCode;
	
    private ObserversManager mObserversManager = new ObserversManager();
    
    private ContentResolver mContentResolver;
    private CategoryFiltersListObserver mObserver; 	
    
    class CategoryFiltersListObserver extends ContentObserver {

        public CategoryFiltersListObserver (Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) 
        {
        	// Reloading first means listeners read the fresh cursor when notified.
        	load();
        	mObserversManager.onDataStateChanged();
        }
    }
    
    public CategoryFiltersList(Context context,
    		Integer countryCode, Boolean isObserverNeeded)
	{
		mCountryCode = countryCode;
		mContentResolver = context.getContentResolver();
		if (isObserverNeeded)
		{
		   // A no-argument Handler binds to the calling thread's Looper, so the constructor must
		   // run on a thread that has one, and change callbacks arrive on that thread.
		   mObserver = new CategoryFiltersListObserver(new Handler());
		   // true also reports changes to descendant URIs, such as a single filter's path.
		   mContentResolver.registerContentObserver(AuctionProviderMetaData.CategoryFilterTblMetaData.CONTENT_URI, true, mObserver);
		}
	}

	
	public CategoryFilter getCategoryFilter(Integer index)
	{
		try
		{
			// Read and deserialization failures, like out-of-range indexes, all come back as null.
			return mCursorAdapter.getCategoryFilter(index);
		} 
		catch (StreamCorruptedException e)
		{
			
		}
		catch (IOException e)
		{

		}
		catch (ClassNotFoundException e)
		{

		}
		catch (SQLException ex)
		{

		}
		return null;
	}

	public Integer load()
	{
		String[] PROJECTION = new String[] {
	       		  	      "_id",  // 0
	       		  	      "Name",  // 1
	       		  	      "CatId",  // 2
	       		  	      "CategoryName",  // 3
	       		  	      "CategoryPath",  // 4
						  "Country",  // 5
						  "UserId",  // 6
						  "UserName",  // 7
						  "ViewOptions2",  // 8
						  "SortOptions",  // 9
						  "Attributes2",  // 10
						  "CreateTime",  // 11
						  "UpdateTime",  // 12
						  "Thumb",  // 13
						  "Version",
						  "Count",
						  "AlarmType",
						  "State",
	        };
		
		// The full projection includes Thumb, so thumbnails are decoded too.
		return loadByProjection(PROJECTION);
	}
	
	public Integer loadByProjection(String[] projection)
	{
		// Closing first releases the old cursor even if the new query then fails.
		if (mCursor!=null) mCursor.close();
		
		try
		{
			// Country -1 selects every filter; otherwise, for example, country 5 gives the
			// selection "Country = 5".
			if (mCountryCode!=-1)  // otherwise load all categories, without sorting
			{			
				String where = "Country = " + mCountryCode.toString();
				mCursor = mContentResolver.query(AuctionProviderMetaData.CategoryFilterTblMetaData.CONTENT_URI, projection, where, null, null);
			}
			else
			{
				mCursor = mContentResolver.query(AuctionProviderMetaData.CategoryFilterTblMetaData.CONTENT_URI, projection, null, null, null);				
			}
		}
		catch (SQLException ex)
		{
			mCursor = null;
			mCursorSize = 0;
			return -1;
		}
		
		if (mCursor == null)
		{
			mCursorSize = 0;
			return -1;   // ERROR
		}
		
		mCursorAdapter = new CategoryFiltersCursorAdapter(mCursor);
		mCursorSize = mCursor.getCount();
		
		// Returns the row count, or -1 when the query throws or yields no cursor.
		return mCursorSize;
	}
	
	public Integer load(Long categoryFilterId)
	{
		if (mCursor!=null) mCursor.close();
		
		String[] projection = new String[] {
				      "_id",  // 0
    		  	      "Name",  // 1
    		  	      "CatId",  // 2
    		  	      "CategoryName",  // 3
    		  	      "CategoryPath",  // 4
				      "Country",  // 5
				      "UserId",  // 6
				      "UserName",  // 7
				      "ViewOptions2",  // 8
				      "SortOptions",  // 9
				      "Attributes2",  // 10
				      "CreateTime",  // 11
				      "UpdateTime",  // 12
				      "Thumb",  // 13
				      "Version",
				      "Count",
				      "AlarmType",
				      "State",
        };
		
		try
		{
			// The id is appended as a path segment, for example id 7 queries CONTENT_URI/7, with
			// no extra selection.
			mCursor = mContentResolver.query(
				      Uri.withAppendedPath(AuctionProviderMetaData.CategoryFilterTblMetaData.CONTENT_URI, categoryFilterId.toString()),
				               projection, null, null, null);
		}
		catch (SQLException ex)
		{
			mCursor = null;
			mCursorSize = 0;
			return -1;
		}
		if (mCursor == null)
		{
			mCursorSize = 0;
			return -1;   // ERROR
		}
		
		mCursorAdapter = new CategoryFiltersCursorAdapter(mCursor);
		mCursorSize = mCursor.getCount();
		
		return mCursorSize;
	}
	
	// for fast searches in view selections processing
	public static String[] getProjectionForListUpdate()
	{
		// Same columns as load() minus Thumb, so rows read through the adapter come back without a
		// thumbnail.
		String[] projection = new String[] {
      	      "_id",  // 0
      	      "Name",  // 1
      	      "CatId",  // 2
      	      "CategoryName",  // 3
      	      "CategoryPath",  // 4
			  "Country",  // 5
			  "UserId",  // 6
			  "UserName",  // 7
			  "ViewOptions2",  // 8
			  "SortOptions",  // 9
			  "Attributes2",  // 10
			  "CreateTime",  // 11
			  "UpdateTime",  // 12 
			  "Version",
			  "Count",
			  "AlarmType",
			  "State",
		};
		
		return projection;
	}
	
	public Integer size()
	{
		// Count from the last load; 0 after a failed one.
		return mCursorSize;
	}
	
	public Integer removeAll()
	{
		try
		{
		   // A null selection removes every row at the table URI, across all countries; returns 1
		   // on success and 0 on SQLException.
		   mContentResolver.delete(AuctionProviderMetaData.CategoryFilterTblMetaData.CONTENT_URI, 
				null, null);
		}
		catch (SQLException ex)
		{
		    System.err.println(ex.getMessage());
			return 0;
		}
		
		return 1;
	}
	
	public void deinit()
	{
		if (mCursor!=null) mCursor.close();
		// Without this the observer stays registered and keeps reloading on changes.
		if (mObserver!=null) mContentResolver.unregisterContentObserver(mObserver);
	}
	
	
	public void registerObserver(ICategoryFiltersObserver o)
	{
		mObserversManager.addObserver(o);
	}


}

/*
 * Runs a query for app-data rows of one type and country and exposes them by position through an
 * AppDataCursorAdapter. load must be called before getAppData, because the adapter is only created
 * there. The open cursor is kept between calls and closed by the next load or by deinit.
 */
package mdis.kangur.appdata;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import java.io.IOException;
import java.io.StreamCorruptedException;

import mdis.bidsystem.content.AuctionProviderMetaData;
import mdis.kangur.kern.KangurSystem;

public class AppDatasList {

    private ContentResolver 	mContext;
	private Cursor     			mCursor;
	private AppDataCursorAdapter mCursorAdapter;
	private Integer				mCursorSize = 0;

	public AppDatasList() {
		mContext = KangurSystem.getContext().getContentResolver();
	}
	
	/**
	 * Any read error is swallowed and reported as null, the same result as an index past the end.
	 */
	public AppData getAppData(Integer iIndex) {
		AppData appData = null;
		try {
			appData = mCursorAdapter.getCategoryFilter(iIndex);
		} catch (StreamCorruptedException sce) {} 
		  catch(IOException | ClassNotFoundException | SQLException e) {}
		return appData;
	}
	
    /**
     * Returns the number of matching rows, or -1 if the query throws SQLException. The type id
     * goes into the URI path and the country into the where clause.
     */
    public Integer load(Integer iAppDataTypeId, Integer iCountryId) {
        if (mCursor != null) mCursor.close();
        String[] projection = new String[]{
                "_id",
                "DataTypeId",
                "Country",
                "Data"
        };
    
        try {
            String whereClause = "Country"
                    + " = " + iCountryId.toString();
            mCursor = mContext
                    .query(Uri
                            .withAppendedPath(
                                    AuctionProviderMetaData.AppDataTblMetaData.CONTENT_URI,
                                    iAppDataTypeId.toString()), projection, whereClause,
                            null, null);
        } catch (SQLException sqlEx) {
            mCursor = null;
            return -1;
        }
        
        mCursorAdapter = new AppDataCursorAdapter(mCursor);
        mCursorSize = mCursor.getCount();
        return mCursorSize;
    }
    
    public Integer size() { return mCursorSize; }

    /**
     * Deletes every row in the table, across all types and countries, returning 1 on success and 0
     * on SQLException.
     */
    public Integer removeAll() { 
    	try {
    		ContentResolver remover = KangurSystem.getContext().getContentResolver();
    		remover.delete(
    				AuctionProviderMetaData.AppDataTblMetaData.CONTENT_URI,
    				null,
    				null);
    	} catch(SQLException sqle) {
            System.err.println(sqle.getMessage());
    		return 0;
    	}
        return 1;
    }
    
    public void deinit() {
        if (mCursor != null) mCursor.close();
    }
    
}

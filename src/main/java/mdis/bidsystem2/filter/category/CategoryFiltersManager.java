/*
 * Writes category filters to the content provider and reads single ones back. Each write stamps
 * the filter's update time, turns it into ContentValues with one of the create*Content builders,
 * and sends it to the category filter table URI, with the row id appended for updates and deletes.
 * Option objects are stored as Java-serialized byte blobs and the thumbnail as PNG bytes. Reads go
 * through a temporary CategoryFiltersList limited to the country code given at construction.
 * Caught failures come back as status codes, not exceptions: updates give 0 or -1, removeFilter 1
 * or 0, addFilter the new id or -1.
 */
package mdis.bidsystem2.filter.category;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import mdis.bidsystem.content.AuctionProviderMetaData;

public class CategoryFiltersManager {
	private Context mContext;
	
	/**
	 * Country code passed to each temporary list that getFilter builds; the write methods ignore
	 * it and store the country held by the filter itself.
	 */
	private Integer mCountryCode;
	

	public CategoryFiltersManager(Context context, Integer country) {
		this.mContext = context;
		this.mCountryCode = country;
	}
	
	/**
	 * Deletes the row addressed by the filter's id appended to the table URI. It returns 1
	 * whenever delete returns without throwing, even if no row matched, and 0 after a caught
	 * SQLException.
	 */
	public Integer removeFilter(CategoryFilter catFilter) {
		Integer result = 0;
		
		try {
			this.mContext.getContentResolver().delete(Uri.withAppendedPath(AuctionProviderMetaData.CategoryFilterTblMetaData.CONTENT_URI, catFilter.getId().toString()),null, null);
			result = 1;
		}
		catch (SQLException e){
			System.err.println(e.getMessage());
			result = 0;
		}
		return result;			
	}
	
	
	/**
	 * Builds a throwaway list, loads it by id and returns its first row, or null when the load
	 * gives no rows; deinit is called on the list before returning.
	 */
	public CategoryFilter getFilter(Long filterId) {
		CategoryFiltersList mFiltersList = new CategoryFiltersList(mContext, mCountryCode, true);
		mFiltersList.load(filterId); 
		CategoryFilter cf = null; 	
		if (mFiltersList.size() > 0) {
			cf = mFiltersList.getCategoryFilter(0);
		}
		mFiltersList.deinit();
		return cf;
	}
	
	
	public Integer updateFilter(CategoryFilter catFilter) {

		try {
	
			// The update time is set on the caller's object before the write, so the object
			// changes even when the write then fails.
			catFilter.setUpdateTime(System.currentTimeMillis());
			// createContent carries every column, so this rewrites the whole stored filter, apart
			// from the one thumbnail case described in createContent.
			this.mContext.getContentResolver().update(Uri.withAppendedPath(AuctionProviderMetaData.CategoryFilterTblMetaData.CONTENT_URI, catFilter.getId().toString()), createContent(catFilter), null, null);

		}
		catch (SQLException e){
			System.err.println(e.getMessage());
			return -1;			
		} catch (IOException e) {
			System.err.println(e.getMessage());
			return -1;
		}
    	return 0;		
	}
	
	/**
	 * Writes only UpdateTime and Count, leaving options, attributes and thumbnail in the row as
	 * they are.
	 */
	public Integer updateFilterResults(CategoryFilter catFilter) {

		try {
	
			catFilter.setUpdateTime(System.currentTimeMillis());
			this.mContext.getContentResolver().update(Uri.withAppendedPath(AuctionProviderMetaData.CategoryFilterTblMetaData.CONTENT_URI, catFilter.getId().toString()), createResultContent(catFilter), null, null);

		}
		catch (SQLException e){
			System.err.println(e.getMessage());
			return -1;			
		} catch (IOException e) {
			System.err.println(e.getMessage());
			return -1;
		}
    	return 0;		
	}	
	
	/**
	 * Writes only State; the update time set on the object below is not in createStateContent, so
	 * the stored UpdateTime column keeps its old value.
	 */
	public Integer updateFilterState(CategoryFilter catFilter) {

		try {
	
			catFilter.setUpdateTime(System.currentTimeMillis());
			this.mContext.getContentResolver().update(Uri.withAppendedPath(AuctionProviderMetaData.CategoryFilterTblMetaData.CONTENT_URI, catFilter.getId().toString()), createStateContent(catFilter), null, null);

		}
		catch (SQLException e){
			System.err.println(e.getMessage());
			return -1;			
		} catch (IOException e) {
			System.err.println(e.getMessage());
			return -1;
		}
    	return 0;		
	}	
	
	/**
	 * Inserts a new row and parses its id from the last segment of the URI the provider returns,
	 * e.g. a URI ending in /42 gives 42. Returns -1 after a caught SQLException or IOException,
	 * and never sets the id on the filter object.
	 */
	public Long addFilter(CategoryFilter catFilter){
		Long id = (long) 0;
		try {
			catFilter.setUpdateTime(System.currentTimeMillis());
			Uri uri = this.mContext.getContentResolver().insert(AuctionProviderMetaData.CategoryFilterTblMetaData.CONTENT_URI, createContent(catFilter));
			String s = uri.getLastPathSegment();
			id = Long.parseLong(s);	
		} 		
		catch (SQLException e){
			System.err.println(e.getMessage());
			id = (long) -1;			
		} catch (IOException e) {
			System.err.println(e.getMessage());
			id = (long) -1;
		}
	
		
		return id;
	}	
	/**
	 * Builds the full column set for insert and update. View options, sort options and attributes
	 * go through getContent, so even a null field becomes a non-empty blob holding a serialized
	 * null.
	 */
	public ContentValues createContent(CategoryFilter filter) throws IOException {
        ContentValues newValues = new ContentValues();
        newValues.put("Name", filter.getName());
        newValues.put("CatId", filter.getCatId());
        newValues.put("CategoryName", filter.getCategoryName());
        newValues.put("CategoryPath", filter.getCategoryPath());
        newValues.put("Country", filter.getCountry());
        newValues.put("UserId", filter.getUserId());
        newValues.put("UserName", filter.getUserName());
        newValues.put("ViewOptions2", getContent(filter.getViewOptions()));
        newValues.put("SortOptions", getContent(filter.getSortOptions()));
        newValues.put("Attributes2", getContent(filter.getAttributes()));
        newValues.put("CreateTime", filter.getCreateTime());
        newValues.put("UpdateTime", filter.getUpdateTime());
        newValues.put("Count", filter.getCount());
        newValues.put("State", filter.getState());

	    // Three cases: no thumb object stores SQL NULL; a thumb whose bitmap is null adds no Thumb
	    // key, so an update leaves the stored image unchanged; otherwise the bitmap is stored as
	    // PNG bytes.
	    if (filter.getThumb() != null) {
	        Bitmap bm = filter.getThumb().getBitmap();
	        if (bm != null) {
	        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        	// PNG is lossless, so the quality argument of 10 does not reduce image detail.
	        	bm.compress(Bitmap.CompressFormat.PNG, 10, baos); //bm is the bitmap object
	        	byte[] data =  baos.toByteArray();
	        	newValues.put("Thumb", data);
	        }
	    }
	    else {
	    	newValues.putNull("Thumb");   	
	    }
        return newValues;
    }

	
	public ContentValues createResultContent(CategoryFilter filter) throws IOException {
        ContentValues newValues = new ContentValues();
        newValues.put("UpdateTime", filter.getUpdateTime());
        newValues.put("Count", filter.getCount());
        return newValues;
	}
	
	public ContentValues createStateContent(CategoryFilter filter) throws IOException {
        ContentValues newValues = new ContentValues();
        newValues.put("State", filter.getState());
        return newValues;
	}
	
    /**
     * Java-serializes any object into a byte array; the stream is flushed and closed before
     * toByteArray so all buffered bytes are included. The object and all it references must be
     * Serializable, or writeObject throws NotSerializableException, an IOException the callers
     * turn into -1.
     */
    private byte[] getContent(Object object) throws IOException {
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();

    	ObjectOutputStream oos = new ObjectOutputStream(bos); //creates an object output stream that writes to the byte array stream

        oos.writeObject(object);
        oos.flush();
        oos.close();
        bos.close();
 
        //get the byte array
        byte[] asBytes = bos.toByteArray();    	
        return asBytes;
    }

	
}

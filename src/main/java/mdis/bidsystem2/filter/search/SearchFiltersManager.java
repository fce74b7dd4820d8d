/*
 * Stores, reads, updates and deletes saved search filters through the app's content provider,
 * addressing each row by appending the filter's id to the filter table URI. createContent turns a
 * whole SearchFilter into column values: it Java-serializes the view options, sort options and
 * attributes, and stores the thumbnail as PNG bytes. createResultContent and createStateContent
 * build the narrower value sets used for partial updates. Write methods stamp the filter's update
 * time before building values, and failures are reported only as return codes and a printed
 * message.
 */
package mdis.bidsystem2.filter.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import mdis.bidsystem.content.AuctionProviderMetaData;

public class SearchFiltersManager
	{
	private Context mContext;
	/**
	 * Country code handed to the temporary list built in getFilter; no other method here reads it.
	 */
	private Integer mCountryCode;
 
	public SearchFiltersManager(Context context, Integer countryCode)
		{
		mContext = context;
        mCountryCode = countryCode;
		}
		
	/**
	 * Deletes the row whose id ends the URI. Returns 0 if an SQLException was thrown and 1
	 * otherwise; the count of deleted rows is not consulted.
	 */
	public Integer removeFilter(SearchFilter catFilter)
		{    
	    try
	    	{
			mContext.getContentResolver().delete(
	                 Uri.withAppendedPath(AuctionProviderMetaData.SearchFilterTblMetaData.CONTENT_URI, catFilter.getId().toString()), 
	                 null, 
	                 null);
	    	}    	
	    catch (SQLException e) 
	    	{
			System.err.println(e.getMessage());
			return 0;
	        }

	    return 1;
        }

	
	/**
	 * Loads the filter with this id through a temporary list and returns its first entry, or null
	 * when nothing was found. deinit is called on both paths, so the list is not kept.
	 */
	public SearchFilter getFilter(Long filterId)
		{
		SearchFiltersList mFiltersList = new SearchFiltersList(mContext, mCountryCode, true);
		mFiltersList.load(filterId);
		SearchFilter sf = null;
		
		if (mFiltersList.size() > 0)
			{
			sf = mFiltersList.getSearchFilter(0);
	    	}
		
		mFiltersList.deinit();
        return sf;
        }

	
    /**
     * Rewrites every column that createContent builds. Returns 0 on success and -1 when the
     * provider throws SQLException or serializing a field throws IOException; these codes differ
     * from removeFilter's 1 and 0.
     */
    public Integer updateFilter(SearchFilter catFilter)
		{    
    	try
	    	{
    		catFilter.setUpdateTime(System.currentTimeMillis());
    		mContext.getContentResolver().update(
					 Uri.withAppendedPath(AuctionProviderMetaData.SearchFilterTblMetaData.CONTENT_URI, catFilter.getId().toString()), 
					 createContent(catFilter),
	                 null, 
	                 null);
	    	}    	
	    catch (SQLException e) 
	    	{
			System.err.println(e.getMessage());
			return -1;
            }
    	catch (IOException e) 
    		{
			System.err.println(e.getMessage());
			return -1;
    		}

    	return 0;
        }

 	
    /**
     * Writes only UpdateTime and Count; FiltersUpdateManager uses this to store fresh result
     * counts without touching the rest of the row.
     */
    public Integer updateFilterResults(SearchFilter catFilter)
		{    
    	try
	    	{
    		catFilter.setUpdateTime(System.currentTimeMillis());
    		mContext.getContentResolver().update(
					 Uri.withAppendedPath(AuctionProviderMetaData.SearchFilterTblMetaData.CONTENT_URI, catFilter.getId().toString()), 
					 createResultContent(catFilter),
	                 null, 
	                 null);
	    	}    	
	    catch (SQLException e) 
	    	{
			System.err.println(e.getMessage());
			return -1;
            }
    	catch (IOException e) 
    		{
			System.err.println(e.getMessage());
			return -1;
    		}

    	return 0;
        }

 	
    /**
     * Writes only State; the update time is set on the object, but createStateContent does not
     * include it, so the stored UpdateTime stays as it was.
     */
    public Integer updateFilterState(SearchFilter catFilter)
		{    
    	try
	    	{
    		catFilter.setUpdateTime(System.currentTimeMillis());
    		mContext.getContentResolver().update(
					 Uri.withAppendedPath(AuctionProviderMetaData.SearchFilterTblMetaData.CONTENT_URI, catFilter.getId().toString()), 
					 createStateContent(catFilter),
	                 null, 
	                 null);
	    	}    	
	    catch (SQLException e) 
	    	{
			System.err.println(e.getMessage());
			return -1;
            }
    	catch (IOException e) 
    		{
			System.err.println(e.getMessage());
			return -1;
    		}

    	return 0;
        }

 	
    /**
     * Inserts a new row and returns the id parsed from the last segment of the URI the provider
     * returns, e.g. 42 from a URI ending in /42; returns -1 on SQLException or IOException.
     */
    public Long addFilter(SearchFilter catFilter)
		{
		Long id = 0L;
		 	
    	try
	    	{
    		catFilter.setUpdateTime(System.currentTimeMillis());
			Uri uri = mContext.getContentResolver().insert(AuctionProviderMetaData.SearchFilterTblMetaData.CONTENT_URI, createContent(catFilter));
			String uriId = uri.getLastPathSegment();
			
			id = Long.parseLong(uriId); 
	    	}    	
	    catch (SQLException e) 
	    	{
			System.err.println(e.getMessage());
			return -1L;
            }
    	catch (IOException e) 
    		{
			System.err.println(e.getMessage());
			return -1L;
    		}

	    return id;
        }

 
	/**
	 * Builds the full value set for insert and update; the column names are literal strings and
	 * must match the provider's table.
	 */
	public ContentValues createContent(SearchFilter filter) throws IOException
		{	
		ContentValues newValues = new ContentValues();
		
		newValues.put("Name", filter.getName());
		newValues.put("CatId", filter.getCatId());
		newValues.put("CategoryName", filter.getCategoryName());
		newValues.put("CategoryPath", filter.getCategoryPath());
		newValues.put("Country", filter.getCountry());
		newValues.put("UserId", filter.getUserId());
		newValues.put("UserName", filter.getUserName());

		// These three objects are Java-serialized through getContent, so each must be Serializable
		// or an IOException propagates to the caller.
		newValues.put("ViewOptions2", getContent(filter.getViewOptions()));
		newValues.put("SortOptions2", getContent(filter.getSortOptions()));
		newValues.put("Attributes2", getContent(filter.getAttributes()));
		
		newValues.put("SearchText", filter.getSearchText());

		newValues.put("CreateTime", filter.getCreateTime());
		newValues.put("UpdateTime", filter.getUpdateTime());
		
		newValues.put("Count", filter.getCount());
		newValues.put("State", filter.getState());

		// With no thumb object the column is set to null. With a thumb object whose bitmap is
		// null, no Thumb entry is added at all, so an update leaves the stored thumbnail as it
		// was.
		if(filter.getThumb() != null)
			{
			Bitmap bm = filter.getThumb().getBitmap();
			if(bm != null)
				{
				ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
				bm.compress(Bitmap.CompressFormat.PNG, 10, baos);

				byte[] data = baos.toByteArray();
				
				newValues.put("Thumb", data);
				}
			}
		else
			newValues.putNull("Thumb");

		return newValues;
		}

	/**
	 * Only UpdateTime and Count are included, so both must be set on the filter first;
	 * updateFilterResults sets the time itself.
	 */
	public ContentValues createResultContent(SearchFilter filter) throws IOException
		{	
		ContentValues newValues = new ContentValues();
		newValues.put("UpdateTime", filter.getUpdateTime());
		newValues.put("Count", filter.getCount());
		return newValues;
		}

	public ContentValues createStateContent(SearchFilter filter) throws IOException
		{	
		ContentValues newValues = new ContentValues();
		newValues.put("State", filter.getState());
		return newValues;
		}

	/**
	 * Serializes one object into a byte array. Closing the ObjectOutputStream flushes its buffer,
	 * and closing a ByteArrayOutputStream has no effect, so its bytes are still readable
	 * afterwards.
	 */
	private byte[] getContent(Object object) throws IOException
		{
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    ObjectOutputStream oos = new ObjectOutputStream(bos);
	    oos.writeObject(object);
	    oos.flush();
	    oos.close();
	    bos.close();
	    
	    return bos.toByteArray();
		}
	
	}

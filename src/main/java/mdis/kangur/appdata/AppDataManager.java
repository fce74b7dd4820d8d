/*
 * Stores and reads per-country settings objects as serialized blobs in the app-data table through
 * the content resolver. Each row is addressed by its type id, appended to the table URI as a path
 * segment, together with a where clause on Country. The save methods serialize an object with Java
 * serialization, look for an existing row via getAppData, and then either insert or update. The
 * load methods fetch the first matching row and deserialize its content, yielding null when there
 * is no row or the bytes cannot be read back.
 */
package mdis.kangur.appdata;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.SQLException;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import mdis.bidsystem.content.AuctionProviderMetaData;
import mdis.kangur.feed.FeedListSettings;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.viewfilter.manager.VFDataCountry;

public class AppDataManager {

	/**
	 * Returns 1 whenever the delete call does not throw SQLException, however many rows were
	 * removed, and 0 otherwise. Type and country ids must be non-null, since both are turned into
	 * strings.
	 */
	public Integer removeData(AppData appData) {
	       //perform database operation
		Integer result = 0;
		try { 
			ContentResolver cr = KangurSystem.getContext().getContentResolver();
			cr.delete(Uri
					.withAppendedPath(AuctionProviderMetaData.AppDataTblMetaData.CONTENT_URI,
							appData.getTypeId().toString()), getWhereClause(appData),
					null);
			result = 1;
		} catch(SQLException sqle) {
			System.err.println(sqle.getMessage());
		};
		return result;
	}
	
	/**
	 * Loads all rows of the given type and country and hands back only the first, or null when
	 * none match.
	 */
	public AppData getAppData(Integer appDataTypeId, Integer countryId) {
		AppData filterToReturn = null;
		AppDatasList mFiltersList = new AppDatasList();
		mFiltersList.load(appDataTypeId, countryId);		
    	if(mFiltersList.size() > 0) filterToReturn = mFiltersList.getAppData(0);
    	return filterToReturn;
	}

	/**
	 * Unlike removeData, success is reported as 0, and a caught SQLException or IOException as -1.
	 * The row count from update is not looked at.
	 */
	public Integer updateAppData(AppData appData) {
		//perform database operation
		Integer resultFlag = 0;
		try {
			ContentResolver cr = KangurSystem.getContext().getContentResolver();
			cr.update(
					Uri.withAppendedPath(AuctionProviderMetaData.AppDataTblMetaData.CONTENT_URI, appData.getTypeId().toString()), 
					createContent(appData), 
					getWhereClause(appData),
					null);
			resultFlag = 0;
		} catch (SQLException sqle) {
			System.err.println(sqle.getMessage());
			resultFlag = -1;
		} catch (IOException ioe) {
			System.err.println(ioe.getMessage());
			resultFlag = -1;
		}
		return resultFlag;
	}

	/**
	 * Returns the row id taken from the last path segment of the URI the provider gives back, or
	 * -1 on a caught SQLException or IOException. For example, a URI ending in 12 gives 12.
	 */
	public Long addAppData(AppData appData) {
		//define runtime variable
		Long resultCode = 0L;
		//perform database operation
		try {
			ContentResolver cr = KangurSystem.getContext().getContentResolver();
			Uri u = cr.insert(AuctionProviderMetaData.AppDataTblMetaData.CONTENT_URI,
					createContent(appData));
			String str = u.getLastPathSegment();
			resultCode = Long.parseLong(str);
		} catch (SQLException sqle) {
			System.err.println(sqle.getMessage());
			resultCode = -1L;
		} catch (IOException ioe) {
			System.err.println(ioe.getMessage());
			resultCode = -1L;
		}
		return resultCode;
	}
	
    /**
     * Column keys match the names AppDataCursorAdapter reads and AppDatasList projects, so
     * renaming one side breaks loading.
     */
    public ContentValues createContent(AppData appData) throws IOException {
        ContentValues newValues = new ContentValues();
        newValues.put("DataTypeId", appData.getTypeId());
        newValues.put("Country", appData.getCountryId());
        newValues.put("Data", appData.getContent());
        return newValues;
    }
    
    /**
     * Filters on country only, because the type is carried in the URI path; country id 5 gives the
     * clause Country = 5.
     */
    private String getWhereClause(AppData appData) {
    	return new StringBuilder()
    	.append("Country")
    	.append(" = ")
    	.append(appData.getCountryId().toString())
    	.toString();
    }
    
    /**
     * Java-serializes the object. Flushing pushes the ObjectOutputStream's buffered data into the
     * byte stream, and the bytes stay readable from the ByteArrayOutputStream after it is closed.
     */
    private byte[] getContent(Object object) throws IOException {
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	ObjectOutputStream os = new ObjectOutputStream(bos); 
    	os.writeObject(object);
    	os.flush();
    	os.close();
    	bos.close();
    	return bos.toByteArray();
    }
	
	//LISTING SETTINGS
    
    public VFDataCountry loadListingSettings(Integer countryId) {
    	VFDataCountry listingSettingsLoaded;
    	ObjectInputStream is;
		AppData tt = getAppData(AppData.LISTING_SETTINGS, countryId);
		listingSettingsLoaded = null;
		// Any stream or class-loading failure during deserialization is swallowed, so the caller
		// gets null just as if no row existed.
		if(tt != null) try {
			is = new ObjectInputStream(new ByteArrayInputStream(tt.getContent()));
			listingSettingsLoaded = (VFDataCountry) is.readObject();
		} catch (StreamCorruptedException sce) {
		} catch (IOException | ClassNotFoundException e) {
		}
    	return listingSettingsLoaded;
    }
    
    public void saveListingSettings(VFDataCountry listingSettings, Integer countryId) {
    	// Looked up only to choose between insert and update, so a row that already exists for
    	// this type and country is overwritten rather than duplicated.
    	AppData tt = getAppData(AppData.LISTING_SETTINGS, countryId);
    	AppData newTT = new AppData();
    	newTT.setTypeId(AppData.LISTING_SETTINGS);
    	newTT.setCountryId(countryId);
    	try {
	    	newTT.setContent(getContent(listingSettings));
	    	if(tt == null) { addAppData(newTT); } else { updateAppData(newTT); }
    	} catch (IOException ioe) {
    		ioe.printStackTrace();
    	}
    }
        
    //SEARCH SETTINGS
    
    public VFDataCountry loadSearchSettings(Integer countryId) {
    	VFDataCountry searchSettingsLoaded;
    	ObjectInputStream is;
		AppData tt = getAppData(AppData.SEARCH_SETTINGS, countryId);
		searchSettingsLoaded = null;
		if(tt != null) try {
			is = new ObjectInputStream(new ByteArrayInputStream(tt.getContent()));
			searchSettingsLoaded = (VFDataCountry) is.readObject();
		} catch (StreamCorruptedException sce) {
		} catch (IOException | ClassNotFoundException e) {
		}
    	return searchSettingsLoaded;
    }
    
    public void saveSearchSettings(VFDataCountry searchSettings, Integer countryId) {
    	AppData tt = getAppData(AppData.SEARCH_SETTINGS, countryId);
    	AppData newTT = new AppData();
    	newTT.setTypeId(AppData.SEARCH_SETTINGS);
    	newTT.setCountryId(countryId);
    	try {
	    	newTT.setContent(getContent(searchSettings));
	    	if(tt == null) { addAppData(newTT); } else { updateAppData(newTT); }
    	} catch (IOException ioe) {
    		ioe.printStackTrace();
    	}
    }
    
    //FEED LIST SETTINGS
    
    public FeedListSettings loadFeedListSettings(Integer countryId) {
    	FeedListSettings feedListSettingsLoaded;
    	ObjectInputStream is;
		AppData tt = getAppData(AppData.FEED_LIST_SETTINGS, countryId);
		feedListSettingsLoaded = null;
		if(tt != null) try {
			is = new ObjectInputStream(new ByteArrayInputStream(tt.getContent()));
			feedListSettingsLoaded = (FeedListSettings) is.readObject();
		} catch (StreamCorruptedException sce) {
		} catch (IOException | ClassNotFoundException e) {
		}
    	return feedListSettingsLoaded;
    }
    
    public void saveFeedListSettings(FeedListSettings dataSettings, Integer countryId) {
    	AppData tt = getAppData(AppData.FEED_LIST_SETTINGS, countryId);
    	AppData newTT = new AppData();
    	newTT.setTypeId(AppData.FEED_LIST_SETTINGS);
    	newTT.setCountryId(countryId);
    	try {
	    	newTT.setContent(getContent(dataSettings));
	    	if(tt == null) { addAppData(newTT); } else { updateAppData(newTT); }
    	} catch (IOException ioe) {
    		ioe.printStackTrace();
    	}
    }
    
}

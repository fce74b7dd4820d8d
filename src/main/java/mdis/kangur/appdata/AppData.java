/*
 * Plain holder for one stored settings row: a numeric type id, a country id and an opaque byte
 * payload, with matching getters and setters.
 */
package mdis.kangur.appdata;

public class AppData {
	
	/**
	 * Type ids that AppDataManager uses to pick which kind of settings row to read or write.
	 */
	public static Integer LISTING_SETTINGS		= 2000;
	public static Integer SEARCH_SETTINGS		= 3000;
	public static Integer FEED_LIST_SETTINGS	= 4000;
	
    private Integer mTypeId;
    private Integer mCountryId;
    private byte[] 	mContent;

	public Integer getTypeId() {
		return mTypeId;
	}

	public void setTypeId(Integer typeId) {
		mTypeId = typeId;
	}
	
	public Integer getCountryId() {
		return mCountryId;
	}

	public void setCountryId(Integer countryId) {
		mCountryId = countryId;
	}
	
	public byte[] getContent() {
		return mContent;
	}

	public void setContent(byte[] content) {
		mContent = content;
	}

}

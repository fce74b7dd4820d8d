/*
 * Mutable bean holding the inputs of one category lookup or search: id and names, search string
 * and code, limit, offset, maximum count, level, user, country, an image flag, and view, sort,
 * filter and attribute options. Each setter stores its argument as given, with no checks, and each
 * getter returns it unchanged, so null or out-of-range values reach whatever reads the request.
 * Object-valued options are held by reference, so a caller changing them after setting them sees
 * the change here.
 */
package mdis.bidsystem2.category;

import mdis.bidsystem2.fid.AttributeValuesList;
import mdis.bidsystem2.options.ViewOptions;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;

//-----------------
public class CategoryRequest {
	/**
	 * Numeric fields start at 0 except the limit, 15, and the country, -1; a request left unset
	 * carries these values.
	 */
	private Integer mId = 0;
	private String   mName;
 
	/**
	 * Parent name, search string, name and code start null, unlike the numeric fields.
	 */
	private String   mParentName;
	private String   mSearchString;

	/**
	 * The default of 15 holds until setSearchLimit is called; setting null makes getSearchLimit
	 * return null.
	 */
	private Integer mSearchLimit = 15;
	private Integer mSearchOffset = 0;
	private Integer mSearchMaxCount = 0;
	private Integer mLevel = 0;
	private Long mUserId = 0L;

	/**
	 * A Boolean wrapper, so after setSmallImage(null) the getter returns null and unboxing it
	 * throws.
	 */
	private Boolean mSmallImage = false;
	
	
	/**
	 * @return the mSmallImage
	 */
	public Boolean getSmallImage() {
		return mSmallImage;
	}
	/**
	 * @param smallImage the mSmallImage to set
	 */
	public void setSmallImage(Boolean smallImage) {
		this.mSmallImage = smallImage;
	}
//----- mViewFilterOptionsList --------------//
    private ViewFilterOptionsList mCategoryViewFilterOptionsList;
	public ViewFilterOptionsList getCategoryViewFilterOptionsList() {
		return mCategoryViewFilterOptionsList;
	}
	public void setCategoryViewFilterOptionsList(
			ViewFilterOptionsList mViewFilterOptionsList) {
		this.mCategoryViewFilterOptionsList = mViewFilterOptionsList;
	}
    /**
     * Held apart from the category filter list; both start null and are set independently.
     */
    private ViewFilterOptionsList mCountryViewFilterOptionsList;
	public ViewFilterOptionsList getCountryViewFilterOptionsList() {
		return mCountryViewFilterOptionsList;
	}
	public void setCountryViewFilterOptionsList(
			ViewFilterOptionsList mViewFilterOptionsList) {
		this.mCountryViewFilterOptionsList = mViewFilterOptionsList;
	}
	
	
	
//------- mCode ------------------//
	private String mCode = null; 
	public void setSearchCode(String code) {
		this.mCode = code;
	}
	public String getSearchCode() {
		return mCode;
	}
// ----- mName --------------//
	public void setName(String name) {
		this.mName = name;
	}
	public String getName() {
		return mName;
	}
	public void setParentName(String name) {
		this.mParentName = name;
	}
	public String getParentName() {
		return mParentName;
	}
//------- mId ------------------//
	public Integer getId() {
		return mId;
	}
	public void setId(Integer id) {
		this.mId = id;
	}

//-------- mSearchLimit -------------------//
	public Integer getSearchLimit() {
		return mSearchLimit;
	}
	public void setSearchLimit(Integer searchLimit) {
		this.mSearchLimit = searchLimit;
	}
//-------- mSearchOffset -------------------//
	public Integer getSearchOffset() {
		return mSearchOffset;
	}
	public void setSearchOffset(Integer searchOffset) {
		this.mSearchOffset = searchOffset;
	}
	
	//-------- mSearchMaxCount -------------------//
	public Integer getSearchMaxCount() {
		return mSearchMaxCount;
	}
	public void setSearchMaxCount(Integer searchMaxCount) {
		this.mSearchMaxCount = searchMaxCount;
	}	
	
	//-------- mLevel -------------------//
	public Integer getLevel() {
		return mLevel;
	}
	public void setLevel(Integer level) {
		this.mLevel = level;
	}	
	//--------mViewOptions ----------//
	private ViewOptions mViewOptions;
	/**
	 * View and sort options both start null until their setters run.
	 */
	public ViewOptions getViewOptions() {
		return mViewOptions;
	}
	public void setViewOptions(ViewOptions viewOptions) {
		this.mViewOptions = viewOptions;
	}
	//--------mViewSortOptions ----------//
	private ViewSortOptions mViewSortOptions;
	public ViewSortOptions getViewSortOptions() {
		return mViewSortOptions;
	}
	public void setViewSortOptions(ViewSortOptions viewSortOptions) {
		this.mViewSortOptions = viewSortOptions;
	}
	
    /**
     * Starts null; the setter parameter shadows the field name, so the this. prefix is what
     * assigns it.
     */
    private AttributeValuesList mAttributeValuesList;
	public AttributeValuesList getAttributeValuesList() {
		return mAttributeValuesList;
	}
	public void setAttributeValuesList(AttributeValuesList mAttributeValuesList) {
		this.mAttributeValuesList = mAttributeValuesList;
	}
	public Long getUserId() {
		return mUserId;
	}
	public void setUserId(Long mUserId) {
		this.mUserId = mUserId;
	}
	public String getSearchString() {
		return mSearchString;
	}
	public void setSearchString(String mSearchString) {
		this.mSearchString = mSearchString;
	}
    /**
     * The only field defaulting to -1; setCountry overwrites it with any value, null included.
     */
    private Integer mCountry = -1;
    public void setCountry(Integer mCountry) {
		this.mCountry = mCountry;
	}
	public Integer getCountry() {
		return mCountry;
	}
	
    
    
}

/*
 * Holds one saved search filter as a mutable bean that is Serializable as a whole. Scalar fields
 * match table columns, while view options, sort options and attributes are object graphs that the
 * cursor adapter deserializes from blobs. Instances come from the no-argument constructor with its
 * defaults, from the getSearchFilter factory, or from CopyFilterWithoutImage, which shares every
 * reference field except the thumbnail.
 */
package mdis.bidsystem2.filter.search;

import java.io.Serializable;

import mdis.bidsystem2.kern.SerializableBitmap;
import mdis.bidsystem2.options.SearchOptions;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.viewfilter.manager.VFDataCategory;
import mdis.kangur.viewfilter.manager.VFDataCountry;

/**
 * 
 * Represents single filter which is visible in filter list
 */
public class SearchFilter implements Serializable {
	/**
	 * Fixed serialization id; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8967993334578920237L;
	/**
	 * Version number the factory stamps on new filters; its value is 2.
	 */
	static Integer SEARCH_FILTER_V_10 = 2;

	public static Integer SEARCH_FILTER_NO_FEED = 0x1;
	private Long mId = (long) 0;
	private Integer mCatId = 0;
	private String mName = "";
	private String mCategoryName = "";
	private String mCategoryPath = "";
	private Integer mCountry = 0;
	private Long mUserId = (long) 0;
	/**
	 * Null means no user; getFullPathForDisplay then shows the category path alone.
	 */
	private String mUserName = null;
	private VFDataCountry mViewOptions = null;

	private VFDataCategory mAttributes = null;
	/**
	 * Sort options default to a fresh object rather than null, unlike view options and attributes;
	 * the cursor adapter keeps this by substituting a new ViewSortOptions for a NULL column.
	 */
	private ViewSortOptions mSortOptions = new ViewSortOptions();
	private String mSearchText = "";
	private Long mCreateTime = (long) 0;
	private Long mUpdateTime = (long) 0;
	private SerializableBitmap mThumb = null;
	private Integer mVersion = 0;
	private Integer mCount = 0;
	private Integer mState = 0;
	private Integer mAlarmType = 0;
	
	/**
	 * Creates a filter with name, country and version 2 set and both timestamps read from the
	 * clock; the id stays 0 and category, options and thumbnail keep their defaults. The two clock
	 * reads are separate, so create and update times can differ by a millisecond.
	 */
	public static SearchFilter getSearchFilter(Integer countryCode, String name) {

		SearchOptions searchOptions = new SearchOptions();
		searchOptions.mSearchOptions = 512;
		SearchFilter filter = new SearchFilter();
		filter.setName(name);
		filter.setCreateTime(System.currentTimeMillis());
		filter.setUpdateTime(System.currentTimeMillis());
		filter.setCountry(countryCode);
		filter.setVersion(SEARCH_FILTER_V_10);
		return filter;
	}
	
	public Long getId() {
		return mId;
	}

	public void setId(Long Id) {
		this.mId = Id;
	}

	public Integer getCatId() {
		return mCatId;
	}

	public void setCatId(Integer catId) {
		this.mCatId = catId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getCategoryName() {
		return this.mCategoryName;
	}

	public void setCategoryName(String categoryName) {
		this.mCategoryName = categoryName;
	}

	public String getCategoryPath() {
		return this.mCategoryPath;
	}

	public void setCategoryPath(String categoryPath) {
		this.mCategoryPath = categoryPath;
	}

	/**
	 * Shows the path alone when the user id is 0 or the user name is null; otherwise it prefixes
	 * the name and a backslash-space, e.g. user name shop and path Cars give shop\ Cars.
	 */
	public String getFullPathForDisplay() {
		
		//if user not set then start from categoryPath
		if (mUserId == 0 || mUserName == null) {
			return this.mCategoryPath;
		}
		//otherwise prefix with the user name
		else {
			return this.mUserName + "\\ " + this.mCategoryPath;
		}
		
	}
	public Integer getCountry() {
		return this.mCountry;
	}

	public void setCountry(Integer country) {
		this.mCountry = country;
	}

	public Long getUserId() {
		return this.mUserId;
	}

	public void setUserId(Long userId) {
		this.mUserId = userId;
	}

	public VFDataCountry getViewOptions() {
		return mViewOptions;
	}

	public void setViewOptions(VFDataCountry viewOptions) {
		this.mViewOptions = viewOptions;
	}

	public ViewSortOptions getSortOptions() {
		return mSortOptions;
	}

	public void setSortOptions(ViewSortOptions sortOptions) {
		this.mSortOptions = sortOptions;
	}

	public String getSearchText() {
		return this.mSearchText;
	}

	public void setSearchText(String searchText) {
		this.mSearchText = searchText;
	}

	public Long getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(Long createTime) {
		this.mCreateTime = createTime;
	}

	public Long getUpdateTime() {
		return mUpdateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.mUpdateTime = updateTime;
	}

	public SerializableBitmap getThumb() {
		return mThumb;
	}

	public void setThumb(SerializableBitmap thumb) {
		this.mThumb = thumb;
	}
	public Integer getVersion() {
		return mVersion;
	}

	public void setVersion(Integer Version) {
		this.mVersion = Version;
	}
	public Integer getCount() {
		return mCount;
	}

	public void setCount(Integer Count) {
		this.mCount = Count;
	}
	public Integer getState() {
		return mState;
	}

	public void setState(Integer State) {
		this.mState = State;
	}
	
	public Integer getAlarmType() {
		return mAlarmType;
	}

	public void setAlarmType(Integer AlarmType) {
		this.mAlarmType = AlarmType;
	}
	

	public VFDataCategory getAttributes() {
		return mAttributes;
	}
	
	public void setAttributes(VFDataCategory attributes) {
		this.mAttributes = attributes;
	}
	
	/**
	 * Shallow copy: view options, attributes and sort options are the same objects as in the
	 * source, so changing them through one filter changes both. Only the thumbnail is dropped, so
	 * serializing the copy writes no image data.
	 */
	static public SearchFilter CopyFilterWithoutImage(SearchFilter filter) {
		
		SearchFilter f = new SearchFilter();
		f.mId = filter.mId;
		f.mCatId = filter.mCatId; 
		f.mName = filter.mName;
		f.mCategoryName = filter.mCategoryName;
		f.mCategoryPath = filter.mCategoryPath;
		f.mCountry = filter.mCountry;
		f.mUserId = filter.mUserId;
		f.mViewOptions = filter.mViewOptions;
		f.mUserName = filter.mUserName;
		f.mAttributes = filter.mAttributes;
		f.mSortOptions = filter.mSortOptions;
		f.mSearchText = filter.mSearchText;
		f.mCreateTime = filter.mCreateTime;
		f.mUpdateTime = filter.mUpdateTime;
		f.mThumb = null;
		f.mVersion = filter.mVersion;
		f.mCount = filter.mCount;
		f.mState = filter.mState;
		f.mAlarmType = filter.mAlarmType;
				
		return f;		
	}
	
	public void setUserName(String userName) {
		this.mUserName = userName;
	}
	
	public String getUserName() {
		return this.mUserName;
	}	
	
	/**
	 * False when attributes or their option list are null; otherwise the answer comes from
	 * isAnyAttributeSet on that list.
	 */
	public Boolean isCategoryViewFiltersSet() {
		return (mAttributes != null && mAttributes.mFilterOptionsList != null ? mAttributes.mFilterOptionsList.isAnyAttributeSet() : false);  
		
	}
}

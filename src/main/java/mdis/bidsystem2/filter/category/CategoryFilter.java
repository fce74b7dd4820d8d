/*
 * Serializable record of one saved category filter: ids, names, country, owner, view, sort and
 * attribute options, timestamps, thumbnail and counters. getCategoryFilter builds a fresh one
 * stamped with the current time and version. The cursor adapter fills one from a database row.
 * CopyFilterWithoutImage duplicates one without its thumbnail.
 */
package mdis.bidsystem2.filter.category;

import java.io.Serializable;

import mdis.bidsystem2.kern.SerializableBitmap;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.viewfilter.manager.VFDataCategory;
import mdis.kangur.viewfilter.manager.VFDataCountry;

public class CategoryFilter  implements Serializable
{ 
	private static final long serialVersionUID = -1881372292306226955L;
	/**
	 * Version stamped on filters built by getCategoryFilter.
	 */
	static Integer CATEGORY_FILTER_V_10 = 2;

	public static Integer CATEGORY_FILTER_NO_FEED = 1;
	
	private Long mId = (long) 0;                            // internal db id, if exists already
	private Integer mCatId = 0;                             // catid, leading view options
	private String mName = "";                              // user's name of filter
	private String mCategoryName = "";
	private String mCategoryPath = "";
	private Integer mCountry = 0;
	private Long mUserId = (long) 0; 
	private String mUserName = null; 

	/**
	 * null means no view options are stored; the cursor adapter sets it to null for a NULL column.
	 */
	private VFDataCountry mViewOptions = null;
    private VFDataCategory mAttributes = null;
	/**
	 * Starts as a default instance; the cursor adapter also supplies a fresh one for a NULL
	 * column.
	 */
	private ViewSortOptions mSortOptions = new ViewSortOptions();             // sort options
	
	private Long mCreateTime = (long) 0;
	private Long mUpdateTime = (long) 0;
	private SerializableBitmap mThumb = null;
	private Integer mVersion = 0;
	private Integer mCount = 0;
	private Integer mState = 0;
	
	private Integer mAlarmType = 0;
	
	
	public static CategoryFilter getCategoryFilter(Integer country, String name)
	{
		new CategoryFilter();
		
		// Create and update time come from two separate clock reads, so they can differ by a
		// millisecond.
		CategoryFilter cf = new CategoryFilter();
	    cf.setName(name);
	    cf.setCreateTime(System.currentTimeMillis());
	    cf.setUpdateTime(System.currentTimeMillis());
	    cf.setCountry(country);
	    cf.setVersion(CATEGORY_FILTER_V_10);
		
		return cf;
	}

	public Long getId() {
		return mId;
	}

	public void setId(Long mId) {
		this.mId = mId;
	}

	public Integer getCatId() {
		return mCatId;
	}

	public void setCatId(Integer mCatId) {
		this.mCatId = mCatId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getCategoryName()
	{
		return mCategoryName;
	}
	public void setCategoryName(String mCategoryName)
	{
		this.mCategoryName = mCategoryName;
	}
	public String getCategoryPath()
	{
		return mCategoryPath;
	}
	public void setCategoryPath(String mCategoryPath)
	{
		this.mCategoryPath = mCategoryPath;
	}

	public String getFullPathForDisplay()
	{
		// With no owner (user id 0 or no user name) the plain path is shown; otherwise user name U
		// and path P give "U\ P".
		if (mUserId==0||mUserName==null) return mCategoryPath;
		
		return mUserName + "\\ " + mCategoryPath;
		
	}
	
	public Integer getCountry()
	{
		return mCountry;
	}
	public void setCountry(Integer mCountry)
	{
		this.mCountry = mCountry;
	}

	public Long getUserId() {
		return mUserId;
	}

	public void setUserId(Long mUserId) {
		this.mUserId = mUserId;
	}

	public VFDataCountry getViewOptions() {
		return mViewOptions;
	}

	public void setViewOptions(VFDataCountry mViewOptions) {
		this.mViewOptions = mViewOptions;
	}

	public ViewSortOptions getSortOptions() {
		return mSortOptions;
	}

	public void setSortOptions(ViewSortOptions mSortOptions) {
		this.mSortOptions = mSortOptions;
	}

	public VFDataCategory getAttributes()
	{
		return mAttributes;
	}
	public void setAttributes(VFDataCategory mAttributes)
	{
		this.mAttributes = mAttributes;
	}
	
	public Long getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(Long mCreateTime) {
		this.mCreateTime = mCreateTime;
	}

	public Long getUpdateTime() {
		return mUpdateTime;
	}

	public void setUpdateTime(Long mUpdateTime) {
		this.mUpdateTime = mUpdateTime;
	}

	public SerializableBitmap getThumb() {
		return mThumb;
	}

	public void setThumb(SerializableBitmap mThumb) {
		this.mThumb = mThumb;
	}

	public Integer getVersion() {
		return mVersion;
	}

	public void setVersion(Integer mVersion) {
		this.mVersion = mVersion;
	}

	public Integer getCount() {
		return mCount;
	}

	public void setCount(Integer mCount) {
		this.mCount = mCount;
	}

	public Integer getState() {
		return mState;
	}

	public void setState(Integer mState) {
		this.mState = mState;
	}

	public Integer getAlarmType() {
		return mAlarmType;
	}

	public void setAlarmType(Integer mAlarmType) {
		this.mAlarmType = mAlarmType;
	}

	/**
	 * Copies the fields one by one: the view, sort and attribute option objects are shared with
	 * the source, so changing them affects both filters, and the thumbnail is left null.
	 */
	public static CategoryFilter CopyFilterWithoutImage(CategoryFilter category)
	{
		CategoryFilter newCategory = new CategoryFilter();
		
		newCategory.mId = category.mId;
		newCategory.mCatId = category.mCatId;
		newCategory.mName = category.mName;
		newCategory.mCategoryName = category.mCategoryName;
		newCategory.mCategoryPath = category.mCategoryPath;
		newCategory.mCountry = category.mCountry;
		newCategory.mUserId = category.mUserId;
		newCategory.mUserName = category.mUserName;
		newCategory.mViewOptions = category.mViewOptions;
		newCategory.mSortOptions = category.mSortOptions;
		newCategory.mAttributes = category.mAttributes;
		newCategory.mCreateTime = category.mCreateTime;
		newCategory.mUpdateTime = category.mUpdateTime;
		newCategory.mThumb = null;
		newCategory.mVersion = category.mVersion;
		newCategory.mCount = category.mCount;
		newCategory.mState = category.mState;
		
		newCategory.mAlarmType = category.mAlarmType;
		
		return newCategory;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}
	
	public Boolean isCategoryViewFiltersSet()
	{
		// A missing attributes object or filter list counts as no filters set instead of raising
		// an exception.
		if ((mAttributes==null)||(mAttributes.mFilterOptionsList==null)) return false; 
		return mAttributes.mFilterOptionsList.isAnyAttributeSet();
	}
}

/*
 * Serializable holder of one listing query: the category, the user and text to search for, view,
 * sort and attribute options, and paging values. Every field starts with a value except the search
 * string, which stays null until setSearchString is called. The setters store whatever they are
 * given, null included.
 */
package mdis.kangur.listing;

import java.io.Serializable;

import mdis.bidsystem2.fid.AttributeValuesList;
import mdis.bidsystem2.options.ViewOptions;
import mdis.bidsystem2.options.ViewSortOptions;

public class CategoryQueryInfo implements Serializable
{
	private static final long serialVersionUID = -1738084465436066462L;
	/**
	 * Category id to list, 0 until set; ListingManager.show passes it to the category manager.
	 */
	private Integer mCategory = 0;
	private Long mUserId = 0L;
	private String mUserName = "";
	/**
	 * Null by default, unlike mUserName; the loader copies it into the request as it is.
	 */
	private String mSearchString;
	// dane do wyszukiwania
	private ViewOptions mViewOptions;
	private ViewSortOptions mViewSortOptions;
	private AttributeValuesList mAttributeValuesList;
	// dane do wyswietlania
	private Integer mViewLimit = 10;
	private Integer mViewOffset = 0;
	private Integer mViewMaxCount = 0;
	
	
	
	/**
	 * Creates empty view, sort and attribute objects, so these three getters return objects on a
	 * new query rather than null.
	 */
	public CategoryQueryInfo()
	{
		this.mViewOptions = new ViewOptions();
		this.mViewSortOptions = new ViewSortOptions();
		this.mAttributeValuesList = new AttributeValuesList();
	}

	public Integer getCategory()
	{
		return mCategory;
	}

	public void setCategory(Integer category)
	{
		this.mCategory = category;
	}

	public ViewOptions getViewOptions()
	{
		return mViewOptions;
	}

	public void setViewOptions(ViewOptions searchViewOptions)
	{
		this.mViewOptions = searchViewOptions;
	}

	public ViewSortOptions getViewSortOptions()
	{
		return mViewSortOptions;
	}

	public void setViewSortOptions(ViewSortOptions viewSortOptions)
	{
		this.mViewSortOptions = viewSortOptions;
	}

	public Long getUserId()
	{
		return mUserId;
	}

	public void setUserId(Long userId)
	{
		this.mUserId = userId;
	}
	
	public String getUserName()
	{
		return mUserName;
	}

	public void setUserName(String mUserName)
	{
		this.mUserName = mUserName;
	}

	public Integer getViewLimit()
	{
		return mViewLimit;
	}

	public void setViewLimit(Integer mViewLimit)
	{
		this.mViewLimit = mViewLimit;
	}

	public Integer getViewOffset()
	{
		return mViewOffset;
	}

	public void setViewOffset(Integer mViewOffset)
	{
		this.mViewOffset = mViewOffset;
	}

	public Integer getViewMaxCount()
	{
		return mViewMaxCount;
	}

	public void setViewMaxCount(Integer mViewMaxCount)
	{
		this.mViewMaxCount = mViewMaxCount;
	}

	public AttributeValuesList getAttributeValuesList()
	{
		return mAttributeValuesList;
	}

	public void setAttributeValuesList(AttributeValuesList mAttributeValuesList)
	{
		this.mAttributeValuesList = mAttributeValuesList;
	}

	public String getSearchString()
	{
		return mSearchString;
	}

	public void setSearchString(String searchString)
	{
		this.mSearchString = searchString;
	}
}

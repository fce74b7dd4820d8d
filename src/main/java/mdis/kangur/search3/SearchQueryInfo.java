/*
 * Mutable, serializable holder for one search request: query text, category id, user id and name,
 * plus search and sort option objects. Fields start as empty strings, zeros and new option
 * objects, so getters return non-null values unless a setter was given null.
 */
package mdis.kangur.search3;

import java.io.Serializable;

import mdis.bidsystem2.options.SearchOptions;
import mdis.bidsystem2.options.SearchSortOptions;

public class SearchQueryInfo implements Serializable
{
	private static final long serialVersionUID = -3176148670521012856L;
	private String mQueryString = "";
	private Integer mCategory = 0;
	private Integer mUserId = 0;
	private String mUserName = "";
	private SearchOptions mSearchOptions = new SearchOptions();
	private SearchSortOptions mSearchSortOptions = new SearchSortOptions();
	
	public String getQueryString()
	{
		return mQueryString;
	}

	public void setQueryString(String queryString)
	{
		this.mQueryString = queryString;
	}

	public Integer getCategory()
	{
		return mCategory;
	}

	public void setCategory(Integer category)
	{
		this.mCategory = category;
	}

	public SearchOptions getSearchOptions()
	{
		return mSearchOptions;
	}

	public void setSearchOptions(SearchOptions searchOptions)
	{
		this.mSearchOptions = searchOptions;
	}

	public SearchSortOptions getSearchSortOptions()
	{
		return mSearchSortOptions;
	}

	/**
	 * Overload of setSearchOptions that sets the sort options; Java chooses between the two by the
	 * argument's static type.
	 */
	public void setSearchOptions(SearchSortOptions searchOptions)
	{
		this.mSearchSortOptions = searchOptions;
	}

	public Integer getUserId() 
	{
		return mUserId;
	}

	public void setUserId(Integer userId) 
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

}

/*
 * Mutable set of search parameters: query text, an optional code, limit, offset, maximum count,
 * options, sort options, category and user id. Each is reached through a plain getter and setter
 * pair.
 */
package mdis.bidsystem2.search;

import mdis.bidsystem2.options.SearchOptions;
import mdis.bidsystem2.options.SearchSortOptions;

public class SearchRequest {

	/**
	 * Defaults give an empty query, a limit of 10 starting at offset 0, and 0 for maximum count,
	 * category and user id.
	 */
	private String mSearchString = "";
	/**
	 * The code and both option objects start null and stay null until their setters run.
	 */
	private String mCode = null;
	private Integer mSearchLimit = 10;
	private Integer mSearchOffset = 0;
	private Integer mSearchMaxCount = 0;
	private SearchOptions mSearchOptions;
	private SearchSortOptions mSearchSortOptions;
	private Integer mCategory = 0;
	
	private Integer mUserId = 0;
	
	public void setSearchCode(String code) {
		mCode = code;
	}

	public String getSearchCode() {
		return mCode;
	}

	public String getSearchString() {
		return mSearchString;
	}

	public void setSearchString(String searchString) {
		this.mSearchString = searchString;
	}

	public Integer getSearchLimit() {
		return mSearchLimit;
	}

	/**
	 * Setters store values as given with no range checks, so null or negative limits and offsets
	 * pass through unchanged.
	 */
	public void setSearchLimit(Integer searchLimit) {
		this.mSearchLimit = searchLimit;
	}

	public Integer getSearchOffset() {
		return mSearchOffset;
	}

	public void setSearchOffset(Integer searchOffset) {
		this.mSearchOffset = searchOffset;
	}

	public Integer getSearchMaxCount() {
		return mSearchMaxCount;
	}

	public void setSearchMaxCount(Integer searchMaxCount) {
		this.mSearchMaxCount = searchMaxCount;
	}

	public SearchOptions getSearchOptions() {
		return mSearchOptions;
	}

	public void setSearchOptions(SearchOptions searchOptions) {
		this.mSearchOptions = searchOptions;
	}

	public SearchSortOptions getSearchSortOptions() {
		return mSearchSortOptions;
	}

	public void setSearchSortOptions(SearchSortOptions searchSortOptions) {
		this.mSearchSortOptions = searchSortOptions;
	}

	public Integer getCategory() {
		return mCategory;
	}

	public void setCategory(Integer category) {
		this.mCategory = category;
	}

	public Integer getUserId() {
		return mUserId;
	}

	public void setUserId(Integer userId) {
		this.mUserId = userId;
	}

}

/*
 * Serializable search request: list type, sort options, search string and category id. Every field
 * stays null until its setter runs. UserWatchListActivity saves it in its instance state under
 * "QueryInfo" and passes it to the data manager.
 */
package mdis.kangur.userlist;

import java.io.Serializable;

import mdis.bidsystem2.options.ListSortOptions;

public class UserListQueryInfo implements Serializable {
	/**
	 * Fixed, so saved instances still deserialize after the class is rebuilt.
	 */
	private static final long	serialVersionUID	= -2258595985487455325L;
	Integer						mListType;
	ListSortOptions				mSortOptions;
	String						mSearchString;
	Integer						mCategoryId;
	
	public UserListQueryInfo() {
	}
	
	public Integer getListType() {
		return mListType;
	}

	public void setListType(Integer listType) {
		this.mListType = listType;
	}

	public ListSortOptions getSortOptions() {
		return mSortOptions;
	}

	public void setSortOptions(ListSortOptions sortOptions) {
		this.mSortOptions = sortOptions;
	}

	public String getSearchString() {
		return mSearchString;
	}

	public void setSearchString(String searchString) {
		this.mSearchString = searchString;
	}

	public Integer getCategoryId() {
		return mCategoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.mCategoryId = categoryId;
	}
}

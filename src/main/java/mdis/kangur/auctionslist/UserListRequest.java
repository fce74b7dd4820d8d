/*
 * Holds one user list query: list type, page size (default 10), page offset and the total count
 * reported by the server, shared between the paging list and its loading code.
 */
package mdis.kangur.auctionslist;

import mdis.bidsystem2.kern.ListType;

public class UserListRequest 
{
	private ListType	mListType = ListType.ALL;
	private Integer	mSearchLimit = 10;
	private Integer	mSearchOffset = 0;
	/**
	 * Zero until the list's init fetches the count from the server.
	 */
	private Integer	mSearchMaxCount = 0;

	public void setListType(ListType nListType)
	{
		mListType = nListType;
	}
	
	public ListType getListType()
	{
		return mListType;
	}

	public Integer getSearchLimit() {
		return mSearchLimit;
	}

	public void setSearchLimit(Integer searchLimit) 
	{
		this.mSearchLimit = searchLimit;
	}

	public Integer getSearchOffset() {
		return mSearchOffset;
	}

	public void setSearchOffset(Integer searchOffset) 
	{
		this.mSearchOffset = searchOffset;
	}

	public Integer getSearchMaxCount() {
		return mSearchMaxCount;
	}

	public void setSearchMaxCount(Integer searchMaxCount) 
	{
		this.mSearchMaxCount = searchMaxCount;
	}
}

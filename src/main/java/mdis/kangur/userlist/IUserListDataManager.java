/*
 * Data service keyed by auction list id. Observers register for changes; callers read list data
 * and its load and update states, or ask for retry, update or unload.
 */
package mdis.kangur.userlist;

import mdis.kangur.auctiondata.DataState;

public interface IUserListDataManager
{


	void onDataStateChanged(Integer auctionsListId);

	void registerObserver(IUserListDataObserver dataObserver);

	void unregisterObserver(IUserListDataObserver dataObserver);

	IAuctionsListData getAuctionsListData(Integer auctionsListID);

	DataState getDataState(Integer auctionsListID);

	DataState getDataUpdateState(Integer auctionsListID);

	void retryLoad(Integer auctionsListID);
	
	void updateData(Integer auctionsListID);

	void unloadData(Integer nAuctionsListID);

}

/*
 * Host that supplies the list data manager and is told when a list is shown.
 */
package mdis.kangur.userlist;

public interface IUserListDataHolder
{

	
	void onAuctionsListShown(Integer categoryID, String categoryPath);
	IUserListDataManager getAuctionsListDataManager();

}

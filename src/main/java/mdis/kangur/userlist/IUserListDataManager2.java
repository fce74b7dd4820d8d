/*
 * Exposes the UserListObserversManager that tracks observers of user list data.
 */
package mdis.kangur.userlist;

public interface IUserListDataManager2
{

	UserListObserversManager getObserversManager();

}

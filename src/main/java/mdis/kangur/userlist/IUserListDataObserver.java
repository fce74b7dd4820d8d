/*
 * Observer bound to one list id, told when its data or update state changes.
 */
package mdis.kangur.userlist;

public interface IUserListDataObserver
{

	Integer getObservedCategoryId();

	void onDataStateChanged();

	void onDataUpdateStateChanged();

}

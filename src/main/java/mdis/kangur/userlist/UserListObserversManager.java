/*
 * Keeps the registered list observers and forwards the two kinds of data event to them. Each event
 * carries a category id and goes only to observers whose getObservedCategoryId() passes an == test
 * against that id.
 */
package mdis.kangur.userlist;

import java.util.Vector;

public class UserListObserversManager {
	/**
	 * A Vector, so adding and removing observers are synchronized calls.
	 */
	Vector<IUserListDataObserver> mObservers = new Vector<IUserListDataObserver>();

	public void addObserver(IUserListDataObserver observer) {
		mObservers.add(observer);
	}

	public void removeObserver(IUserListDataObserver observer) {
		mObservers.remove(observer);
	}

	void onDataStateChanged(Integer Id) {
		for (IUserListDataObserver o : mObservers) {
			if (o.getObservedCategoryId() == Id)
				o.onDataStateChanged();
		}
	}

	void onDataUpdateStateChanged(Integer Id) {
		for (IUserListDataObserver o : mObservers) {
			if (o.getObservedCategoryId() == Id)
				o.onDataUpdateStateChanged();
		}
	}
}

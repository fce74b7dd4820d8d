/*
 * Keeps the per-category UserListData objects in a Vector and finds one by a linear scan on
 * category id, returning the first match or null.
 */
package mdis.kangur.userlist;

import java.util.Vector;

public class UserListDataList {
	
	private Vector<UserListData> mCategories=new Vector<UserListData>(); 
	
	
	public UserListData getCategoryData(Integer Id) {
		for(UserListData c:mCategories){
			if(Id.equals(c.getCategoryId())) return c;
		}
		return null;
	}
	
	public void addCategoryData(UserListData c) {
		mCategories.add(c);
	}
	
	/**
	 * Deinits before removing it. The break stops the for-each right after the remove, which would
	 * otherwise fail on the next step.
	 */
	public void removeCategoryData(Integer catId) {
		for(UserListData c:mCategories){
			if(catId.equals(c.getCategoryId())){
				c.deinit();
				mCategories.remove(c);
				break;
			}
		}
	}
	
	public Integer getSize() {
		return mCategories.size();
	}
	
	public UserListData getCategoryByIndex(Integer location) {
			return mCategories.elementAt(location);
	}
}

/*
 * Serializable record for one category node holding id, name, item count, parent id and leaf
 * value, all set by the constructor but public and mutable afterwards.
 */
package mdis.bidsystem2.category;

import java.io.Serializable;

//-----------------
public class CategoryInfo implements Serializable{
	public CategoryInfo(Integer Id, String Name, Integer ItemsCount, Integer Parent, Integer Leaf){
		this.mId = Id;
		this.mName = Name;
		this.mItemsCount = ItemsCount;
		this.mParent = Parent;
		this.mLeaf = Leaf;
	}
	
	public Integer mId;
	public String   mName;
	public Integer mItemsCount;
	public Integer mParent;
	public Integer mLeaf;
	
	/**
	 * Formats as " (5,Cars,12,0) " and leaves out mLeaf; a null id, count or parent throws
	 * NullPointerException.
	 */
	public synchronized String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(" (");
		buf.append(this.mId.toString());
		buf.append(",");
		buf.append(this.mName);
		buf.append(",");
		buf.append(this.mItemsCount.toString());
		buf.append(",");
		buf.append(this.mParent.toString());
		buf.append(") ");
		return buf.toString();
	}
}

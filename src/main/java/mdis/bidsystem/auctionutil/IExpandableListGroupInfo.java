/*
 * List group contract: a string ID plus indexed children, added as label and value string pairs.
 */
package mdis.bidsystem.auctionutil;

public interface IExpandableListGroupInfo extends IExpandableListElement
{
	public String getID();
	public IExpandableListElement getChildInfo(Integer i);
	public Integer getSize();
	public void addChildValue(String labelName,String childName);
	public void setName(String groupName);
}

/*
 * Ordered container of groups, read back by position and counted.
 */
package mdis.bidsystem.auctionutil;

public interface IExpandableListInfo
{
	public void addGroupInfo(IExpandableListGroupInfo groupInfo);
	public IExpandableListGroupInfo getGroupInfo(Integer position);
	public Integer getGroupsCount();
}

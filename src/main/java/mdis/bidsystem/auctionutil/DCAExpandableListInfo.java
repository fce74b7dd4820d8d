/*
 * Ordered container of expandable-list groups, addressed by position in the order they were added.
 * The count and label helpers look up the group at that position and delegate to it.
 */
package mdis.bidsystem.auctionutil;

import java.util.Vector;

/**
 * Implementacja infoListy dla ExpandableListy
 */
//==============================================================================
public class DCAExpandableListInfo implements IExpandableListInfo
{
//==============================================================================
    private Vector<IExpandableListGroupInfo> mGroupInfoList = new Vector<IExpandableListGroupInfo>();
    //------------------------------------------------------------------------------
    public DCAExpandableListInfo()
    {
        super();
    }
    //------------------------------------------------------------------------------
    @Override
    public void addGroupInfo(IExpandableListGroupInfo groupInfo)
    {
        // Appends in order; the same group may be added more than once and then appears at each
        // position.
        mGroupInfoList.add(groupInfo);
    }
    //------------------------------------------------------------------------------
    public Integer getGroupItemsCount(Integer iIndex)
    {
        // Delegates to the group's getSize; an index outside 0..getGroupsCount()-1 throws
        // ArrayIndexOutOfBoundsException.
        return mGroupInfoList.elementAt(iIndex).getSize();
    }
    //------------------------------------------------------------------------------
    public String getGroupLabel(Integer iIndex)
    {
        // The label comes from the group itself, e.g. the name set through setName on a
        // DCAExpandableListGroupInfo.
        return mGroupInfoList.elementAt(iIndex).getLabel();
    }
    //------------------------------------------------------------------------------
    @Override
    public IExpandableListGroupInfo getGroupInfo(Integer iIndex)
    {
        return mGroupInfoList.elementAt(iIndex);
    }
    //------------------------------------------------------------------------------
    @Override
    public Integer getGroupsCount()
    {
        return mGroupInfoList.size();
    }
    //------------------------------------------------------------------------------
}
//==============================================================================

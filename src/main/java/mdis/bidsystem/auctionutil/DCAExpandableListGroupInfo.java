/*
 * General-purpose expandable-list group: an ID, a display name and an ordered list of label/value
 * children. The addChildValue overloads take each part either as text or as a string resource ID.
 * A resource ID is resolved through the KangurSystem context when the child is added, so the
 * stored entries keep that text. Children are fetched by position in insertion order, and they
 * carry only text with no view of their own.
 */
package mdis.bidsystem.auctionutil;

import android.view.View;

import java.util.Vector;

import mdis.kangur.kern.KangurSystem;

/**
 *Implementacja infolisty grup wyswietlanych w liscie 
 */
//==============================================================================
public class DCAExpandableListGroupInfo implements IExpandableListGroupInfo
{
    //==============================================================================
    private String mName;
    /**
     * Insertion-ordered; a repeated label becomes a separate child.
     */
    private Vector<IExpandableListElement> mChildInfoList = new Vector<IExpandableListElement>();
    /**
     * Returned by getValue; empty from construction on.
     */
    private String mValue = "";
    private String mID = "";
    //------------------------------------------------------------------------------
    public DCAExpandableListGroupInfo(String mID)
    {
        super();
        // The parameter shadows the field, hence the explicit this.
        this.mID = mID;
    }
    //------------------------------------------------------------------------------
    @Override
    public void addChildValue(String sLabel, String sValue)
    {
        // Each call appends one new child, even when the label is already present.
        ChildInfo aChildInfo = new ChildInfo();
        aChildInfo.mLabel = sLabel;
        aChildInfo.mValue = sValue;
        mChildInfoList.add(aChildInfo);
    }
    //------------------------------------------------------------------------------
    public void addChildValue(int iLabel, String sValue)
    {
        ChildInfo aChildInfo = new ChildInfo();
        // The resource ID is resolved to text immediately, through the KangurSystem context.
        aChildInfo.mLabel = KangurSystem.getContext().getString(iLabel);
        aChildInfo.mValue = sValue;
        mChildInfoList.add(aChildInfo);
    }
    //------------------------------------------------------------------------------
    public void addChildValue(String sLabel, int iValue)
    {
        ChildInfo aChildInfo = new ChildInfo();
        aChildInfo.mLabel = sLabel;
        // Only the value is resolved from resources; the label is stored as passed.
        aChildInfo.mValue = KangurSystem.getContext().getString(iValue);
        mChildInfoList.add(aChildInfo);
    }
    //------------------------------------------------------------------------------
    public void addChildValue(int iLabel, int iValue)
    {
        ChildInfo aChildInfo = new ChildInfo();
        aChildInfo.mLabel = KangurSystem.getContext().getString(iLabel);
        aChildInfo.mValue = KangurSystem.getContext().getString(iValue);
        mChildInfoList.add(aChildInfo);
    }
    //------------------------------------------------------------------------------
    public String getChildLabel(Integer iIndex)
    {
        return null;
    }
    //------------------------------------------------------------------------------
    public String getChildValue(Integer iIndex)
    {
        return null;
    }
    //------------------------------------------------------------------------------
    @Override
    public IExpandableListElement getChildInfo(Integer iIndex)
    {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0..getSize()-1.
        return mChildInfoList.elementAt(iIndex);
    }
    //------------------------------------------------------------------------------
    @Override
    public String getID()
    {
        return mID;
    }
    //------------------------------------------------------------------------------
    @Override
    public String getLabel()
    {
        // Null until one of the setName overloads is called.
        return mName;
    }
    //------------------------------------------------------------------------------
    @Override
    public Integer getSize()
    {
        return mChildInfoList.size();
    }
    //------------------------------------------------------------------------------
    @Override
    public void setName(String sName)
    {
        mName = sName;
    }
    //------------------------------------------------------------------------------
    public void setName(int iStringId)
    {
        // Resolves the resource now, so getLabel returns stored text.
        mName = KangurSystem.getContext().getString(iStringId);
    }
    //------------------------------------------------------------------------------
    @Override
    public Long getType()
    {
        return IExpandableListElement.ELEMENT_TYPE_DEFAULT;
    }
    //------------------------------------------------------------------------------
    @Override
    public View getView(View convertView)
    {
        return null;
    }
    //------------------------------------------------------------------------------
    @Override
    public String getValue()
    {
        return mValue;
    }
    /**
     * Plain label/value pair; the addChildValue overloads fill its public fields directly.
     */
    class ChildInfo implements IExpandableListChild
    {
        public String mLabel;
        public String mValue;
        //------------------------------------------------------------------------------
        @Override
        public String getLabel()
        {
            return mLabel;
        }
        //------------------------------------------------------------------------------
        @Override
        public Long getType()
        {
            return IExpandableListElement.ELEMENT_TYPE_DEFAULT;
        }
        //------------------------------------------------------------------------------
        @Override
        public View getView(View convertView)
        {
            // No custom view; the child is typed ELEMENT_TYPE_DEFAULT.
            return null;
        }
        //------------------------------------------------------------------------------
        @Override
        public void setName(String sName)
        {
        }
        //------------------------------------------------------------------------------
        @Override
        public String getValue()
        {
            return mValue;
        }
        //------------------------------------------------------------------------------
    }
}
//==============================================================================

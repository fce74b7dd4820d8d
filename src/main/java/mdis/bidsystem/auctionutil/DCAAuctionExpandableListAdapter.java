/*
 * Feeds an expandable list from an IExpandableListInfo that it queries on every call, keeping no
 * copy: counts, groups and rows are looked up by position each time. Replacing the source with
 * setListInfo and then calling onAuctionChanged makes the list ask again. Rows come in two view
 * types, so the list recycles custom views and label-value views separately. Ids are plain
 * positions, and no row can be selected.
 */
package mdis.bidsystem.auctionutil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import mdis.kangur.R;

/**
 * Adapter listy rozwijanej z informacjami o aukcji. Groups and rows come from an
 * IExpandableListInfo; a default row shows a label and a value, a custom row brings its own view.
 */
//==============================================================================
public class DCAAuctionExpandableListAdapter extends BaseExpandableListAdapter
{
//==============================================================================
    private static final int CHILD_TYPE_DEFAULT = 0;
    /**
     * Child type values index the list's recycling pools, so they must stay between 0 and
     * getChildTypeCount() minus 1.
     */
    private static final int CHILD_TYPE_CUSTOM = 1;

    /**
     * Every getter dereferences this without a check, so it must be non-null before the list first
     * asks for counts.
     */
    private IExpandableListInfo mListInfo;
    //------------------------------------------------------------------------------
    public DCAAuctionExpandableListAdapter(IExpandableListInfo listInfo)
    {
        mListInfo = listInfo;
    }
    //------------------------------------------------------------------------------
    public IExpandableListInfo getListInfo()
    {
        return mListInfo;
    }
    //------------------------------------------------------------------------------
    /**
     * Call onAuctionChanged afterwards so the list redraws.
     */
    public void setListInfo(IExpandableListInfo listInfo)
    {
        mListInfo = listInfo;
    }
    //------------------------------------------------------------------------------
    public void onAuctionChanged()
    {
        // notifyDataSetChanged makes the attached list re-query group and child counts and rebuild
        // its visible views.
        notifyDataSetChanged();
    }
    //------------------------------------------------------------------------------
    @Override
    public int getGroupCount()
    {
        return mListInfo.getGroupsCount();
    }
    //------------------------------------------------------------------------------
    @Override
    public int getChildrenCount(int groupPosition)
    {
        return mListInfo.getGroupInfo(groupPosition).getSize();
    }
    //------------------------------------------------------------------------------
    @Override
    public Object getGroup(int groupPosition)
    {
        return mListInfo.getGroupInfo(groupPosition);
    }
    //------------------------------------------------------------------------------
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return mListInfo.getGroupInfo(groupPosition).getChildInfo(childPosition);
    }
    //------------------------------------------------------------------------------
    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }
    //------------------------------------------------------------------------------
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Child ids restart at 0 in each group, so the first row of every group has id 0; because
        // hasStableIds is false, the list does not rely on them.
        return childPosition;
    }
    //------------------------------------------------------------------------------
    @Override
    public boolean hasStableIds()
    {
        return false;
    }
    //------------------------------------------------------------------------------
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return false;
    }
    //------------------------------------------------------------------------------
    @Override
    public int getChildTypeCount()
    {
        return 2;
    }
    //------------------------------------------------------------------------------
    @Override
    public int getChildType(int groupPosition, int childPosition)
    {
        IExpandableListElement child = mListInfo.getGroupInfo(groupPosition).getChildInfo(childPosition);
        // equals is called on the constant, so a child with a null type gets the default layout
        // instead of throwing. For example, a type of null gives 0 and ELEMENT_TYPE_CUSTOM gives
        // 1.
        return IExpandableListElement.ELEMENT_TYPE_CUSTOM.equals(child.getType()) ? CHILD_TYPE_CUSTOM : CHILD_TYPE_DEFAULT;
    }
    //------------------------------------------------------------------------------
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // Inflate only when no recycled view is offered; attachToRoot is false because the list
        // adds the row to its parent itself.
        if (view == null)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auctionlistgroup, parent, false);
        }
        TextView label = (TextView)view.findViewById(R.id.AuctionExpandableListInfoGroup);
        label.setText(mListInfo.getGroupInfo(groupPosition).getLabel());
        return view;
    }
    //------------------------------------------------------------------------------
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        IExpandableListElement child = mListInfo.getGroupInfo(groupPosition).getChildInfo(childPosition);
        // convertView here is null or a view returned earlier for some custom row, possibly a
        // different element's, so getView must check what it receives.
        if (getChildType(groupPosition, childPosition) == CHILD_TYPE_CUSTOM)
        {
            return child.getView(convertView);
        }

        View view = convertView;
        if (view == null)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auctionlistgroupchild, parent, false);
        }
        // Views are looked up on each bind, with no holder. The layout must contain both ids, or
        // setText throws NullPointerException.
        TextView label = (TextView)view.findViewById(R.id.AuctionExpandableListInfoChildLabel);
        TextView value = (TextView)view.findViewById(R.id.AuctionExpandableListInfoChildValue);
        label.setText(child.getLabel());
        value.setText(child.getValue());
        return view;
    }
}
//==============================================================================

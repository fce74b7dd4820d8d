/*
 * An ordered Vector of ViewFilterOption objects with bulk operations over all of them. reset
 * clears every choice, and isAnyAttributeSet and isChanged report whether any option is set or
 * changed. setNotChanged clears every changed flag, and getViewFilterOption finds an option by
 * filter id.
 */
package mdis.bidsystem2.viewfilter;

import java.util.Iterator;
import java.util.Vector;

public class ViewFilterOptionsList extends Vector<ViewFilterOption>
{
    private static final long serialVersionUID = -6030864790942794062L;

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public void reset()
    {
        // Each option's reset also marks it changed, so for a non-empty list isChanged is true
        // afterwards.
        for(ViewFilterOption value:this)
        {
            value.reset();
        }
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public Boolean isAnyAttributeSet()
    {
        for(ViewFilterOption value:this)
        {
            // Stops at the first set option; an empty list gives false.
            if(value.isSet())
            {
                return true;
            }
        }
        return false;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public void setNotChanged()
    {
        // Clears every flag, so a later isChanged reports only changes made after this call.
        for(ViewFilterOption value:this)
        {
            value.setNotChanged();
        }
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public Boolean isChanged()
    {
        for(ViewFilterOption value:this)
        {
            if(value.isChanged())
            {
                return true;
            }
        }
        return false;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public ViewFilterOption getViewFilterOption(String name)
    {
        Iterator<ViewFilterOption> it = this.iterator();
        ViewFilterOption temp;
        while(it.hasNext())
        {
            temp=it.next();
            // Exact, case-sensitive match on the filter id, and the first match wins; no match
            // returns null, which OptionsListAnalyser checks for.
            if(temp.getFilterId().compareTo(name)==0)
            {
                return temp;
            }
        }
        return null;
    }
};

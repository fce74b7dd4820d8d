/*
 * Ordered list of StateInfo entries that converts between state ids, names and positions in the
 * array getLabels returns; the index and id lookups rely on that same list order.
 */
package mdis.bidsystem2.stateinfo;

import java.util.Vector;

public class StateInfoList extends Vector<StateInfo>
{
    private static final long serialVersionUID = -6330719254529579484L;

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public String []getLabels()
    {
        String rv[] = new String[size()];
        Integer i = 0;
        for (StateInfo si : this)
        {
            rv[i] = si.mName;
            i++;
        }
        return rv;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public Integer getCurrentLabelIndex(Integer id)
    {
        // Returns the first matching position; an id not present also gives 0, so with ids 5, 7, 9
        // both 5 and 8 yield 0.
        Integer index = 0;
        for (StateInfo si : this)
        {
            if(si.mId.compareTo(id) == 0)
            {
                return index;
            }
            index++;
        }
        return 0;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public Integer getCurrentLabelId(Integer label_index)
    {
        // An index at or past size() gives 0, while a negative one makes elementAt throw.
        if(label_index >= this.size())
        {
            return 0;
        }
        return this.elementAt(label_index).mId;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public String getStateName(Integer id)
    {
        // The first matching id wins, and a missing id yields an empty string.
        for (StateInfo si : this)
        {
            if(si.mId.compareTo(id) == 0)
            {
                return si.mName;
            }
        }
        return "";
    }
};

/*
 * Holds the optional lower and upper bound of a range filter as text; null marks a bound as not
 * given, and ViewFilterOption.isSet treats the range as set when either bound is non-null.
 */
package mdis.bidsystem2.viewfilter;

import java.io.Serializable;

public class ViewFilterValueRange implements Serializable
{
    private static final long serialVersionUID = 5007157524868017301L;

    public String rangeValueMin;
    public String rangeValueMax;

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public String getMinValueText()
    {
        return rangeValueMin;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public String getMaxValueText()
    {
        return rangeValueMax;
    }
};

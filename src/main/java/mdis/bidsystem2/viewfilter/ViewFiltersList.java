/*
 * A Vector of ViewFilter objects that adds no behavior of its own.
 */
package mdis.bidsystem2.viewfilter;

import java.util.Vector;

public class ViewFiltersList extends Vector<ViewFilter>
{
    private static final long serialVersionUID = 3637461593773083974L;
};

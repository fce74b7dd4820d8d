/*
 * Stateless check of whether one option is excluded by another set option in the same list.
 */
package mdis.bidsystem2.viewfilter;

public class OptionsListAnalyser
{
    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public OptionsListAnalyser()
    {
    }

    //--------------------------------------------------------------------------
    // Check if given option is excluded by other set options
    //--------------------------------------------------------------------------
    public static Boolean IsOptionExcluded(ViewFilterOptionsList list, ViewFilterOption option)
    {
        // Only a 'state' option is excluded, and only while the list holds a 'city' option whose
        // isSet is true; a missing city option gives false.
        if(option.getFilterId().compareTo("state") == 0)
        {
            ViewFilterOption city=list.getViewFilterOption("city");
            if(city!=null && city.isSet())
            {
                return true;
            }
        }
        return false;
    }
};

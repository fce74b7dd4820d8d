/*
 * Describes one filter definition: its id, its name, its control and data types as strings,
 * whether it takes a range, its selectable values and its relations. getControlType and
 * getDataType turn the type strings into the TYPE_ codes that ViewFilterOption branches on.
 * getValuesDescription and getValuesIds expose the values as two parallel lists. toString builds a
 * multi-line text for debugging.
 */
package mdis.bidsystem2.viewfilter;

import java.io.Serializable;
import java.util.Vector;

public class ViewFilter implements Serializable
{
    /**
     * getControlType returns only COMBOBOX, CHECKBOX or TEXT, and getDataType only STRING,
     * INTEGER, LONG, FLOAT, DATETIME or BOOLEAN; both return 0 for any other string.
     */
    public static Integer TYPE_STRING = 1;
    public static Integer TYPE_INTEGER = 2;
    public static Integer TYPE_FLOAT = 3;
    public static Integer TYPE_COMBOBOX = 4;
    public static Integer TYPE_RADIOBUTTON = 5;
    public static Integer TYPE_CHECKBOX = 6;
    public static Integer TYPE_IMAGE = 7;
    public static Integer TYPE_TEXT = 8;
    public static Integer TYPE_DATETIME = 9;
    public static Integer TYPE_DATE = 13;
    public static Integer TYPE_LONG = 14;
    public static Integer TYPE_BOOLEAN = 15; //true, false

    public String  filterId;
    public String  filterName;
    public String  filterType;
    /**
     * getControlType compares this field case-sensitively, and getDataType does the same with
     * filterDataType; a null in either makes those calls throw NullPointerException.
     */
    public String  filterControlType;
    public String  filterDataType;
    /**
     * Read through isRange; toString calls toString on it, so it must be non-null before printing.
     */
    public Boolean filterIsRange;
    public Integer filterArraySize;
    /**
     * Order matters: the description list and the id list built from it share indexes, and
     * FilterValues.init pairs them up by those indexes.
     */
    public Vector<ViewFilterValue> filterValues = new Vector<ViewFilterValue>();
    public ViewFilterRelation filterRelations = new ViewFilterRelation();
    public Vector<String> filtersRejected = new Vector<String>();

    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public Integer getControlType()
    {
        // Only an exact match counts, so 'Combobox' or ' combobox' falls through to 0, a code that
        // no branch in ViewFilterOption handles, which leaves its texts empty.
        if(this.filterControlType.compareTo("combobox") == 0)
        {
            return TYPE_COMBOBOX;
        }
        else
        if(this.filterControlType.compareTo("checkbox") == 0)
        {
            return TYPE_CHECKBOX;
        }
        else
        if(this.filterControlType.compareTo("textbox") == 0)
        {
            return TYPE_TEXT;
        }
        else
        {
            return 0;
        }
    }

    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public Integer getDataType()
    {
        // Same pattern as getControlType: an unlisted string such as 'double' returns 0.
        if(this.filterDataType.compareTo("string") == 0)
        {
            return TYPE_STRING;
        }
        else
        if(this.filterDataType.compareTo("int") == 0)
        {
            return TYPE_INTEGER;
        }
        else
        if(this.filterDataType.compareTo("long") == 0)
        {
            return TYPE_LONG;
        }
        else
        if(this.filterDataType.compareTo("float") == 0)
        {
            return TYPE_FLOAT;
        }
        else
        if(this.filterDataType.compareTo("datetime") == 0)
        {
            return TYPE_DATETIME;
        }
        else
        if(this.filterDataType.compareTo("boolean") == 0)
        {
            return TYPE_BOOLEAN;
        }
        else
        {
            return 0;
        }
    }

    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public Boolean isRange()
    {
        return filterIsRange;
    }

    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public Vector<String> getValuesDescription()
    {
        // Returns a new Vector on each call, with the names in filterValues order, so position i
        // matches position i of getValuesIds.
        Vector<String> descriptons = new Vector<String>();
        for(ViewFilterValue fv:filterValues)
        {
            descriptons.add(fv.filterValueName);
        }
        return descriptons;
    }

    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public Vector<String> getValuesIds()
    {
        Vector<String> values = new Vector<String>();
        for(ViewFilterValue fv:filterValues)
        {
            values.add(fv.filterValueId);
        }
        return values;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public Boolean hasValueId(String id)
    {
        for(ViewFilterValue v:filterValues)
        {
            // Case-sensitive linear scan; a null id throws once filterValues is non-empty.
            // copyValues uses this to keep only the ids that the target filter offers.
            if(v.filterValueId.compareTo(id)==0)
            {
                return true;
            }
        }
        return false;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public synchronized String toString()
    {
        // Null string fields print as the text null because StringBuffer.append accepts null.
        // filterArraySize and filterValues get the explicit 'Not set' text instead. filterValues
        // is printed through Vector.toString, which calls toString on each ViewFilterValue in
        // turn.
        StringBuffer outputBuffer = new StringBuffer();

        outputBuffer.append("Id:");
        outputBuffer.append(this.filterId);
        outputBuffer.append("; ");
        outputBuffer.append("\n");
        outputBuffer.append("filterName:");
        outputBuffer.append(this.filterName);
        outputBuffer.append(";");
        outputBuffer.append("\n");
        outputBuffer.append("filterType:");
        outputBuffer.append(this.filterType);
        outputBuffer.append("; ");
        outputBuffer.append("\n");
        outputBuffer.append("filterControlType:");
        outputBuffer.append(this.filterControlType);
        outputBuffer.append("; ");
        outputBuffer.append("\n");
        outputBuffer.append("filterIsRange:");
        outputBuffer.append(this.filterIsRange.toString());
        outputBuffer.append("; ");
        outputBuffer.append("\n");
        outputBuffer.append("filterArraySize:");
        if(this.filterArraySize!=null)
        {
            outputBuffer.append(this.filterArraySize.toString());
        }
        else
        {
            outputBuffer.append("Not set");
        }
        outputBuffer.append("; ");
        outputBuffer.append("\n");

        outputBuffer.append("\n");
        outputBuffer.append("filterValues:\n");

        if(this.filterValues!=null)
        {
            outputBuffer.append(this.filterValues.toString());
        }
        else
        {
            outputBuffer.append("Not set");
        }
        outputBuffer.append("\n");

        outputBuffer.append("filterRelations:\n");
        outputBuffer.append(this.filterRelations.toString());
        outputBuffer.append("\n");

        return outputBuffer.toString();
    }
};

/*
 * One selectable value of a ViewFilter: the id stored in a ViewFilterOption's selection, the name
 * used in its rendered texts, and a count. All three default to empty or 0, and toString renders
 * them for debugging.
 */
package mdis.bidsystem2.viewfilter;

import java.io.Serializable;

public class ViewFilterValue implements Serializable
{
    public String   filterValueId="";
    public String   filterValueName="";
    public Integer  filterValueCount=0;

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public synchronized String toString()
    {
        StringBuffer outputBuffer = new StringBuffer();

        // Each field goes on its own line as a 'label:value;' pair.
        outputBuffer.append("filterValueId:");
        outputBuffer.append(this.filterValueId);
        outputBuffer.append("; ");
        outputBuffer.append("\n");
        outputBuffer.append("filterValueName:");
        outputBuffer.append(this.filterValueName);
        outputBuffer.append(";");
        outputBuffer.append("\n");
        outputBuffer.append("filterValueCount:");
        outputBuffer.append(this.filterValueCount);
        outputBuffer.append("; ");
        outputBuffer.append("\n");

        return outputBuffer.toString();
    }
};

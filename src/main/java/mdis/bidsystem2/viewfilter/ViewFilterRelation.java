/*
 * Holds three string lists, relationAnd, relationOr and relationExclude, and prints them for
 * ViewFilter.toString; nothing here interprets the entries.
 */
package mdis.bidsystem2.viewfilter;

import java.io.Serializable;
import java.util.Vector;

public class ViewFilterRelation implements Serializable
{
    private static final long serialVersionUID = -4185781084321228920L;

    public Vector<String> relationAnd = new Vector<String>();
    public Vector<String> relationOr  = new Vector<String>();
    public Vector<String> relationExclude  = new Vector<String>();

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public synchronized String toString()
    {
        // Each list prints as its label followed by every entry plus a comma, then a newline:
        // ['a','b'] gives 'relationAnd:a,b,', and an empty list gives just the label.
        StringBuffer outputBuffer = new StringBuffer();

        outputBuffer.append("relationAnd:");
        for(String value:relationAnd)
        {
            outputBuffer.append(value + ",");
        }
        outputBuffer.append("\n");

        outputBuffer.append("relationOr:");
        for(String value:relationOr)
        {
            outputBuffer.append(value + ",");
        }
        outputBuffer.append("\n");

        outputBuffer.append("relationExclude:");
        for(String value:relationExclude)
        {
            outputBuffer.append(value + ",");
        }
        outputBuffer.append("\n");

        return outputBuffer.toString();
    }
};

/*
 * An empty Vector subtype that gives a list of Attribute objects its own type.
 */
package mdis.bidsystem2.fid;

import java.util.Vector;

@SuppressWarnings("serial")
public class AttributesList extends Vector<Attribute>
{

}

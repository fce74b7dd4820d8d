/*
 * A Vector that holds AttributeView objects and adds no members of its own.
 */
package mdis.kangur.fid.views;

import java.util.Vector;

public class AtrributeViewsList extends Vector<AttributeView>
{
}

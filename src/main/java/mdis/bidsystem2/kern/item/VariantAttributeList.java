/*
 * Vector of variant attributes with a lookup by id. It returns the first element whose id matches
 * ignoring case, or null if none does.
 */
package mdis.bidsystem2.kern.item;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class VariantAttributeList extends Vector<VariantAttribute>
	implements	Serializable
{
	public VariantAttribute getVariantAttribute( String aId ){
		VariantAttribute va	=	null;
		
		for( Iterator i = this.iterator(); i.hasNext(); ){
			va	=	((VariantAttribute)i.next());
			// A visited element with a null mId throws NullPointerException, as does a null aId.
			if( va.mId.compareToIgnoreCase(aId) == 0 )
				return va;
		}
		return null;
	}
}

/*
 * Serializable Vector of name-value variants, with no added behavior.
 */
package mdis.bidsystem2.kern.item;

import java.io.Serializable;
import java.util.Vector;

public class VariantList 
	extends	Vector<Variant>
	implements	Serializable 
{
}

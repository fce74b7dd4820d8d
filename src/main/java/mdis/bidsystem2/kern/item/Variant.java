package mdis.bidsystem2.kern.item;

import java.io.Serializable;

/**
 * A name/value pair; both fields start as null.
 */
public class Variant implements Serializable {
	// Name of variant
	public String mName;
	// Value of variant
	public String mValue;
}

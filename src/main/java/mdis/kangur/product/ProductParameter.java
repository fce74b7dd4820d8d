package mdis.kangur.product;

import java.io.Serializable;
import java.util.Vector;

/**
 * One named parameter of a product with its values. Kept in Product, so it must stay serializable.
 */
public class ProductParameter implements Serializable {
	public String			mName;
	public Vector<String>	mValues	= new Vector<String>();
}

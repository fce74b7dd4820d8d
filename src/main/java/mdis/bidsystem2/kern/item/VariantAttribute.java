/*
 * Describes one item variant by its id, quantity and list of name-value pairs.
 */
package mdis.bidsystem2.kern.item;

import java.io.Serializable;

public class VariantAttribute implements Serializable {
	// Variant Id
	public String mId;
	// Variant Quantity
	public Integer mQuantity;
	// Variant value description and so on
	public VariantList mVariantList = new VariantList();
	
	/**
	 * Uses only the first pair: an empty list gives an empty string, while name Color with value
	 * red gives "Color - red".
	 */
	public String getDescription(){
		String    description = "";
		
		if( mVariantList.size() == 0 )
			description = "";
		else{
			description += mVariantList.get(0).mName;
			description += " - ";
			description += mVariantList.get(0).mValue;
		}
		
		return description;
	}
}

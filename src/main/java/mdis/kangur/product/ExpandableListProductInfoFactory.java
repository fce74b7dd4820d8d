/*
 * Turns a Product into expandable-list info with two groups: a parameters group with one child per
 * parameter, showing its name and its values joined by spaces, and a description group built from
 * the product description. A null product gives an info object with no groups.
 */
package mdis.kangur.product;

import mdis.bidsystem.auctionutil.AuctionDescriptionGroupInfo;
import mdis.bidsystem.auctionutil.DCAExpandableListGroupInfo;
import mdis.bidsystem.auctionutil.DCAExpandableListInfo;
import mdis.bidsystem.auctionutil.IExpandableListInfo;

public class ExpandableListProductInfoFactory
{
	
	public static IExpandableListInfo getProductListInfo(Product iAuction)
	{
		DCAExpandableListInfo lvAuctionInfo = new DCAExpandableListInfo();
		if ( iAuction != null )
		{
			DCAExpandableListGroupInfo lvParametersGroup = null;
			lvParametersGroup = new DCAExpandableListGroupInfo("ParametersGroup");
			lvParametersGroup.setName("Parametry");
			for(ProductParameter lvParam : iAuction.mParameters )
			{
				String lvValue = new String();
				
				for(String s : lvParam.mValues )
				{
					// Every value is followed by a space, so values "a" and "b" give "a b " with a
					// trailing space, and a parameter with no values gives "".
					lvValue = lvValue + s + " ";
				}
				
				lvParametersGroup.addChildValue(lvParam.mName + ":", lvValue);
			}
			lvAuctionInfo.addGroupInfo(lvParametersGroup);
			
			
			AuctionDescriptionGroupInfo lvDescriptionGroup = new AuctionDescriptionGroupInfo(iAuction.mDescription);
			lvAuctionInfo.addGroupInfo(lvDescriptionGroup);
		}
		return lvAuctionInfo;
	}
}

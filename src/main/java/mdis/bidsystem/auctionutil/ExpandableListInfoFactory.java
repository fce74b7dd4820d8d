/*
 * Turns one auction into an expandable-list model whose groups are added in a fixed order: seller,
 * buyer, auction info, description. Each row pairs a label resource with a value and is added only
 * when its source field is present, so missing data shrinks a group rather than showing blanks.
 * Dates are formatted by ListUtil.
 */
package mdis.bidsystem.auctionutil;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.R;
import mdis.kangur.auctionslist.ListUtil;

public class ExpandableListInfoFactory
{
	public static IExpandableListInfo getAuctionListInfo(Auction auction)
	{
		DCAExpandableListInfo listInfo;
		DCAExpandableListGroupInfo groupInfo;
		DCAExpandableListGroupInfo infoGroupInfo;
		DCAExpandableListGroupInfo buyerGroupInfo;

		Long leftTime;
		String seller;
		Integer options;
		
		listInfo = new DCAExpandableListInfo();
		// options is unboxed only in the private-flag test below, after getOptions() has been
		// checked for null; && short-circuits, so a null value never reaches the bitwise AND.
		options = auction.getOptions();		

		// seller info
		groupInfo = new DCAExpandableListGroupInfo("SellerGroup");
		groupInfo.setName(R.string.stringSellerInfo);
		if (auction.getSellerLogin() != null)
		{
			seller = auction.getSellerLogin();
			if (auction.getSellerRating() != null)
				seller = seller + " (" + auction.getSellerRating().toString() + ")";
			groupInfo.addChildValue(R.string.stringSellerLogin, seller);
		}
		if (auction.getSellerID() != null)
			groupInfo.addChildValue(R.string.stringSellerId, auction.getSellerID().toString());
		if (auction.getLocation() != null)
			groupInfo.addChildValue(R.string.stringSellerLocalisation, auction.getLocation());
		listInfo.addGroupInfo(groupInfo);
		
		// buyer Info
		if (auction.getBidCount() != null && auction.getBidCount() > 0)
		{
			// The buyer group is created only when the bid count is non-null and above zero, so an
			// auction with no bids has no buyer group at all.
			buyerGroupInfo = new DCAExpandableListGroupInfo("BuyerGroup");
			buyerGroupInfo.setName(R.string.stringBuyerInfo);
			if (auction.getHighBidderLogin() != null)
				buyerGroupInfo.addChildValue(R.string.stringBuyerLogin, auction.getHighBidderLogin());
			// An ID of 0 is treated like a missing one and produces no row.
			if (auction.getHighBidderID() != null && auction.getHighBidderID() != 0)
				buyerGroupInfo.addChildValue(R.string.stringBuyerId, auction.getHighBidderID().toString());
			listInfo.addGroupInfo(buyerGroupInfo);		
		}
		
		// auction info
		infoGroupInfo = new DCAExpandableListGroupInfo("InfoGroup");
		infoGroupInfo.setName(R.string.stringAuctionInfo);

		// options: private auction flag
		if (auction.getOptions() != null && (options & 0x100000) > 0)
		{
			infoGroupInfo.addChildValue("- ", R.string.stringAuctionPrivate);
		}

		// Visits
		if (auction.getHitCount() != null)
			infoGroupInfo.addChildValue(R.string.stringAuctionVisitCount, auction.getHitCount().toString());

		// Auction Number
		if (auction.getID() != null)
			infoGroupInfo.addChildValue(R.string.stringAuctionNumber, auction.getID().toString());

		// Start
		Long startTime;
		startTime = auction.getStartTime();
		if (startTime != null && startTime > 0)
		{
			infoGroupInfo.addChildValue(R.string.stringStart, ListUtil.getStartDataTime(auction));
		}

		// End time
		if (auction.getEndTime() != null)
		{
			if (auction.isTillSold())
			{
				infoGroupInfo.addChildValue(R.string.stringEnd, R.string.stringTillSoldInfo);
			} 
			else
			{
				// This is the time in milliseconds until the end: an end 5000 ms in the past gives
				// -5000 and the Ended label. Both branches show the same formatted end time; only
				// the label differs.
				leftTime = auction.getEndTime() - System.currentTimeMillis();
				// time left
				if (leftTime <= 0)
				{
					// ended
					infoGroupInfo.addChildValue(R.string.stringEnded, ListUtil.getEndDataTime(auction));
				} else
				{
					// not ended
					infoGroupInfo.addChildValue(R.string.stringEnd, ListUtil.getEndDataTime(auction));
				}
			}
		}
												
		// state: 0 none, 1 new, 2 used
		if (auction.getItemState() != 0)
		{
			// Only 1 and 2 produce a row; 0 is filtered out above, and any other value adds
			// nothing.
			if (auction.getItemState() == 1)
				infoGroupInfo.addChildValue(R.string.stringState, R.string.stringStateNew);
			else
				if (auction.getItemState() == 2)
					infoGroupInfo.addChildValue(R.string.stringState, R.string.stringStateUsed);
		}
		
		listInfo.addGroupInfo(infoGroupInfo);
				
		// auction description
		listInfo.addGroupInfo(new AuctionDescriptionGroupInfo(auction.getPlainDescription()));
		
		return listInfo;
	}
}

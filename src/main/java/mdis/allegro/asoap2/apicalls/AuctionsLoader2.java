/*
 * Converts between the app's own auction, category, seller, postage and product models and the
 * response structures of a web API, which is reached through the single wrapper held in mAPI. Each
 * public method makes one or a few API calls and hands the response to a converter method, such as
 * ItemInfoStructToAuction or WatchItemStructToAuction. The converter copies fields into a new or
 * caller-supplied model object. Results mostly come back through output parameters: vectors,
 * single-slot arrays, or request objects whose max count is updated for paging. The return value
 * is usually StateCode.OK, and API failures arrive as BidSystemException. The only shared state is
 * a static per-country cache of shipment names used by getPostageInfo, and item-list calls that
 * send country filters retry once with re-fetched filters when the server rejects a filter value.
 */
package mdis.allegro.asoap2.apicalls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.Time;
import android.util.Log;
import android.util.TimeFormatException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import mdis.allegro.asoap2.ArrayOfAttribStruct;
import mdis.allegro.asoap2.ArrayOfBidliststruct2;
import mdis.allegro.asoap2.ArrayOfCategoriesStruct;
import mdis.allegro.asoap2.ArrayOfCategoryData;
import mdis.allegro.asoap2.ArrayOfFavouritesCategories;
import mdis.allegro.asoap2.ArrayOfFavouritesSellers;
import mdis.allegro.asoap2.ArrayOfFeedbackList;
import mdis.allegro.asoap2.ArrayOfItemCatList;
import mdis.allegro.asoap2.ArrayOfMyAccountStruct2;
import mdis.allegro.asoap2.ArrayOfPostageStruct;
import mdis.allegro.asoap2.ArrayOfSellForms;
import mdis.allegro.asoap2.ArrayOfStructItemInfoList;
import mdis.allegro.asoap2.ArrayOfUserItemList;
import mdis.allegro.asoap2.AttribStruct;
import mdis.allegro.asoap2.BidListStruct2;
import mdis.allegro.asoap2.CatInfoType;
import mdis.allegro.asoap2.CategoriesStruct;
import mdis.allegro.asoap2.CategoryData;
import mdis.allegro.asoap2.FavouritesCategoriesStruct;
import mdis.allegro.asoap2.FavouritesSellers;
import mdis.allegro.asoap2.FeedbackList;
import mdis.allegro.asoap2.InfoCatList;
import mdis.allegro.asoap2.ItemCatList;
import mdis.allegro.asoap2.ItemImageList;
import mdis.allegro.asoap2.ItemInfo;
import mdis.allegro.asoap2.ItemInfoExt;
import mdis.allegro.asoap2.ItemInfoStruct;
import mdis.allegro.asoap2.ItemsList.Item.ArrayOfItemslisttype;
import mdis.allegro.asoap2.ItemsList.Item.ItemsListType;
import mdis.allegro.asoap2.ItemsList.Item.PhotoInfoType;
import mdis.allegro.asoap2.ItemsList.Item.PriceInfoType;
import mdis.allegro.asoap2.ItemsList.category.CategoryPathType;
import mdis.allegro.asoap2.ItemsList.category.CategoryTreeType;
import mdis.allegro.asoap2.ItemsList.doGetItemsListResponse;
import mdis.allegro.asoap2.ItemsList.filters.FilterValueType;
import mdis.allegro.asoap2.ItemsList.filters.FiltersListType;
import mdis.allegro.asoap2.MyAccountStruct2;
import mdis.allegro.asoap2.PostageStruct;
import mdis.allegro.asoap2.ProductParametersStruct;
import mdis.allegro.asoap2.ProductStruct;
import mdis.allegro.asoap2.SearchResponseType;
import mdis.allegro.asoap2.SellFormType;
import mdis.allegro.asoap2.SellRatingAverageStruct;
import mdis.allegro.asoap2.ShipmentDataStruct;
import mdis.allegro.asoap2.ShowUserFeedbacks;
import mdis.allegro.asoap2.UserItemList;
import mdis.allegro.asoap2.doFindProductByCodeResponse;
import mdis.allegro.asoap2.doGetCatsDataLimitResponse;
import mdis.allegro.asoap2.doGetFeedbackResponse;
import mdis.allegro.asoap2.doGetItemsInfoResponse;
import mdis.allegro.asoap2.doGetSellFormAttribsResponse;
import mdis.allegro.asoap2.doGetSellFormFieldsForCategoryResponse;
import mdis.allegro.asoap2.doGetUserItemsResponse;
import mdis.allegro.asoap2.doSearchResponse;
import mdis.allegro.asoap2.doShowCatResponse;
import mdis.allegro.asoap2.doShowItemInfoExtResponse;
import mdis.allegro.asoap2.doShowUserResponse;
import mdis.allegro.asoap2.item.ArrayOfItemvariantstruct;
import mdis.allegro.asoap2.item.ItemVariantAttributeStruct;
import mdis.allegro.asoap2.item.ItemVariantStruct;
import mdis.allegro.asoap2.postdata.ItemPostBuyDataStruct;
import mdis.allegro.asoap2.postdata.UserPostBuyDataStruct;
import mdis.allegro.asoap2.postdata.doGetPostBuyDataResponse;
import mdis.allegro.asoap2.sell.StructSellAgain;
import mdis.allegro.asoap2.sell.StructSellFailed;
import mdis.allegro.asoap2.sell.doSellSomeAgainResponse;
import mdis.allegro.asoap2.userlists.ItemPriceStruct;
import mdis.allegro.asoap2.userlists.buy.ArrayOfBidItemStruct;
import mdis.allegro.asoap2.userlists.buy.ArrayOfNotWonItemStruct;
import mdis.allegro.asoap2.userlists.buy.ArrayOfWonItemStruct;
import mdis.allegro.asoap2.userlists.buy.BidItemStruct;
import mdis.allegro.asoap2.userlists.buy.NotWonItemStruct;
import mdis.allegro.asoap2.userlists.buy.WonItemStruct;
import mdis.allegro.asoap2.userlists.buy.doGetMyBidItemsResponse;
import mdis.allegro.asoap2.userlists.buy.doGetMyNotWonItemsResponse;
import mdis.allegro.asoap2.userlists.buy.doGetMyWonItemsResponse;
import mdis.allegro.asoap2.userlists.sell.ArrayOfFutureItemStruct;
import mdis.allegro.asoap2.userlists.sell.ArrayOfNotSoldItemStruct;
import mdis.allegro.asoap2.userlists.sell.ArrayOfSellItemStruct;
import mdis.allegro.asoap2.userlists.sell.ArrayOfSoldItemStruct;
import mdis.allegro.asoap2.userlists.sell.FutureItemStruct;
import mdis.allegro.asoap2.userlists.sell.NotSoldItemStruct;
import mdis.allegro.asoap2.userlists.sell.SellItemStruct;
import mdis.allegro.asoap2.userlists.sell.SoldItemStruct;
import mdis.allegro.asoap2.userlists.sell.doGetMyFutureItemsResponse;
import mdis.allegro.asoap2.userlists.sell.doGetMyNotSoldItemsResponse;
import mdis.allegro.asoap2.userlists.sell.doGetMySellItemsResponse;
import mdis.allegro.asoap2.userlists.sell.doGetMySoldItemsResponse;
import mdis.allegro.asoap2.userlists.watch.ArrayOfWatchItemStruct;
import mdis.allegro.asoap2.userlists.watch.ArrayOfWatchedItemStruct;
import mdis.allegro.asoap2.userlists.watch.WatchItemStruct;
import mdis.allegro.asoap2.userlists.watch.WatchedItemStruct;
import mdis.allegro.asoap2.userlists.watch.doGetMyWatchItemsResponse;
import mdis.allegro.asoap2.userlists.watch.doGetMyWatchedItemsResponse;
import mdis.bidsystem2.bid.BidInfo;
import mdis.bidsystem2.bid.BidderInfo;
import mdis.bidsystem2.bid.BiddersList;
import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryAreaInfo;
import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.category.MainCategoryAreaInfo;
import mdis.bidsystem2.category.SearchCategoryInfo;
import mdis.bidsystem2.declaration.ISessionManager;
import mdis.bidsystem2.favorit.FavoritCategoriesInfoList;
import mdis.bidsystem2.favorit.FavoritCategoryInfo;
import mdis.bidsystem2.favorit.FavoritSellerInfo;
import mdis.bidsystem2.favorit.FavoritSellersList;
import mdis.bidsystem2.feedback.Feedback;
import mdis.bidsystem2.feedback.FeedbacksList;
import mdis.bidsystem2.feedback.FeedbacksListRequest;
import mdis.bidsystem2.fid.Attribute;
import mdis.bidsystem2.fid.AttributesList;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.AuctionAttribute;
import mdis.bidsystem2.kern.AuctionAttributesList;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.kern.item.Variant;
import mdis.bidsystem2.kern.item.VariantAttribute;
import mdis.bidsystem2.kern.item.VariantAttributeList;
import mdis.bidsystem2.message.MessageData;
import mdis.bidsystem2.postage.PostageInfo;
import mdis.bidsystem2.postage.PostageType;
import mdis.bidsystem2.postbuy.BankAccounts;
import mdis.bidsystem2.postbuy.CompanyAddress;
import mdis.bidsystem2.postbuy.PostBuyInfo;
import mdis.bidsystem2.postbuy.PostBuyInfoList;
import mdis.bidsystem2.postbuy.UserInfo;
import mdis.bidsystem2.postbuy.UserSentToInfo;
import mdis.bidsystem2.search.SearchRequest;
import mdis.bidsystem2.sell.again.SellAgainResult;
import mdis.bidsystem2.sell.cancel.FinishItemResult;
import mdis.bidsystem2.seller.SellRating;
import mdis.bidsystem2.seller.SellerInfo;
import mdis.bidsystem2.seller.SellerListRequest;
import mdis.bidsystem2.seller.SellerRatingsList;
import mdis.bidsystem2.seller.UserFeedbacks;
import mdis.bidsystem2.user.UserListRequest;
import mdis.bidsystem2.viewfilter.ViewFilter;
import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.bidsystem2.viewfilter.ViewFilterValue;
import mdis.bidsystem2.viewfilter.ViewFiltersList;
import mdis.kangur.product.Product;
import mdis.kangur.product.ProductParameter;
import mdis.kangur.product.ProductsList;

public class AuctionsLoader2 {
	
	/**
	 * Shipment tables keyed by country id. The map is static, so every instance in the process
	 * shares it; getPostageInfo adds entries and nothing here removes them.
	 */
	private static HashMap<Integer, Vector<ShipmentDataStruct>> staticShipmentDataStruct = new HashMap<Integer, Vector<ShipmentDataStruct>>(); 
	
	private ArrayOfMyAccountStruct2 mList;
	public ISessionManager mSessionManager;
	
	/**
	 * Wrapper that performs every remote call in this class; it is built once in the constructor
	 * from the same session manager this loader keeps.
	 */
	private AllegroWebAPI2 mAPI;

	/**
	 * Both this loader and mAPI are tied to the passed session manager, which later supplies the
	 * country code and highlight state used by several calls.
	 */
	public AuctionsLoader2(ISessionManager sessionManager) {
		mList = null;
		mSessionManager = sessionManager;
		mAPI = new AllegroWebAPI2(mSessionManager);
	}

	/**
	 * Fetches one page of ids for listType, then their details in a single getAuctionsInfo call.
	 * iOffset is a page index rather than an item offset: the server offset is iOffset * iLimit,
	 * so limit 20 and page 2 start at item 40. An empty id page or a null details response gives
	 * an empty vector, never null.
	 */
	public Vector<Auction> getList(ListType listType, Integer iLimit, Integer iOffset, Boolean loadSmallImage) throws BidSystemException {
		Vector<Auction> v = new Vector<Auction>();
		Vector<Long> vIDs = mAPI.getUserAuctionsListID(listType, iLimit, iOffset * iLimit);
		if (vIDs.size() != 0) {
			// The trailing arguments 1 and 0 are passed as is to the details call, the same pair
			// getAuctions uses.
			doGetItemsInfoResponse response = mAPI.getAuctionsInfo(vIDs, 1, 0);
			if (response != null) {
				ArrayOfStructItemInfoList array = response.getArrayOfStructItemInfoList();
				for (int j = 0; j < array.size(); j++) {
					Auction auction = new Auction();
					ItemInfoStruct itemInfoStruct = array.elementAt(j);
					ItemInfoStructToAuction(itemInfoStruct, auction, loadSmallImage);
					v.addElement(auction);
				}
			}
		}
		return v;
	}
	
	/**
	 * Collects every id of listType by paging 25 at a time until a page comes back shorter than
	 * 25. With 60 ids the calls use offsets 0, 25 and 50, and the third returns 10, ending the
	 * loop. With exactly 50 ids a third call returns 0 before the loop stops.
	 */
	public Vector<Long> getAuctionsID(ListType listType) throws BidSystemException {
		Vector<Long> vIDs = new Vector<Long>();
		Integer iOffset = 0;
		Vector<Long> vList;
		do {
			vList = mAPI.getUserAuctionsListID(listType, 25, iOffset * 25);
			vIDs.addAll(vList);
			iOffset++;
		} while (vList.size() == 25);
		return vIDs;
	}

	/**
	 * Loads one auction through the extended item call with 0 as the second argument and converts
	 * it with doShowItemInfoExtToAuction, which also reads purchase variants.
	 */
	public Auction getAuction(Long auctionID, Boolean loadSmallImage) throws BidSystemException {
		doShowItemInfoExtResponse response = mAPI.doShowItemInfoExt(auctionID, 0);
		Auction auction = new Auction(); 
		doShowItemInfoExtToAuction(response, auction, loadSmallImage);
		return auction;
	}

	/**
	 * Fetches details for the ids in v in one call. Ids that the server reports as not found or
	 * admin-killed are appended to the two caller vectors, which must be non-null, and they have
	 * no Auction in the result. Unlike getList, a null response returns null rather than an empty
	 * vector.
	 */
	public Vector<Auction> getAuctions(Vector<Long> v, Vector<Long> vItemsNotFound, Vector<Long> vItemsAdminKilled,
			Boolean loadSmallImage) throws BidSystemException {
		Vector<Auction> list = new Vector<Auction>();
		doGetItemsInfoResponse response = mAPI.getAuctionsInfo(v, 1, 0);
		if (response == null) {
			list = null;
		} else {
			for (Long id : response.getArrayOfItemsIdNotFound()) {
				vItemsNotFound.add(id);
			}
			for (Long id : response.getArrayOfItemsIdAdminKilled()) {
				vItemsAdminKilled.add(id);
			}
			// Auctions keep the order in which the server lists them, not necessarily the order of
			// the ids in v.
			ArrayOfStructItemInfoList array = response.getArrayOfStructItemInfoList();
			for (int j = 0; j < array.size(); j++) {
				Auction auction = new Auction();
				ItemInfoStruct itemInfoStruct = array.elementAt(j);
				ItemInfoStructToAuction(itemInfoStruct, auction, loadSmallImage);
				list.addElement(auction);
			}
		}
		return list;
	}

	/**
	 * Copies the summary fields of an account list entry. Unlike the other converters, the start
	 * and end times are passed through without scaling from seconds to milliseconds.
	 */
	private Auction getAuction(MyAccountStruct2 auctionStruct) {
		Auction auction = new Auction();
		auction.setId(auctionStruct.getID());
		auction.setName(auctionStruct.getName());
		auction.setCurrentPrice(auctionStruct.getCurrentPrice());
		auction.setBuyNowPrice(auctionStruct.getBuyNowPrice());
		auction.setHitCount(auctionStruct.getHitCount());
		auction.setStartTime(auctionStruct.getStartTime());
		auction.setReservedPrice(auctionStruct.getReservedPrice());
		auction.setEndTime(auctionStruct.getEndTime());
		auction.setCountry(auctionStruct.getCountry());
		return auction;
	}
	
	/**
	 * Thin delegation: the integer result and the handling of sErrDesc are entirely up to
	 * mAPI.removeAuction.
	 */
	public Integer removeAuction(Long lAuctionID, String sErrDesc) throws BidSystemException {
		return mAPI.removeAuction(lAuctionID, sErrDesc);
	}
	
	/**
	 * Thin delegation to mAPI.watchAuction; the integer returned is passed back unchanged.
	 */
	public Integer watchAuction(Long lAuctionID, String[] sErrDesc) throws BidSystemException {
		return mAPI.watchAuction(lAuctionID, sErrDesc);
	}
	
	/**
	 * Fills an Auction from one item-info entry. Scalar fields are overwritten, and the category
	 * and attribute lists are cleared before refilling, so reusing an Auction does not duplicate
	 * them. Image URLs are only appended, so calling this twice on the same Auction accumulates
	 * them.
	 */
	public void ItemInfoStructToAuction(ItemInfoStruct itemInfoStruct, Auction auction, Boolean loadSmallImage) {
		Long iAuctionState;
		Long iAuctionBoldIteam = 0L;
		ItemInfo itemInfo = itemInfoStruct.getItemInfo();
		auction.setId(itemInfo.getItemID());
		auction.setName(itemInfo.getItemName());
		auction.setStartPrice(itemInfo.getItemStartingPrice());
		auction.setBuyNowPrice(itemInfo.getItemBuyNowPrice());
		auction.setCurrentPrice(itemInfo.getCurrentPrice());
		auction.setDescription(itemInfo.getItemDescription());
		// Server times are in seconds; multiplying by 1000L in long arithmetic gives milliseconds,
		// so 1,500 s becomes 1,500,000 ms.
		auction.setStartTime(itemInfo.getItemStartingTime() * 1000L);
		auction.setEndTime(itemInfo.getItemEndingTime() * 1000L);
		auction.setGetBidCount(itemInfo.getItemBidCount());
		auction.setReservedPrice(itemInfo.getReservedPrice());
		auction.setHitCount(itemInfo.getHitCount());
		auction.setSellerLogin(itemInfo.getItSelleLogin());
		auction.setLocation(itemInfo.getItemLocation());
		auction.setQuantity(itemInfo.getItQuantity());
		auction.setStartQuantity(itemInfo.getItStartQuantity());
		auction.setOptions(itemInfo.getItOptions());
		auction.setSellerID(itemInfo.getItSellerID());
		auction.setHighBidderID(itemInfo.getHighBidderID());
		auction.setHighBidderLogin(itemInfo.getHighBidderLogin());
		auction.setSellerRating(itemInfo.getItemSellerRating());
		auction.setCountry(itemInfo.getCountry());
		auction.setItemState(itemInfo.getItemState());

		// State is 2 when buy-now is active and 0 otherwise; every converter here uses these same
		// two values.
		if (itemInfo.getItemBuyNowActive() == 0) {
			iAuctionState = 0L;
		} else {
			iAuctionState = 2L;
		}
		auction.setState(iAuctionState);
		// The routing depends on loadSmallImage. When it is true, a type 1 image goes to the small
		// and preview lists, type 2 is the full image and type 3 is skipped. When it is false,
		// type 1 goes to the small list only, type 2 is the preview and type 3 the full image.
		// Other type numbers are ignored.
		for (ItemImageList item : itemInfoStruct.getArrayOfItemImageList()) {
			if (item.getImageType() == 1) {
				// Only the first type 1 image becomes the thumbnail, and only if the Auction had
				// none before this call.
				if (auction.getThumbUrl() == null) {
					auction.setThumbUrlNoList(item.getImageUrl());
				}
				auction.addSmallImageUrl(item.getImageUrl());
				if (loadSmallImage) {
					auction.addPreviewImageUrl(item.getImageUrl());
				}
			} else if (item.getImageType() == 2) {
				if (loadSmallImage) {
					auction.addImageUrl(item.getImageUrl());
				}
				if (!loadSmallImage) {
					auction.addPreviewImageUrl(item.getImageUrl());
				}
			} else if (item.getImageType() == 3) {
				if (!loadSmallImage) {
					auction.addImageUrl(item.getImageUrl());
				}
			}
		}
		ArrayOfItemCatList itemCatList = itemInfoStruct.getArrayOfItemCatList();
		// The Auction's own category list is cleared and refilled in place, so anyone holding that
		// list object sees the new contents.
		CategoriesList categoriesList = auction.getCategoryList();
		categoriesList.clear();
		for (ItemCatList item : itemCatList) {
			// Only id and name are known here; the three -1 arguments fill the remaining
			// CategoryInfo fields.
			categoriesList.add(new CategoryInfo(item.cat_id.intValue(), item.cat_name, -1, -1, -1));
		}
		ArrayOfAttribStruct attribList = itemInfoStruct.getArrayOfAttribStruct();
		AuctionAttributesList attributesList = auction.getAttributesList();
		attributesList.clear();
		// Multi-valued attributes are joined with a comma and a space, so the values red and blue
		// become "red, blue". An attribute with no values gets a value of length zero, and the
		// third AuctionAttribute argument is always null here.
		for (AttribStruct attribStruct : attribList) {
			String value = "";
			for (int i = 0; i < attribStruct.attribValues.size(); i++) {
				value += attribStruct.attribValues.elementAt(i);
				if (i < attribStruct.attribValues.size() - 1) {
					value += ", ";
				}
			}
			attributesList.add(new AuctionAttribute(attribStruct.attrib_name, value, null));
		}
	}
	
	/**
	 * Applies the same mapping as ItemInfoStructToAuction, read from the public fields of the
	 * extended item response, and also rebuilds the purchase variants.
	 */
	public void doShowItemInfoExtToAuction(doShowItemInfoExtResponse itemInfoStruct, Auction auction, Boolean loadSmallImage) {
		Long iAuctionState;
		Long iAuctionBoldIteam = 0L;
		ItemInfoExt itemInfo = itemInfoStruct.getItemInfo();
		auction.setId(itemInfo.it_id);
		auction.setName(itemInfo.it_name);
		auction.setStartPrice(itemInfo.it_starting_price);
		auction.setBuyNowPrice(itemInfo.it_buy_now_price);
		auction.setCurrentPrice(itemInfo.it_price);
		auction.setDescription(itemInfo.it_description);
		auction.setStartTime(itemInfo.it_starting_time * 1000L);
		auction.setEndTime(itemInfo.it_ending_time * 1000L);
		auction.setGetBidCount(itemInfo.it_bid_count);
		auction.setReservedPrice(itemInfo.it_reserve_price);
		auction.setHitCount(itemInfo.it_hit_count);
		auction.setSellerLogin(itemInfo.it_seller_login);
		auction.setLocation(itemInfo.it_location);
		auction.setQuantity(itemInfo.it_quantity);
		auction.setStartQuantity(itemInfo.it_starting_quantity);
		auction.setOptions(itemInfo.it_options);
		auction.setSellerID(itemInfo.it_seller_id);
		auction.setHighBidderID(itemInfo.it_high_bidder);
		auction.setHighBidderLogin(itemInfo.it_high_bidder_login);
		auction.setSellerRating(itemInfo.it_seller_rating);
		auction.setCountry(itemInfo.it_country);
		auction.setItemState(itemInfo.it_state);

		if (itemInfo.it_buy_now_active == 0) {
			iAuctionState = 0L;
		} else {
			iAuctionState = 2L;
		}
		auction.setState(iAuctionState);
		for (ItemImageList item : itemInfoStruct.getArrayOfItemImageList()) {
			if (item.getImageType() == 1) {
				if (auction.getThumbUrl() == null) {
					auction.setThumbUrlNoList(item.getImageUrl());
				}
				auction.addSmallImageUrl(item.getImageUrl());
				if (loadSmallImage) {
					auction.addPreviewImageUrl(item.getImageUrl());
				}
			} else if (item.getImageType() == 2) {
				if (loadSmallImage) {
					auction.addImageUrl(item.getImageUrl());
				}
				if (!loadSmallImage) {
					auction.addPreviewImageUrl(item.getImageUrl());
				}
			} else if (item.getImageType() == 3) {
				if (!loadSmallImage) {
					auction.addImageUrl(item.getImageUrl());
				}
			}
		}
		ArrayOfItemCatList itemCatList = itemInfoStruct.getArrayOfItemCatList();
		CategoriesList categoriesList = auction.getCategoryList();
		categoriesList.clear();
		for (ItemCatList item : itemCatList) {
			categoriesList.add(new CategoryInfo(item.cat_id.intValue(), item.cat_name, -1, -1, -1));
		}
		ArrayOfAttribStruct attribList = itemInfoStruct.getArrayOfAttribStruct();
		AuctionAttributesList attributesList = auction.getAttributesList();
		attributesList.clear();
		for (AttribStruct attribStruct : attribList) {
			String value = "";
			for (int i = 0; i < attribStruct.attribValues.size(); i++) {
				value += attribStruct.attribValues.elementAt(i);
				if (i < attribStruct.attribValues.size() - 1) {
					value += ", ";
				}
			}
			attributesList.add(new AuctionAttribute(attribStruct.attrib_name, value, null));
		}
		
		// The variant list is rebuilt only when the response carries one; a null list leaves any
		// variants already on the Auction untouched.
		ArrayOfItemvariantstruct variantList = itemInfoStruct.getArrayOfItemvariantstruct();
		VariantAttributeList auctionVariantList = auction.getVariantAttributeList();
		if (variantList != null) {
			auctionVariantList.clear();
			// Each variant keeps its id and quantity plus its name and value pairs, in response
			// order.
			for (ItemVariantStruct item : variantList) {
				VariantAttribute vAtrrib = new VariantAttribute();
				vAtrrib.mId = item.id;
				vAtrrib.mQuantity = item.quantity;
				for (ItemVariantAttributeStruct variantAttributeStruct : item.attributes) {
					Variant variant = new Variant();
					variant.mName = variantAttributeStruct.name;
					variant.mValue = variantAttributeStruct.value;
					vAtrrib.mVariantList.add(variant);
				}
				auctionVariantList.add(vAtrrib);
			}
		}
	}
	
	/**
	 * Runs a search, appends one Auction per result to v, and writes the server's total match
	 * count into request for paging. The first search_count_featured results are flagged as
	 * featured. The index is incremented before the test, so with 2 featured among 5 results,
	 * results 1 and 2 are flagged and 3 to 5 are not.
	 */
	public StateCode search(SearchRequest request, Vector<Auction> v, SearchCategoryInfo searchCategoryInfo) throws BidSystemException {
		doSearchResponse response = mAPI.search(request);
		Vector<SearchResponseType> searchResponse = response.getSearchArray();
		Integer iFeaturedIndex = 0;
		for (SearchResponseType s: searchResponse) {
			Auction auction = new Auction();
			SearchResponseTypeTypeToAuction(s, auction);
			iFeaturedIndex++;
			if (iFeaturedIndex <= response.search_count_featured) {
				auction.setFeatured(true);
			}
			v.add(auction);
		}
		// Stores the total count, not the size of this page, so the caller can tell whether more
		// pages exist.
		request.setSearchMaxCount(response.search_count);
		// Per-category hit counts and parent ids are collected only when the caller passes a
		// collector.
		if (searchCategoryInfo != null) {
			ArrayOfCategoriesStruct categories = response.search_categories;
			for (CategoriesStruct struct: categories) {
				searchCategoryInfo.addCategory(new CategoryInfo(struct.cat_id, struct.cat_name, struct.cat_count, struct.cat_parent, -1));
			}
		}
		return StateCode.OK;
	}
	
	/**
	 * Lists a category's auctions through the older category call, using the same featured rule as
	 * search. It then derives request's level and names from the returned parent path.
	 */
	public StateCode getCategoryAuctions(CategoryRequest request, CategoriesList parentsList, Vector<Auction> v) throws BidSystemException {
		doShowCatResponse response = mAPI.getCategoryInfo(request);
		Vector<SearchResponseType> searchResponse = response.cat_items_array;
		Integer iFeaturedIndex = 0;
		for (SearchResponseType s: searchResponse) {
			Auction auction = new Auction();
			SearchResponseTypeTypeToAuction(s, auction);
			iFeaturedIndex++;
			if (iFeaturedIndex <= response.cat_items_count_featured) {
				auction.setFeatured(true);
			}
			v.add(auction);
		}
		request.setSearchMaxCount(response.cat_items_count);
		
		// The level is the path length, the name is the last entry and the parent name is the
		// entry before it. A path A, B, C gives level 3, name C and parent B. One entry gives only
		// a name, and an empty path leaves both names null.
		if (response.cat_parent_array != null) {
			Integer size = response.cat_parent_array.size();
			request.setLevel(size);
			request.setName(null);
			request.setParentName(null);
			if (size >= 2) {
				request.setParentName(response.cat_parent_array.get(size - 2).cat_name);
				request.setName(response.cat_parent_array.get(size - 1).cat_name);
			} else if (size == 1) {
				request.setName(response.cat_parent_array.get(size - 1).cat_name);
			}
		}
		
		// Each path entry is also appended to parentsList with its item count, and the parent
		// field is set to 0.
		if (parentsList != null && response.cat_parent_array != null) {
			for (InfoCatList cit: response.cat_parent_array) {
				parentsList.add(new CategoryInfo(cit.cat_id.intValue(), cit.cat_name, cit.cat_items_count.intValue(), 0, -1));
			}
		}
		return StateCode.OK;
	}
	
	/**
	 * Lists auctions with the newer items-list call in mode 1, starting at searchOffset *
	 * searchLimit. The request's own country is used when it is not -1; otherwise the session's
	 * country is used. The chosen country is also set on every Auction built.
	 */
	public StateCode getCategoryAuctions2(CategoryRequest request, CategoriesList parentsList, Vector<Auction> v, ViewFiltersList updatedViewFiltersList) throws BidSystemException {
		doGetItemsListResponse response = null;
		Integer countryId = mSessionManager.getCountryCode();
		Integer iFeaturedIndex = 0;
		
		Boolean bWasException = false;
		if (request.getCountry() != -1) {
			countryId = request.getCountry();
		}
		try {
			response = mAPI.doGetItemsList(request.getId(), request.getUserId(), countryId, request.getSearchString(), request.getCountryViewFilterOptionsList(), 
				request.getCategoryViewFilterOptionsList(), request.getViewSortOptions(), 1, request.getSearchLimit(), request.getSearchOffset() * request.getSearchLimit());
		} catch (BidSystemException e) {
			// A rejected filter value is recovered only when country filters were sent; any other
			// failure propagates to the caller unchanged.
			if (e.mStateCode == StateCode.ERR_BS_INCORRECT_FILTER_VALUE && request.getCountryViewFilterOptionsList() != null) {
				bWasException = true;
			} else { 
				throw e;
			}
		}
		
		// Retry with only the country filters the server still accepts
		if (bWasException || response != null && response.filtersRejected != null && response.filtersRejected.size() > 0 && request.getCountryViewFilterOptionsList() != null) {
			// The retry also runs when the call succeeded but listed rejected filters.
			// getCategoryViewFilters first appends the filters the server currently offers to
			// updatedViewFiltersList, and the caller sees that list afterwards.
			ViewFiltersList categoryList = new ViewFiltersList();
			getCategoryViewFilters(request.getId(), categoryList, updatedViewFiltersList, request.getSearchString() != null, request.getId() != 0);
			
			ViewFilterOptionsList tmpList = new ViewFilterOptionsList();
			// An option survives only if its filterId appears in the fresh list. It is rebuilt
			// from the fresh filter definition, and the user's chosen values are then copied into
			// it.
			for (ViewFilter option: updatedViewFiltersList) {
				ViewFilterOption currentOption = request.getCountryViewFilterOptionsList().getViewFilterOption(option.filterId);
				if (currentOption != null) {
					ViewFilterOption newFiltersOption = new ViewFilterOption(option);
					currentOption.copyValues(newFiltersOption);
					tmpList.add(newFiltersOption);
				}
			}
			// This second call is final; if it throws, the exception reaches the caller because no
			// further retry is made.
			response = mAPI.doGetItemsList(request.getId(), request.getUserId(), countryId, request.getSearchString(), tmpList, 
					request.getCategoryViewFilterOptionsList(), request.getViewSortOptions(), 1, request.getSearchLimit(), request.getSearchOffset() * request.getSearchLimit());
		}
		
		// A null itemsList leaves v unchanged. Featured marking counts from the start of this
		// page, as in search.
		ArrayOfItemslisttype arrayOfListType = response.itemsList;
		if (arrayOfListType != null) {
			for (ItemsListType s: arrayOfListType) {
				Auction auction = new Auction();
				GetListItemTypeToAuction(s, auction, countryId, request.getSmallImage());
				iFeaturedIndex++;
				if (iFeaturedIndex <= response.itemsFeaturedCount) {
					auction.setFeatured(true);
				}
				v.add(auction);
			}
		}
		
		// Parents come from the category path with their parent ids kept, while the item-count and
		// last fields are set to 0.
		if (parentsList != null && response.categoriesList != null && response.categoriesList.categoriesPath != null) {
			for (CategoryPathType c: response.categoriesList.categoriesPath) {
				parentsList.add(new CategoryInfo(c.categoryId, c.categoryName, 0, c.categoryParentId, 0));
			}
		}
		
		// The total count for paging is written only after both lists are filled; an exception
		// earlier leaves the previous value in request.
		request.setSearchMaxCount(response.itemsCount);
		return StateCode.OK;
	}
	
	/**
	 * Loads up to 50 categories starting at index and appends them to list in response order.
	 */
	public StateCode getCategorisInfo(Integer index, CategoriesList list) throws BidSystemException {
		doGetCatsDataLimitResponse response = mAPI.getCategoryInfoLimit(index, 50);
		doGetCatsDataLimitResponseToCategoryList(response, list);
		return StateCode.OK;
	}
	
	/**
	 * Fetches the category tree around request's category with items-list mode 5 and no items
	 * (limit 0, offset 0). It uses the same filter-rejection retry as getCategoryAuctions2 but
	 * always the session's country.
	 */
	public StateCode getCategory(CategoryRequest request, CategoryAreaInfo areaInfo, ViewFiltersList updatedViewFiltersList) throws BidSystemException {
		doGetItemsListResponse response = null;
		Boolean bWasException = false;
		try {
			response = mAPI.doGetItemsList(request.getId(), request.getUserId(), mSessionManager.getCountryCode(), request.getSearchString(), request.getCountryViewFilterOptionsList(), 
					request.getCategoryViewFilterOptionsList(), null, 5, 0, 0);
		} catch (BidSystemException e) {
			if (e.mStateCode == StateCode.ERR_BS_INCORRECT_FILTER_VALUE && request.getCountryViewFilterOptionsList() != null) {
				bWasException = true;
			} else { 
				throw e;
			}
		}
		
		// Retry with only the country filters the server still accepts
		if (bWasException || response != null && response.filtersRejected != null && response.filtersRejected.size() > 0 && request.getCountryViewFilterOptionsList() != null) {
			ViewFiltersList categoryList = new ViewFiltersList();
			ViewFiltersList countryList = new ViewFiltersList();
			getCategoryViewFilters(request.getId(), categoryList, updatedViewFiltersList, request.getSearchString() != null, request.getId() != 0);
			ViewFilterOptionsList tmpList = new ViewFilterOptionsList();
			for (ViewFilter option: updatedViewFiltersList) {
				ViewFilterOption currentOption = request.getCountryViewFilterOptionsList().getViewFilterOption(option.filterId);
				if (currentOption != null) {
					ViewFilterOption newFiltersOption = new ViewFilterOption(option);
					currentOption.copyValues(newFiltersOption);
					tmpList.add(newFiltersOption);
				}
			}
			response = mAPI.doGetItemsList(request.getId(), request.getUserId(), mSessionManager.getCountryCode(), request.getSearchString(), tmpList, 
					request.getCategoryViewFilterOptionsList(), null, 5, 0, 0);
		}
		
		// areaInfo receives only the direct children of request's category, plus the full path.
		doGetListItemsResponseToCategoryList(response, areaInfo, request.getId());
		
		// Top-level categories (id 0) are sorted by name. A non-zero category with a non-zero user
		// id and no search text is sorted by item count, largest first. Every other case keeps
		// server order.
		if (request.getId() == 0) {
			if (areaInfo.getCategoryList() != null) {
				Collections.sort(areaInfo.getCategoryList(), new CatNameComparator());
			}
		} else if (request.getUserId() != 0 && request.getSearchString() == null) {
			Collections.sort(areaInfo.getCategoryList(), new CatComparator());
		}
		request.setSearchMaxCount(response.itemsCount);
		return StateCode.OK;
	}
	
	@SuppressWarnings("unused")
	public StateCode getMainCategory(MainCategoryAreaInfo info) throws BidSystemException {
		Boolean bShop = true;
		Integer iIndex = 0;
		return StateCode.OK;
	}
	
	/**
	 * Appends every category entry and passes each one's position and parent into CategoryInfo.
	 */
	public void doGetCatsDataLimitResponseToCategoryList(doGetCatsDataLimitResponse response, CategoriesList list) {
		for (CatInfoType cit: response.cats_list) {
			list.add(new CategoryInfo(cit.cat_id, cit.cat_name, cit.cat_position, cit.cat_parent, -1));
		}
	}
	
	/**
	 * Appends children and the parent path to areaInfo's two lists without clearing them, then
	 * takes the total auction count from the response.
	 */
	public void doShowCatResponseToCategoryList(doShowCatResponse response, CategoryAreaInfo areaInfo) {
		CategoriesList childList = areaInfo.getCategoryList();
		for (InfoCatList cit: response.cat_child_array) {
			childList.add(new CategoryInfo(cit.cat_id.intValue(), cit.cat_name, cit.cat_items_count.intValue(), 0, -1));
		}
		CategoriesList parentsList = areaInfo.getParentsCategoryList();
		for (InfoCatList cit: response.cat_parent_array) {
			parentsList.add(new CategoryInfo(cit.cat_id.intValue(), cit.cat_name, cit.cat_items_count.intValue(), 0, -1));
		}
		areaInfo.mAuctionsCount = response.cat_items_count;
	}
	
	/**
	 * Walks the whole returned tree but keeps only nodes whose categoryParentId equals parentId;
	 * with parentId 0, only nodes under 0 are kept. The path is appended in full, and both lists
	 * are appended to rather than cleared.
	 */
	public void doGetListItemsResponseToCategoryList(doGetItemsListResponse response, CategoryAreaInfo areaInfo, Integer parentId) {
		CategoriesList childList = areaInfo.getCategoryList();
		for (CategoryTreeType cit: response.categoriesList.categoriesTree) {
			if (parentId.compareTo(cit.categoryParentId) == 0) {
				childList.add(new CategoryInfo(cit.categoryId, cit.categoryName, cit.categoryItemsCount, 0, -1));
			}
		}
		CategoriesList parentsList = areaInfo.getParentsCategoryList();
		for (CategoryPathType cit: response.categoriesList.categoriesPath) {
			parentsList.add(new CategoryInfo(cit.categoryId, cit.categoryName, 0, 0, -1));
		}
		areaInfo.mAuctionsCount = response.itemsCount;
	}
	
	/**
	 * Converts each server filter, including its values and relation flags, into a new ViewFilter.
	 * Both target lists are appended to, not cleared.
	 */
	public void doGetListItemsResponseToFiltersList(doGetItemsListResponse response, ViewFiltersList categoryList, ViewFiltersList countryList, Integer parentId) {

		for (FiltersListType ft: response.filtersList) {
			ViewFilter newFilter = new ViewFilter();
			newFilter.filterId = ft.filterId;
			newFilter.filterName = ft.filterName;
			newFilter.filterType = ft.filterType;
			newFilter.filterControlType = ft.filterControlType;
			newFilter.filterDataType = ft.filterDataType;
			newFilter.filterIsRange = ft.filterIsRange;
			newFilter.filterArraySize = ft.filterArraySize;
			for (FilterValueType fv: ft.filterValues) {
				ViewFilterValue newFilterValue = new ViewFilterValue();
				newFilterValue.filterValueId = fv.filterValueId;
				newFilterValue.filterValueName = fv.filterValueName;
				newFilterValue.filterValueCount = fv.filterValueCount;
				newFilter.filterValues.add(newFilterValue);
			}
			newFilter.filterRelations.relationAnd = ft.filterRelations.relationAnd;
			newFilter.filterRelations.relationOr = ft.filterRelations.relationOr;
			newFilter.filterRelations.relationExclude = ft.filterRelations.relationExclude;
			
			// A filter whose type is "country" goes to countryList; every other type, including
			// unexpected ones, goes to categoryList.
			if (ft.filterType.compareTo("country") == 0) {
				countryList.add(newFilter);
			} else {
				categoryList.add(newFilter);
			}
		}
		parentId.toString();
	}

	/**
	 * Maps a search or category result. Description is set to null, times are scaled from seconds
	 * to milliseconds, and state is 2 for buy-now items and 0 otherwise.
	 */
	public void SearchResponseTypeTypeToAuction(SearchResponseType search, Auction auction) {
		Long iAuctionState;
		Long iAuctionBoldIteam = 0L;
		auction.setId(search.s_it_id);
		auction.setName(search.s_it_name);
		auction.setDescription(null);
		auction.setStartPrice(search.s_it_starting_price);
		auction.setBuyNowPrice(search.s_it_buy_now_price);
		auction.setCurrentPrice(search.s_it_price);
		auction.setStartTime(search.s_it_starting_time * 1000L);
		auction.setEndTime(search.s_it_ending_time * 1000L);
		auction.setGetBidCount(search.s_it_bid_count);
		auction.setThumbUrl(search.s_it_thumb_url);
		auction.setLocation(search.s_it_city);
		auction.setCountry(search.s_it_country);
		// s_it_seller_info and s_it_advert_info must be non-null; the seller id is converted to
		// long through longValue.
		auction.setSellerID(search.s_it_seller_info.seller_id.longValue());
		auction.setAdvertInfo(search.s_it_advert_info.item_is_advert);

		if (search.s_it_is_buy_now == 0) {
			iAuctionState = 0L;
		} else {
			iAuctionState = 2L;
		}
		auction.setState(iAuctionState);
	}
	
	/**
	 * Maps an items-list entry. The ending time arrives as an RFC 3339 string parsed with
	 * android.text.format.Time, while prices and photos come as typed lists scanned by their type
	 * strings. The country is the one the caller used for the request rather than a field of the
	 * item.
	 */
	public void GetListItemTypeToAuction(ItemsListType search, Auction auction, Integer countryId, Boolean smallImage) {
		Long iAuctionState;
		Integer iBuyNowActive = 0;
		Long iAuctionBoldIteam = 0L;
		auction.setId(search.itemId);
		auction.setName(search.itemTitle);
		auction.setDescription(null);
		Time t = new Time();
		
		// A missing ending time is stored as 0.
		if (search.endingTime != null) {
			try {
				t.parse3339(search.endingTime);
				auction.setEndTime(t.toMillis(false));
			} catch (TimeFormatException e) {
				// Insert a milliseconds part after the seconds and parse again
				String s = search.endingTime.substring(0, 19);
				s += ".000"; 
				s += search.endingTime.substring(19, search.endingTime.length());
				t.parse3339(s);
				auction.setEndTime(t.toMillis(false));
			}
			auction.setEndTime(t.toMillis(false));
		} else {
			auction.setEndTime(0L);
		}
		auction.setGetBidCount(search.biddersCount);
		auction.setCountry(countryId);
		// A missing seller block gives seller id 0 instead of failing.
		if (search.sellerInfo == null) {
			auction.setSellerID(0L);
		} else {
			auction.setSellerID(search.sellerInfo.userId.longValue());
		}
		auction.setAdvertInfo(0);
		
		// iBuyNowActive is never changed, so state starts at 0; only a buyNow price entry below
		// raises it to 2.
		if (iBuyNowActive == 0) {
			iAuctionState = 0L;
		} else {
			iAuctionState = 2L;
		}

		// Prices default to 0, so an item without a given price type shows zero. A later entry of
		// the same type overwrites an earlier one, and types other than buyNow and bidding are
		// ignored.
		auction.setStartPrice(0f);
		auction.setBuyNowPrice(0f);
		auction.setCurrentPrice(0f);
		for (PriceInfoType pi : search.priceInfo) {
			if (pi.priceType.compareTo("buyNow") == 0) {
				iAuctionState = 2L;
				auction.setBuyNowPrice(pi.priceValue);
			} else if (pi.priceType.compareTo("bidding") == 0) {
				auction.setCurrentPrice(pi.priceValue);
			}
		}

		// With smallImage, only medium photos are used, each added to both image lists. Otherwise
		// large photos fill the lists and medium photos serve only as the thumbnail. In both modes
		// the thumbnail is the medium photo flagged as main: if several are flagged the last one
		// wins, and with none the thumbnail stays unset.
		if (smallImage) {
			for (PhotoInfoType pi : search.photosInfo) {
				if (pi.photoSize.compareTo("medium") == 0) {
					auction.addImageUrl(pi.photoUrl);
					auction.addPreviewImageUrl(pi.photoUrl);
					if (pi.photoIsMain == true) {
						auction.setThumbUrl(pi.photoUrl);
					}
				}
			}
		} else {
			for (PhotoInfoType pi : search.photosInfo) {
				if (pi.photoSize.compareTo("large") == 0) {
					auction.addImageUrl(pi.photoUrl);
					auction.addPreviewImageUrl(pi.photoUrl);
				} else if (pi.photoSize.compareTo("medium") == 0) {
					if (pi.photoIsMain == true) {
						auction.setThumbUrl(pi.photoUrl);
					}
				}
			}
		}

		auction.setState(iAuctionState);
	}
	
	/**
	 * Downloads and decodes an image synchronously on the calling thread. It returns null for a
	 * null URL, a malformed URL, an I/O failure, or data that BitmapFactory cannot decode.
	 */
	public Bitmap loadThumb(String sUrl) {
		URL url = null;
		InputStream content = null;
		Bitmap bitmap = null;
		
		if (sUrl != null) {
			try {
			    url = new URL(sUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				// After a malformed URL, url is still null here; the NullPointerException from
				// openStream is caught, so the method still returns null.
				content = url.openStream();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (content != null) {
				try {
					bitmap = BitmapFactory.decodeStream(content);
				} finally {
					try {
						content.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * Places a bid with the price, quantity and buy-now flag from bidInfo plus the chosen variant
	 * id. The server's text reply goes into result[0], so result needs at least one slot.
	 */
	public StateCode bidAuction(Long auctionId, BidInfo bidInfo, String variantId, String[] result) throws BidSystemException {
		result[0] = mAPI.doBidItem(auctionId, bidInfo.mPrice, bidInfo.mQuantity, bidInfo.mBuyNow, variantId);
		return StateCode.OK;
	}
	
	/**
	 * time[0] receives the server time from the API, and time[1] the round trip of that call in
	 * milliseconds. A nanoTime difference of 250,000,000 ns divided by 1,000,000 gives 250. time
	 * needs at least two slots.
	 */
	public StateCode getSystemTime(Integer countryId, Long[] time) throws BidSystemException {
		Long endTime = 0L;
		Long startTime = System.nanoTime();
		time[0] = mAPI.doGetSystemTime(countryId, mSessionManager.getHighliteState());
		endTime = System.nanoTime();
		time[1] = (endTime - startTime)/1000000L;
		return StateCode.OK;
	}
	
	/**
	 * Stores the count of items in listType in result[0]; the array must have at least one slot.
	 */
	public StateCode getListAuctionsCount(ListType listType, Integer[] result) throws BidSystemException {
		result[0] = mAPI.doMyAccountItemsCount(listType);
		return StateCode.OK;
	}
	
	/**
	 * Each bidder row is a list of strings read by fixed positions 0 to 11 and parsed into
	 * numbers. A row with fewer than 12 entries, or a non-numeric value in a numeric position,
	 * throws an unchecked exception and stops the whole list.
	 */
	public StateCode getBiddersList(Long lAuctionID, BiddersList[] result) throws BidSystemException {
		ArrayOfBidliststruct2 bidList = mAPI.doGetBidItem2(lAuctionID);
		for (BidListStruct2 bidder: bidList) {
			BidderInfo bidderInfo = new BidderInfo();
			bidderInfo.mId = Long.parseLong(bidder.items.get(0));
			bidderInfo.mUserId = Long.parseLong(bidder.items.get(1));
			bidderInfo.mUserName = bidder.items.get(2);
			bidderInfo.mUserPoints = Integer.parseInt(bidder.items.get(3));
			bidderInfo.mUserState = Integer.parseInt(bidder.items.get(4));
			bidderInfo.mQuantity = Integer.parseInt(bidder.items.get(5));
			bidderInfo.mPrice = Float.parseFloat(bidder.items.get(6));
			bidderInfo.mOfferTime = Long.parseLong(bidder.items.get(7));
			bidderInfo.mOfferState = Integer.parseInt(bidder.items.get(8));
			// An empty cancel-time string is stored as 0 instead of being parsed.
			if (bidder.items.get(9).length() != 0) {
				bidderInfo.mCancelTime = Long.parseLong(bidder.items.get(9));
			} else {
				bidderInfo.mCancelTime = 0L;
			}
			bidderInfo.mCancelReason = bidder.items.get(10);
			bidderInfo.mOfferCancelState = Integer.parseInt(bidder.items.get(11));
			// Rows with offer state -1 are parsed but left out. result[0] must already hold a
			// BiddersList, which is appended to.
			if (bidderInfo.mOfferState != -1) {
				result[0].addBidder(bidderInfo);
			}
		}
		return StateCode.OK;
	}
	
	/**
	 * Loads the item with the extended call (second argument 1), converts its postage options,
	 * then labels each option with a shipment name and type from the per-country table. A null
	 * countryId falls back to the item's own country, and the country used is recorded on
	 * postageInfo.
	 */
	public StateCode getPostageInfo(Long lAuctionID, Integer countryId, PostageInfo postageInfo) throws BidSystemException {
		doShowItemInfoExtResponse response = mAPI.doShowItemInfoExt(lAuctionID, 1);
		ItemInfoExt itemInfoStruct = response.getItemInfo();
		if (countryId == null && itemInfoStruct != null) {
			countryId = itemInfoStruct.it_country;
		}
		postageInfo.mCountryId = countryId;
		if (itemInfoStruct != null) {
			postageInfo.setExtraInfo(itemInfoStruct.it_post_info);
		}
		ItemInfoStructToPostageInfo(response.getArrayOfPostageStruct(), postageInfo);
		
		// Shipment names are cached per country
		Vector<ShipmentDataStruct> listShipmentDataStruct = staticShipmentDataStruct.get(countryId);
		// On a miss, the table is fetched for this country and stored only when non-null, so a
		// null result is requested again on the next call. Cached tables are kept for the life of
		// the process.
		if (listShipmentDataStruct == null) {
			Log.d("KangurSystem", "ShipmentData not exist!!!");
			listShipmentDataStruct = mAPI.doGetShipmentData(countryId).getArrayOfShipmentDataStruct();
			if (listShipmentDataStruct != null) {
				staticShipmentDataStruct.put(countryId, listShipmentDataStruct);
			}
		}
		else {
			Log.d("KangurSystem", "ShipmentData exist!!!");
		}
		
		if (listShipmentDataStruct != null) {
			// Each postage option takes the first shipment entry with an equal id. The labeled
			// break ends the inner scan at that match, and options with no match keep their name
			// and type unset.
			for (PostageType pt: postageInfo) {
				SCAN:
				{
					for (ShipmentDataStruct ps: listShipmentDataStruct) {
						if (pt.mPostageId.compareTo(ps.shipment_id) == 0) {
							pt.mPostageName = ps.shipment_name;
							pt.mShipmentType = ps.shipment_type;
							break SCAN;
						}
					}
				}
			}
		}
		
		return StateCode.OK;
	}

	public StateCode getAuction(Long lAuctionID, Auction[] result) throws BidSystemException {
		mAPI.doShowItemInfoExt(lAuctionID, 1);
		return StateCode.ERR;
	}

	/**
	 * Appends one PostageType per postage struct with first-item price, next-item price, pack
	 * size, fulfilment range and free-shipping flag. postage_fulfillment_time must be non-null.
	 */
	private void ItemInfoStructToPostageInfo(ArrayOfPostageStruct postageStructList, PostageInfo postageInfo) {
		for (PostageStruct ps: postageStructList) {
			PostageType pt = new PostageType();
			pt.mPostageId = ps.postage_id;
			pt.mFirtstItemPrice = ps.postage_amount;
			pt.mNextItemPrice = ps.postage_amount_add;
			pt.mPackSize = ps.postage_pack_size;
			pt.mFulfillmentTimeFrom = ps.postage_fulfillment_time.mFulfillmentTimeFrom;
			pt.mFulfillmentTimeTo = ps.postage_fulfillment_time.mFulfillmentTimeTo;
			pt.mPostageFreeShipping = ps.postage_free_shipping;
			postageInfo.add(pt);
		}
	}
	
	/**
	 * Fetches a page of a seller's items. Unlike the other pagers, request's search offset is
	 * passed as is, not multiplied by the limit. A null result gives an empty vector and leaves
	 * request's max count untouched.
	 */
	public Vector<Auction> getSellerAuctions(SellerListRequest request) throws BidSystemException {
		Vector<Auction> v = new Vector<Auction>();
		doGetUserItemsResponse result = mAPI.doGetUserItems(request.getSellerID(), request.getCountryId(), request.getSearchLimit(), request.getSearchOffset());
		if (result != null) {
			ArrayOfUserItemList array = result.user_item_list;
			for (int j = 0; j < array.size(); j++) {
				Auction auction = new Auction();
				UserItemList userItemList = array.elementAt(j);
				UserItemListToAuction(userItemList, auction);
				v.addElement(auction);
			}
			request.setSearchMaxCount(result.user_item_count);
		}
		return v;
	}
	
	/**
	 * Maps a seller's listing entry. Start time is scaled from seconds, but end time is derived
	 * from the remaining time and this device's clock, so 3,600 s left becomes now plus 3,600,000
	 * ms. State is 2 for buy-now items and 0 otherwise.
	 */
	public void UserItemListToAuction(UserItemList userItemList, Auction auction) {
		Long iAuctionState;
		Long iAuctionBoldIteam = 0L;
		auction.setId(userItemList.it_id);
		auction.setName(userItemList.it_name);
		auction.setDescription(null);
		auction.setBuyNowPrice(userItemList.it_buy_now_price);
		auction.setCurrentPrice(userItemList.it_price);
		auction.setStartTime(userItemList.it_starting_time * 1000L);
		auction.setEndTime(System.currentTimeMillis() + (userItemList.it_time_left * 1000L));
		auction.setGetBidCount(userItemList.it_bid_count);
		auction.setThumbUrl(userItemList.it_thumb_url);
		auction.setCountry(userItemList.it_country);

		if (userItemList.it_is_buy_now == 0) {
			iAuctionState = 0L;
		} else {
			iAuctionState = 2L;
		}
		auction.setState(iAuctionState);
	}
	
	/**
	 * Copies the user header, then the positive, negative and neutral feedback counts through the
	 * same five fields each, then the average sell ratings per group in server order. All three
	 * feedback blocks and the rating list must be non-null.
	 */
	public StateCode getSellerInfo(Long sellerId, SellerInfo sellerInfo) throws BidSystemException {
		doShowUserResponse response = mAPI.doShowUser(sellerId);
		sellerInfo.setId(response.user_id);
		sellerInfo.setLogin(response.user_login);
		sellerInfo.setRating(response.user_rating);
		sellerInfo.setCountry(response.user_country);

		UserFeedbacks userFeedbacks = new UserFeedbacks();
		ShowUserFeedbacks feedbacks = response.user_positive_feedback;
		userFeedbacks.mLastWeek = feedbacks.user_f_last_week;
		userFeedbacks.mLastMonth = feedbacks.user_f_last_month;
		userFeedbacks.mAll = feedbacks.user_f_all;
		userFeedbacks.mSoldItems = feedbacks.user_f_sold_items;
		userFeedbacks.mBuyItems = feedbacks.user_f_buy_items;
		sellerInfo.setPositiveFeedbacks(userFeedbacks);

		UserFeedbacks negativeFeedbacks = new UserFeedbacks();
		feedbacks = response.user_negative_feedback;
		negativeFeedbacks.mLastWeek = feedbacks.user_f_last_week;
		negativeFeedbacks.mLastMonth = feedbacks.user_f_last_month;
		negativeFeedbacks.mAll = feedbacks.user_f_all;
		negativeFeedbacks.mSoldItems = feedbacks.user_f_sold_items;
		negativeFeedbacks.mBuyItems = feedbacks.user_f_buy_items;
		sellerInfo.setNegativeFeedbacks(negativeFeedbacks);

		UserFeedbacks neutralFeedbacks = new UserFeedbacks();
		feedbacks = response.user_neutral_feedback;
		neutralFeedbacks.mLastWeek = feedbacks.user_f_last_week;
		neutralFeedbacks.mLastMonth = feedbacks.user_f_last_month;
		neutralFeedbacks.mAll = feedbacks.user_f_all;
		neutralFeedbacks.mSoldItems = feedbacks.user_f_sold_items;
		neutralFeedbacks.mBuyItems = feedbacks.user_f_buy_items;
		sellerInfo.setNeutralFeedbacks(neutralFeedbacks);

		SellerRatingsList list = new SellerRatingsList();
		for (SellRatingAverageStruct s: response.user_sell_rating_average) {
			SellRating r = new SellRating();
			r.mTitle = s.sell_rating_group_title;
			r.mRating = s.sell_rating_average;
			list.add(r);
		}
		sellerInfo.setSellerRatingsList(list);

		return StateCode.OK;
	}
	
	/**
	 * Only the category id of each favourite is copied into list; list is appended to, not
	 * cleared.
	 */
	public StateCode getFavoritCategories(FavoritCategoriesInfoList list) throws BidSystemException {
		ArrayOfFavouritesCategories response = mAPI.doGetFavouriteCategories();
		for (FavouritesCategoriesStruct e: response) {
			FavoritCategoryInfo info = new FavoritCategoryInfo();
			info.mId = e.s_category_id;
			list.add(info);
		}
		return StateCode.OK;
	}
	
	/**
	 * Appends the path leading to categoryId in response order, with each entry's parent and leaf
	 * flag and an item count of 0.
	 */
	public StateCode getCategoryPath(CategoriesList list, Integer categoryId) throws BidSystemException {
		ArrayOfCategoryData response = mAPI.doGetCategoryPath(categoryId);
		for (CategoryData e: response) {
			CategoryInfo info = new CategoryInfo(e.cat_id, e.cat_name, 0, e.cat_parent, e.cat_is_leaf);
			list.add(info);
		}
		return StateCode.OK;
	}
	
	/**
	 * Only each favourite seller's id is copied, converted to long.
	 */
	public StateCode getFavoritSellers(FavoritSellersList list) throws BidSystemException {
		ArrayOfFavouritesSellers response = mAPI.doGetFavouritesSellers();
		for (FavouritesSellers e: response) {
			FavoritSellerInfo info = new FavoritSellerInfo();
			info.mId = e.s_fav_user_id.longValue();
			list.add(info);
		}
		return StateCode.OK;
	}
	
	/**
	 * The seller id is passed as an int through intValue, and the returned login is stored in
	 * login[0].
	 */
	public StateCode getSellerLogin(Long sellerId, String[] login) throws BidSystemException {
		login[0] = mAPI.doGetUserLogin(sellerId.intValue()).user_login;
		return StateCode.OK;
	}
	
	/**
	 * Type 0 requests "POS", type 1 "NEG" and any other value "NEU" feedback, starting at
	 * request's offset. A null result gives an empty list and leaves the max count unchanged.
	 */
	public FeedbacksList getGetUserFeedbacks(FeedbacksListRequest request) throws BidSystemException {
		FeedbacksList v = new FeedbacksList();
		doGetFeedbackResponse result;
		if (request.getType() == 0) {
			result = mAPI.doGetFeedback(request.getSellerID(), request.getSearchOffset(), "POS");
		} else if (request.getType() == 1) {
			result = mAPI.doGetFeedback(request.getSellerID(), request.getSearchOffset(), "NEG");
		} else {
			result = mAPI.doGetFeedback(request.getSellerID(), request.getSearchOffset(), "NEU");
		}
		if (result != null) {
			ArrayOfFeedbackList array = result.mFeedbackList;
			for (int j = 0; j < array.size(); j++) {
				Feedback feedback = new Feedback();
				FeedbackList feedbackItem = array.elementAt(j);
				feedback.mAuctionId = feedbackItem.f_item_id;
				feedback.mUserLogin = feedbackItem.f_user_login;
				feedback.mUserRating = feedbackItem.f_user_rating;
				feedback.mComment = feedbackItem.f_desc;
				feedback.mCommentDate = feedbackItem.f_date;
				feedback.mCommentCorrect = feedbackItem.f_correct_text;
				feedback.mCommentCorrectDate = feedbackItem.f_correct_date;
				feedback.mReceiverType = feedbackItem.f_receiver_type;
				feedback.mCancelled = feedbackItem.f_cancelled;
				v.addElement(feedback);
			}
			// The total feedback count is stored for paging, separately from how many entries this
			// page held.
			request.setSearchMaxCount(result.feedback_count);
		}
		return v;
	}

	/**
	 * Appends one Attribute per sell-form field of the category and returns how many were added in
	 * this call, not the total size of attributesList.
	 */
	public Integer doGetSellFormFields(Integer categoryId, AttributesList attributesList) throws BidSystemException {
		doGetSellFormFieldsForCategoryResponse response = mAPI.doGetSellFormFieldsForCategory(categoryId);
		ArrayOfSellForms arrayOfSellForms = response.mFormFields.sell_form_fields;
		for (SellFormType s: arrayOfSellForms) {
			attributesList.add(doSellFormTypeToAttributes(s));
		}
		return arrayOfSellForms.size();
	}
	
	/**
	 * Works like doGetSellFormFields, except that the fields come directly from the sell-form
	 * attributes response.
	 */
	public Integer doGetSellFormAttribs(Integer categoryId, AttributesList attributesList) throws BidSystemException {
		doGetSellFormAttribsResponse response = mAPI.doGetSellFormAttribs(categoryId);
		ArrayOfSellForms arrayOfSellForms = response.sell_form_fields;
		for (SellFormType s: arrayOfSellForms) {
			attributesList.add(doSellFormTypeToAttributes(s));
		}
		return arrayOfSellForms.size();
	}
	
	/**
	 * Copies one sell-form definition field by field into a new Attribute, with no validation or
	 * conversion.
	 */
	public Attribute doSellFormTypeToAttributes(SellFormType sellFormType) {
		Attribute attrib = new Attribute();
		attrib.mId = sellFormType.sell_form_id;
		attrib.mName = sellFormType.sell_form_title;
		attrib.mCatId = sellFormType.sell_form_cat;
		attrib.mType = sellFormType.sell_form_type;
		attrib.mResponseType = sellFormType.sell_form_res_type;
		attrib.mDefaultValue = sellFormType.sell_form_def_value;
		attrib.mOptional = sellFormType.sell_form_opt;
		attrib.mPosition = sellFormType.sell_form_pos;
		attrib.mLength = sellFormType.sell_form_length;
		attrib.mMinValue = sellFormType.sell_min_value;
		attrib.mMaxValue = sellFormType.sell_max_value;
		attrib.mOptionsDescription = sellFormType.sell_form_desc;
		attrib.mOptionsValues = sellFormType.sell_form_opts_values;
		attrib.mFormParamId = sellFormType.sell_form_param_id;
		attrib.mFormParamValues = sellFormType.sell_form_param_values;		
		attrib.mParentId = sellFormType.sell_form_parent_id;
		attrib.mParentValue = sellFormType.sell_form_parent_value;
		attrib.mUnit = sellFormType.sell_form_unit;
		attrib.mOptions = sellFormType.sell_form_options;
		return attrib;
	}
	
	/**
	 * Sends the message text about the auction with the given option; the server's result string
	 * goes into result[0].
	 */
	public StateCode sendMessage(MessageData messageData, String[] result) throws BidSystemException {
		result[0] = mAPI.doSendEmailToUser(messageData.getAuctionId(), messageData.getOption(), messageData.getText()).mail_to_user_result;
		return StateCode.OK;
	}
	
	/**
	 * Chooses one of nine list calls by request.mListType, 0 through 8, converts each returned
	 * struct with its matching mapper, and writes that list's total counter to
	 * request.mViewMaxCount. Any other mListType leaves v and the request unchanged and still
	 * returns OK.
	 */
	public StateCode getUserListAuctions(UserListRequest request, Vector<Auction> v) throws BidSystemException {
		
		if (request.mListType == 0) {
			doGetMyWatchItemsResponse result = mAPI.doGetMyWatchItems(request);
			ArrayOfWatchItemStruct array = result.watch_items_list;
			for (int j = 0; j < array.size(); j++) {
				Auction auction = new Auction();
				WatchItemStruct itemStruct = array.elementAt(j);
				WatchItemStructToAuction(itemStruct, auction);
				v.addElement(auction);
			}
			request.mViewMaxCount = result.watch_items_counter;
		} else if (request.mListType == 1) {
			doGetMyWatchedItemsResponse result = mAPI.doGetMyWatchedItems(request);
			ArrayOfWatchedItemStruct array = result.watched_items_list;
			for (int j = 0; j < array.size(); j++) {
				Auction auction = new Auction();
				WatchedItemStruct itemStruct = array.elementAt(j);
				WatchedItemStructToAuction(itemStruct, auction);
				v.addElement(auction);
			}
			request.mViewMaxCount = result.watched_items_counter;
		} else if (request.mListType == 2) {
			doGetMySellItemsResponse result = mAPI.doGetMySellItems(request);
			ArrayOfSellItemStruct array = result.sell_items_list;
			for (int j = 0; j < array.size(); j++) {
				Auction auction = new Auction();
				SellItemStruct itemStruct = array.elementAt(j);
				SellItemStructToAuction(itemStruct, auction);
				v.addElement(auction);
			}
			request.mViewMaxCount = result.sell_items_counter;
		} else if (request.mListType == 3) {
			doGetMySoldItemsResponse result = mAPI.doGetMySoldItems(request);
			ArrayOfSoldItemStruct array = result.sold_items_list;
			for (int j = 0; j < array.size(); j++) {
				Auction auction = new Auction();
				SoldItemStruct itemStruct = array.elementAt(j);
				SoldItemStructToAuction(itemStruct, auction);
				v.addElement(auction);
			}
			request.mViewMaxCount = result.sold_items_counter;
		} else if (request.mListType == 4) {
			doGetMyNotSoldItemsResponse result = mAPI.doGetMyNotSoldItems(request);
			ArrayOfNotSoldItemStruct array = result.not_sold_items_list;
			for (int j = 0; j < array.size(); j++) {
				Auction auction = new Auction();
				NotSoldItemStruct itemStruct = array.elementAt(j);
				NotSoldItemStructToAuction(itemStruct, auction);
				v.addElement(auction);
			}
			request.mViewMaxCount = result.not_sold_items_counter;
		} else if (request.mListType == 5) {
			doGetMyBidItemsResponse result = mAPI.doGetMyBidItems(request);
			ArrayOfBidItemStruct array = result.bid_items_list;
			for (int j = 0; j < array.size(); j++) {
				Auction auction = new Auction();
				BidItemStruct itemStruct = array.elementAt(j);
				BidItemStructToAuction(itemStruct, auction);
				v.addElement(auction);
			}
			request.mViewMaxCount = result.bid_items_counter;
		} else if (request.mListType == 6) {
			doGetMyWonItemsResponse result = mAPI.doGetMyWonItems(request);
			ArrayOfWonItemStruct array = result.won_items_list;
			for (int j = 0; j < array.size(); j++) {
				Auction auction = new Auction();
				WonItemStruct itemStruct = array.elementAt(j);
				WonItemStructToAuction(itemStruct, auction);
				v.addElement(auction);
			}
			request.mViewMaxCount = result.won_items_counter;
		} else if (request.mListType == 7) {
			doGetMyNotWonItemsResponse result = mAPI.doGetMyNotWonItems(request);
			ArrayOfNotWonItemStruct array = result.not_won_items_list;
			for (int j = 0; j < array.size(); j++) {
				Auction auction = new Auction();
				NotWonItemStruct itemStruct = array.elementAt(j);
				NotWonItemStructToAuction(itemStruct, auction);
				v.addElement(auction);
			}
			request.mViewMaxCount = result.not_won_items_counter;
		} else if (request.mListType == 8) {
			doGetMyFutureItemsResponse result = mAPI.doGetMyFutureItems(request);
			ArrayOfFutureItemStruct array = result.future_items_list;
			for (int j = 0; j < array.size(); j++) {
				Auction auction = new Auction();
				FutureItemStruct itemStruct = array.elementAt(j);
				FutureItemStructToAuction(itemStruct, auction);
				v.addElement(auction);
			}
			request.mViewMaxCount = result.future_items_counter;
		}
		return StateCode.OK;
	}
	
	/**
	 * Orders categories by mItemsCount descending: counts 10 and 3 return -1, so 10 sorts first,
	 * and equal counts return 0. mItemsCount must be non-null.
	 */
	public class CatComparator implements Comparator<CategoryInfo> {
         
		public int compare(CategoryInfo arg0, CategoryInfo arg1) {
			return arg0.mItemsCount.compareTo(arg1.mItemsCount) == 0 ? 0 : arg0.mItemsCount < arg1.mItemsCount ? 1 : -1;
		}
	}
	
	/**
	 * Orders by mName ascending with String.compareTo and places categories with a null name
	 * before any named one.
	 */
	public class CatNameComparator implements Comparator<CategoryInfo> {

		public int compare(CategoryInfo arg0, CategoryInfo arg1) {
			return arg0.mName == null && arg1.mName == null ? 0 : arg0.mName == null ? -1 : arg1.mName == null ? 1 : arg0.mName.compareTo(arg1.mName);
		}
	}
	
	/**
	 * Maps a watch-list entry. The "64x48" segment of the thumbnail URL is replaced with "128x96",
	 * the country comes from the session, and the seller block must be non-null. Prices start at
	 * 0; price_type 1 sets the buy-now price and state 2, and type 2 sets the current price. State
	 * stays as it was when no type 1 entry is present.
	 */
	public void WatchItemStructToAuction(WatchItemStruct itemStruct, Auction auction) {
		auction.setId(itemStruct.item_id);
		auction.setName(itemStruct.item_title);
		auction.setDescription(null);
		auction.setEndTime(itemStruct.item_end_time * 1000L);
		auction.setGetBidCount(itemStruct.item_bidders_counter);
		if (itemStruct.item_thumbnail_url != null) {
			auction.setThumbUrl(itemStruct.item_thumbnail_url.replace("64x48", "128x96"));
		}
		auction.setCountry(mSessionManager.getCountryCode());
		auction.setSellerLogin(itemStruct.item_seller.user_login);
		auction.setSellerRating(itemStruct.item_seller.user_rating);
		
		auction.setCurrentPrice(0F);
		auction.setBuyNowPrice(0F);
		for (ItemPriceStruct item : itemStruct.item_price) {
			if (item.price_type == 1) {
				auction.setState(2L);
				auction.setBuyNowPrice(item.price_max);
			} else if (item.price_type == 2) {
				auction.setCurrentPrice(item.price_max);
			}
		}
	}
	
	/**
	 * Same as WatchItemStructToAuction, except that the current price comes from price_type 6
	 * instead of 2.
	 */
	public void WatchedItemStructToAuction(WatchedItemStruct itemStruct, Auction auction) {
		auction.setId(itemStruct.item_id);
		auction.setName(itemStruct.item_title);
		auction.setDescription(null);
		auction.setEndTime(itemStruct.item_end_time * 1000L);
		auction.setGetBidCount(itemStruct.item_bidders_counter);
		if (itemStruct.item_thumbnail_url != null) {
			auction.setThumbUrl(itemStruct.item_thumbnail_url.replace("64x48", "128x96"));
		}
		auction.setCountry(mSessionManager.getCountryCode());
		auction.setSellerLogin(itemStruct.item_seller.user_login);
		auction.setSellerRating(itemStruct.item_seller.user_rating);
		
		auction.setCurrentPrice(0F);
		auction.setBuyNowPrice(0F);
		for (ItemPriceStruct item : itemStruct.item_price) {
			if (item.price_type == 1) {
				auction.setState(2L);
				auction.setBuyNowPrice(item.price_max);
			} else if (item.price_type == 6) {
				auction.setCurrentPrice(item.price_max);
			}
		}
	}
	
	/**
	 * Maps a seller's active item and adds start time, quantities, views and watchers. Besides
	 * types 1 and 2, it reads price_type 3 as the starting price and 4 as the reserve price.
	 * item_views_counter must be non-null.
	 */
	public void SellItemStructToAuction(SellItemStruct itemStruct, Auction auction) {
		auction.setId(itemStruct.item_id);
		auction.setName(itemStruct.item_title);
		auction.setDescription(null);
		auction.setStartTime(itemStruct.item_start_time * 1000L);
		auction.setEndTime(itemStruct.item_end_time * 1000L);
		auction.setGetBidCount(itemStruct.item_bidders_counter);
		if (itemStruct.item_thumbnail_url != null) {
			auction.setThumbUrl(itemStruct.item_thumbnail_url.replace("64x48", "128x96"));
		}
		auction.setCountry(mSessionManager.getCountryCode());
		auction.setStartQuantity(itemStruct.item_start_quantity);
		auction.setSoldQuantity(itemStruct.item_sold_quantity);
		auction.setHitCount(itemStruct.item_views_counter.longValue());
		auction.setCurrentPrice(0F);
		auction.setBuyNowPrice(0F);
		auction.setWatchersCount(itemStruct.item_watchers_counter);
		for (ItemPriceStruct item : itemStruct.item_price) {
			if (item.price_type == 1) {
				auction.setState(2L);
				auction.setBuyNowPrice(item.price_max);
			} else if (item.price_type == 2) {
				auction.setCurrentPrice(item.price_max);
			} else if (item.price_type == 3) {
				auction.setStartPrice(item.price_max);
			} else if (item.price_type == 4) {
				auction.setReservedPrice(item.price_max);
			}
		}
	}
	
	/**
	 * Uses the same mapping as SellItemStructToAuction, including the sold quantity from the
	 * struct.
	 */
	public void SoldItemStructToAuction(SoldItemStruct itemStruct, Auction auction) {
		auction.setId(itemStruct.item_id);
		auction.setName(itemStruct.item_title);
		auction.setDescription(null);
		auction.setStartTime(itemStruct.item_start_time * 1000L);
		auction.setEndTime(itemStruct.item_end_time * 1000L);
		auction.setGetBidCount(itemStruct.item_bidders_counter);
		if (itemStruct.item_thumbnail_url != null) {
			auction.setThumbUrl(itemStruct.item_thumbnail_url.replace("64x48", "128x96"));
		}
		auction.setCountry(mSessionManager.getCountryCode());
		auction.setStartQuantity(itemStruct.item_start_quantity);
		auction.setSoldQuantity(itemStruct.item_sold_quantity);
		auction.setHitCount(itemStruct.item_views_counter.longValue());
		auction.setCurrentPrice(0F);
		auction.setBuyNowPrice(0F);
		auction.setWatchersCount(itemStruct.item_watchers_counter);
		for (ItemPriceStruct item : itemStruct.item_price) {
			if (item.price_type == 1) {
				auction.setState(2L);
				auction.setBuyNowPrice(item.price_max);
			} else if (item.price_type == 2) {
				auction.setCurrentPrice(item.price_max);
			} else if (item.price_type == 3) {
				auction.setStartPrice(item.price_max);
			} else if (item.price_type == 4) {
				auction.setReservedPrice(item.price_max);
			}
		}
	}
	
	/**
	 * Same as SellItemStructToAuction, except that the sold quantity is always set to 0.
	 */
	public void NotSoldItemStructToAuction(NotSoldItemStruct itemStruct, Auction auction) {
		auction.setId(itemStruct.item_id);
		auction.setName(itemStruct.item_title);
		auction.setDescription(null);
		auction.setStartTime(itemStruct.item_start_time * 1000L);
		auction.setEndTime(itemStruct.item_end_time * 1000L);
		auction.setGetBidCount(itemStruct.item_bidders_counter);
		if (itemStruct.item_thumbnail_url != null) {
			auction.setThumbUrl(itemStruct.item_thumbnail_url.replace("64x48", "128x96"));
		}
		auction.setCountry(mSessionManager.getCountryCode());
		auction.setStartQuantity(itemStruct.item_start_quantity);
		auction.setSoldQuantity(0);
		auction.setHitCount(itemStruct.item_views_counter.longValue());
		auction.setCurrentPrice(0F);
		auction.setBuyNowPrice(0F);
		auction.setWatchersCount(itemStruct.item_watchers_counter);
		for (ItemPriceStruct item : itemStruct.item_price) {
			if (item.price_type == 1) {
				auction.setState(2L);
				auction.setBuyNowPrice(item.price_max);
			} else if (item.price_type == 2) {
				auction.setCurrentPrice(item.price_max);
			} else if (item.price_type == 3) {
				auction.setStartPrice(item.price_max);
			} else if (item.price_type == 4) {
				auction.setReservedPrice(item.price_max);
			}
		}
	}
	
	/**
	 * Same as WatchedItemStructToAuction: the buy-now price comes from price_type 1 and the
	 * current price from type 6.
	 */
	public void WonItemStructToAuction(WonItemStruct itemStruct, Auction auction) {
		auction.setId(itemStruct.item_id);
		auction.setName(itemStruct.item_title);
		auction.setDescription(null);
		auction.setEndTime(itemStruct.item_end_time * 1000L);
		auction.setGetBidCount(itemStruct.item_bidders_counter);
		if (itemStruct.item_thumbnail_url != null) {
			auction.setThumbUrl(itemStruct.item_thumbnail_url.replace("64x48", "128x96"));
		}
		auction.setCountry(mSessionManager.getCountryCode());
		auction.setSellerLogin(itemStruct.item_seller.user_login);
		auction.setSellerRating(itemStruct.item_seller.user_rating);
		
		auction.setCurrentPrice(0F);
		auction.setBuyNowPrice(0F);
		for (ItemPriceStruct item : itemStruct.item_price) {
			if (item.price_type == 1) {
				auction.setState(2L);
				auction.setBuyNowPrice(item.price_max);
			} else if (item.price_type == 6) {
				auction.setCurrentPrice(item.price_max);
			}
		}
	}
	
	/**
	 * Same as WonItemStructToAuction: the current price comes from price_type 6, and the seller
	 * block must be non-null.
	 */
	public void NotWonItemStructToAuction(NotWonItemStruct itemStruct, Auction auction) {
		auction.setId(itemStruct.item_id);
		auction.setName(itemStruct.item_title);
		auction.setDescription(null);
		auction.setEndTime(itemStruct.item_end_time * 1000L);
		auction.setGetBidCount(itemStruct.item_bidders_counter);
		if (itemStruct.item_thumbnail_url != null) {
			auction.setThumbUrl(itemStruct.item_thumbnail_url.replace("64x48", "128x96"));
		}
		auction.setCountry(mSessionManager.getCountryCode());
		auction.setSellerLogin(itemStruct.item_seller.user_login);
		auction.setSellerRating(itemStruct.item_seller.user_rating);
		
		auction.setCurrentPrice(0F);
		auction.setBuyNowPrice(0F);
		for (ItemPriceStruct item : itemStruct.item_price) {
			if (item.price_type == 1) {
				auction.setState(2L);
				auction.setBuyNowPrice(item.price_max);
			} else if (item.price_type == 6) {
				auction.setCurrentPrice(item.price_max);
			}
		}
	}
	
	/**
	 * Maps a not-yet-started item with no end time, bid count or seller. Type 1 sets the buy-now
	 * price and state 2, and type 3 sets the starting price. Type 4 matches but changes nothing,
	 * and the current price stays 0.
	 */
	public void FutureItemStructToAuction(FutureItemStruct itemStruct, Auction auction) {
		auction.setId(itemStruct.item_id);
		auction.setName(itemStruct.item_title);
		auction.setDescription(null);
		auction.setStartTime(itemStruct.item_start_time * 1000L);
		auction.setStartQuantity(itemStruct.item_start_quantity);
		if (itemStruct.item_thumbnail_url != null) {
			auction.setThumbUrl(itemStruct.item_thumbnail_url.replace("64x48", "128x96"));
		}
		auction.setCountry(mSessionManager.getCountryCode());
		
		auction.setCurrentPrice(0F);
		auction.setBuyNowPrice(0F);
		for (ItemPriceStruct item : itemStruct.item_price) {
			if (item.price_type == 1) {
				auction.setState(2L);
				auction.setBuyNowPrice(item.price_max);
			} else if (item.price_type == 3) {
				auction.setStartPrice(item.price_max);
			} else if (item.price_type == 4) {
			}
		}
	}
	
	/**
	 * Same as WatchItemStructToAuction: the current price comes from price_type 2, and the seller
	 * block must be non-null.
	 */
	public void BidItemStructToAuction(BidItemStruct itemStruct, Auction auction) {
		auction.setId(itemStruct.item_id);
		auction.setName(itemStruct.item_title);
		auction.setDescription(null);
		auction.setEndTime(itemStruct.item_end_time * 1000L);
		auction.setGetBidCount(itemStruct.item_bidders_counter);
		if (itemStruct.item_thumbnail_url != null) {
			auction.setThumbUrl(itemStruct.item_thumbnail_url.replace("64x48", "128x96"));
		}
		auction.setCountry(mSessionManager.getCountryCode());
		auction.setSellerLogin(itemStruct.item_seller.user_login);
		auction.setSellerRating(itemStruct.item_seller.user_rating);
		
		auction.setCurrentPrice(0F);
		auction.setBuyNowPrice(0F);
		for (ItemPriceStruct item : itemStruct.item_price) {
			if (item.price_type == 1) {
				auction.setState(2L);
				auction.setBuyNowPrice(item.price_max);
			} else if (item.price_type == 2) {
				auction.setCurrentPrice(item.price_max);
			}
		}
	}
	
	/**
	 * Reads only the first item's post-buy block and converts each user's data into a PostBuyInfo;
	 * a null first entry gives an empty list.
	 */
	public PostBuyInfoList getPostBuyData(Long auctionId) throws BidSystemException {
		PostBuyInfoList v = new PostBuyInfoList();
		doGetPostBuyDataResponse result = mAPI.doGetPostBuyData(auctionId);
		ItemPostBuyDataStruct itemsPostBuyData = result.items_post_buy_data.get(0);
		if (itemsPostBuyData != null) {
			for (UserPostBuyDataStruct d: itemsPostBuyData.users_post_buy_data) {
				PostBuyInfo postBuyInfo = new PostBuyInfo();
				UserPostBuyDataStructToPostBuyInfo(postBuyInfo, d);				
				v.add(postBuyInfo);
			}
		}
		return v;
	}
	
	/**
	 * Splits one user's record into buyer details, ship-to address, second company address and
	 * bank accounts. user_data, user_sent_to_data and company_second_address must all be non-null.
	 */
	void UserPostBuyDataStructToPostBuyInfo(PostBuyInfo postBuyInfo, UserPostBuyDataStruct d) {
		UserInfo userInfo = new UserInfo();
		userInfo.mId = d.user_data.user_id;
		userInfo.mLogin = d.user_data.user_login;
		userInfo.mRating = d.user_data.user_rating;
		userInfo.mFirstName = d.user_data.user_first_name;
		userInfo.mLastName = d.user_data.user_last_name;
		userInfo.mCompany = d.user_data.user_company;
		userInfo.mCountryId = d.user_data.site_country_id;
		userInfo.mStateId = d.user_data.user_state_id;
		userInfo.mPostCode = d.user_data.user_postcode;
		userInfo.mCity = d.user_data.user_city;
		userInfo.mAddress = d.user_data.user_address;
		userInfo.mEmail = d.user_data.user_email;
		userInfo.mPhone = d.user_data.user_phon;
		userInfo.mPhone2 = d.user_data.user_phone2;
		
		UserSentToInfo userSentToInfo = new UserSentToInfo();
		userSentToInfo.mFirstName = d.user_sent_to_data.user_first_name;
		userSentToInfo.mLastName = d.user_sent_to_data.user_last_name;
		userSentToInfo.mCompany = d.user_sent_to_data.user_company;
		userSentToInfo.mCountryId = d.user_sent_to_data.user_country_id;
		userSentToInfo.mPostCode = d.user_sent_to_data.user_postcode;
		userSentToInfo.mCity = d.user_sent_to_data.user_city;
		userSentToInfo.mAddress = d.user_sent_to_data.user_address;
		
		CompanyAddress companyAddress = new CompanyAddress();
		companyAddress.mFirstName = d.company_second_address.company_worker_first_name;
		companyAddress.mLastName = d.company_second_address.company_worker_last_name;
		companyAddress.mCountryId = d.company_second_address.company_country_id;
		companyAddress.mPostCode = d.company_second_address.company_postcode;
		companyAddress.mCity = d.company_second_address.company_city;
		companyAddress.mAddress = d.company_second_address.company_address;
		
		BankAccounts bankAccounts = new BankAccounts();
		// Bank accounts are added into a new BankAccounts with addAll, so the result does not hold
		// the response's own list object.
		bankAccounts.addAll(d.user_bank_accounts);
		
		postBuyInfo.setUserInfo(userInfo);
		postBuyInfo.setUserSentToInfo(userSentToInfo);
		postBuyInfo.setCompanyAddress(companyAddress);
		postBuyInfo.setBankAccounts(bankAccounts);
	}
	
	/**
	 * Delegates login with the country, API key and version key to mAPI and returns its string
	 * result unchanged.
	 */
	public String login(String UserLogin, String UserPassword, Integer CountryCode, String WebApiKey, Long VersionKey) throws BidSystemException {
		return mAPI.login(UserLogin, UserPassword, CountryCode, WebApiKey, VersionKey);
	}

	/**
	 * Delegates to mAPI and returns the version key for this country and API key unchanged.
	 */
	public Long getVersionKey(Integer CountryCode, String WebApiKey) throws BidSystemException {
		return mAPI.getVersionKey(CountryCode, WebApiKey);
	}
	
	/**
	 * Relists one auction and reports through sellAgainResult[0], which must already exist. A
	 * success gives code 1 with the first success's item info; otherwise a failure gives code 0
	 * with the first failure's fault string; otherwise code 0 comes with a fixed "Unknown error!"
	 * text. All three cases return OK.
	 */
	public StateCode sellAgain(Long auctionId, Long startTime, Integer duration, Integer options, Integer localId, SellAgainResult[] sellAgainResult) throws BidSystemException {
		doSellSomeAgainResponse response = mAPI.doSellSomeAgain(auctionId, startTime, duration, options, localId);
		if (response.mArrayOfStructSellAgain.size() > 0) {
			sellAgainResult[0].setResultCode(1);
			sellAgainResult[0].setSellItemInfo(response.mArrayOfStructSellAgain.get(0).sell_item_info);
		} else if (response.mArrayOfStructSellFailed.size() > 0){
			sellAgainResult[0].setResultCode(0);
			sellAgainResult[0].setFaultString(response.mArrayOfStructSellFailed.get(0).sell_fault_string);
		} else {
			sellAgainResult[0].setResultCode(0);
			sellAgainResult[0].setFaultString("Unknown error!");
		}
		return StateCode.OK;
	}
	
	/**
	 * Ends an auction, passing the cancel-all-bids flag and reason, and stores mAPI's integer
	 * reply as the result code of result[0].
	 */
	public StateCode sellCancel(Long auctionId, Integer cancelAllBids, String canceReason, FinishItemResult[] result) throws BidSystemException {
		Integer response = mAPI.doFinishItem(auctionId, cancelAllBids, canceReason);
		result[0].setResultCode(response);
		return StateCode.OK;
	}
	
	/**
	 * Fetches only the available view filters, using items-list mode 6 with no items, then splits
	 * them into categoryList and countryList. bSearchMode sends the search string "a", and
	 * bUserMode sends user id 1 instead of 0. Both flags are unboxed by the == true tests, so they
	 * must be non-null.
	 */
	public StateCode getCategoryViewFilters(Integer categoryId, ViewFiltersList categoryList, ViewFiltersList countryList, Boolean bSearchMode, Boolean bUserMode) throws BidSystemException {
		doGetItemsListResponse categoryViewFiltersResponse;
		String searchModeString = null;
		Long userModeLong = 0L;
		if (bSearchMode == true) {
			searchModeString = "a";
		}
		if (bUserMode == true) {
			userModeLong = 1L;
		}
		categoryViewFiltersResponse = mAPI.doGetItemsList(categoryId, userModeLong, mSessionManager.getCountryCode(), searchModeString, null, null, null, 6, 0, 0);
		doGetListItemsResponseToFiltersList(categoryViewFiltersResponse, categoryList, countryList, 0);
		return StateCode.OK;
	}
	
	/**
	 * The product of the code, with its thumbnail taken from the first image.
	 */
	public StateCode findProduct(String code, ProductsList products) throws BidSystemException {
		doFindProductByCodeResponse response = mAPI.findProduct(code);
		// A missing response or missing product info is reported through the return code rather
		// than an exception, and products is left unchanged.
		if (response == null || response.product_info == null) {
			return StateCode.ERR_BS_PRODUCT_NOT_FOUND;
		}
		ProductStruct info = response.product_info;
		Product product = new Product();
		product.mId = info.product_id;
		product.mName = info.product_name;
		product.mDescription = info.product_description;
		// Image and parameter lists are optional; a null list leaves the product's list empty, as
		// does a parameter with null values.
		if (info.product_images_list != null) {
			product.mImagesList.addAll(info.product_images_list);
		}
		if (info.product_parameters_list != null) {
			for (ProductParametersStruct p: info.product_parameters_list) {
				ProductParameter parameter = new ProductParameter();
				parameter.mName = p.product_parameter_name;
				if (p.product_parameter_values != null) {
					parameter.mValues.addAll(p.product_parameter_values);
				}
				product.mParameters.add(parameter);
			}
		}
		// Only the first image is downloaded, synchronously through loadThumb; a failed download
		// stores a null bitmap.
		if (!product.mImagesList.isEmpty()) {
			product.mImage.setBitmap(loadThumb(product.mImagesList.elementAt(0)));
		}
		// The product is appended only after its bitmap step, so callers never see a product whose
		// image load is still pending.
		products.add(product);
		return StateCode.OK;
	}

}

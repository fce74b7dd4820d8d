/*
 * Declares the operations of an auction service client. They cover bidding, watching, messaging,
 * category and search browsing, seller, postage and feedback lookups, listing counts, selling
 * again or cancelling, and login/logout. Most methods return a StateCode and deliver their data by
 * adding to objects or one-element arrays that the caller creates beforehand and reads afterwards.
 * Every method that returns data directly (login, getAuction, both getAuctions, getPostBuyData,
 * getVersionKey and the others) declares BidSystemException.
 */
package mdis.bidsystem2.declaration;

import java.util.Vector;

import mdis.bidsystem2.bid.BidInfo;
import mdis.bidsystem2.bid.BiddersList;
import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryAreaInfo;
import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.category.MainCategoryAreaInfo;
import mdis.bidsystem2.category.SearchCategoryInfo;
import mdis.bidsystem2.favorit.FavoritCategoriesInfoList;
import mdis.bidsystem2.favorit.FavoritSellersList;
import mdis.bidsystem2.feedback.FeedbacksList;
import mdis.bidsystem2.feedback.FeedbacksListRequest;
import mdis.bidsystem2.fid.AttributesList;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.message.MessageData;
import mdis.bidsystem2.postage.PostageInfo;
import mdis.bidsystem2.postbuy.PostBuyInfoList;
import mdis.bidsystem2.search.SearchRequest;
import mdis.bidsystem2.sell.again.SellAgainResult;
import mdis.bidsystem2.sell.cancel.FinishItemResult;
import mdis.bidsystem2.seller.SellerInfo;
import mdis.bidsystem2.seller.SellerListRequest;
import mdis.bidsystem2.user.UserListRequest;
import mdis.bidsystem2.viewfilter.ViewFiltersList;
import mdis.kangur.product.ProductsList;

public interface BidSystem {

	/**
	 * attribs is a caller-owned AttributesList passed in beside the Integer result, in the same
	 * caller-allocated pattern the StateCode methods use.
	 */
	public Integer doGetSellFormAttribs(Integer categoryId, AttributesList attribs) throws BidSystemException;

	public Integer doGetSellFormFields(Integer categoryId, AttributesList fields) throws BidSystemException;

	/**
	 * faultString is an array, so the caller allocates it and an implementation can store a result in
	 * its elements next to the returned StateCode.
	 */
	public StateCode bidAuction(Long auctionId, BidInfo bidInfo, String variantId, String[] faultString)
			throws BidSystemException;

	/**
	 * response uses the same caller-allocated array pattern as faultString.
	 */
	public StateCode watchAuction(Long auctionId, String[] response) throws BidSystemException;

	/**
	 * Unlike bidAuction and watchAuction, this declares no checked exception, so problems can only
	 * surface through the StateCode, the response array or unchecked exceptions.
	 */
	public StateCode sendMessage(MessageData messageData, String[] response);

	public StateCode getMainCategory(MainCategoryAreaInfo categoryInfo);

	public StateCode getCategoryViewFilters(Integer categoryId, ViewFiltersList filters,
			ViewFiltersList categoryViewFiltersSelected, Boolean searchMode, Boolean userMode)
			throws BidSystemException;

	public StateCode getCategory(CategoryRequest categoryRequest, CategoryAreaInfo areaInfo,
			ViewFiltersList categoryViewFilters);

	public StateCode getCategoryAuctions(CategoryRequest categoryRequest, CategoriesList categories,
			Vector<Auction> auctions, ViewFiltersList categoryViewFilters);

	public StateCode getCategoryPath(Integer categoryId, CategoriesList categories);

	public StateCode getSellerInfo(Long sellerId, SellerInfo sellerInfo);

	public StateCode getSellerLogin(Long sellerId, String[] login);

	public StateCode getPostageInfo(Long auctionId, Integer countryId, PostageInfo postageInfo);

	/**
	 * Takes the webApiKey and a Long versionKey, the same types getVersionKey takes and returns,
	 * so a caller can obtain the key first and pass it here with the same country and API key.
	 */
	public String login(String username, String password, Integer countryId, String webApiKey, Long versionKey)
			throws BidSystemException;

	public StateCode logout();

	public StateCode getUserListAuctions(UserListRequest userListRequest, Vector<Auction> auctions);

	public StateCode search(SearchRequest searchRequest, Vector<Auction> auctions,
			SearchCategoryInfo searchCategoryInfo);

	/**
	 * counts is an Integer array the caller allocates; this signature does not fix the length it
	 * needs.
	 */
	public StateCode getListAuctionsCount(ListType listType, Integer[] counts);

	public Auction getAuction(Long id, Boolean loadSmallImage) throws BidSystemException;

	/**
	 * Besides the returned Vector, itemsNotFound and itemsAdminKilled are caller-owned vectors, so
	 * one call can yield three collections keyed by the ids in auctionsID.
	 */
	public Vector<Auction> getAuctions(Vector<Long> auctionsID, Vector<Long> itemsNotFound, Vector<Long> itemsAdminKilled,
			Boolean loadSmallImage) throws BidSystemException;

	/**
	 * limit and offset page through the list chosen by listType, while getAuctionsID returns the
	 * ids of the same kind of list without paging.
	 */
	public Vector<Auction> getAuctions(ListType listType, Integer limit, Integer offset, Boolean loadSmallImage)
			throws BidSystemException;

	public Vector<Long> getAuctionsID(ListType listType) throws BidSystemException;

	/**
	 * cancelAllBids is an Integer rather than a Boolean; response follows the caller-allocated
	 * array pattern.
	 */
	public StateCode sellCancel(Long auctionId, Integer cancelAllBids, String cancelDesctiption, FinishItemResult[] response);

	public Vector<Auction> getSellerAuctions(SellerListRequest sellerListRequest) throws BidSystemException;

	public PostBuyInfoList getPostBuyData(Long auctionId) throws BidSystemException;

	public FeedbacksList getGetUserFeedbacks(FeedbacksListRequest feedbacksRequest) throws BidSystemException;

	public StateCode getFavoritCategories(FavoritCategoriesInfoList categories);

	public StateCode getFavoritSellers(FavoritSellersList sellers);

	/**
	 * response is a one-element-style array the caller allocates, as with faultString in
	 * bidAuction.
	 */
	public StateCode getBiddersList(Long auctionId, BiddersList[] response) throws BidSystemException;

	/**
	 * systemTime follows the same caller-allocated array pattern, keyed by countryId.
	 */
	public StateCode getSystemTime(Integer countryId, Long[] systemTime) throws BidSystemException;

	public StateCode getCategorisInfo(Integer offset, CategoriesList categories);

	public Long getVersionKey(Integer countryCode, String webApiKey) throws BidSystemException;

	/**
	 * startTime, duration, options and localId are passed straight through; the result arrives in
	 * the caller's response array.
	 */
	public StateCode sellAgain(Long auctionId, Long startTime, Integer duration, Integer options, Integer localId,
			SellAgainResult[] response);

	public StateCode removeAuction(Long auctionId, String reason) throws BidSystemException;

	/**
	 * Same signature as ISessionManager.checkLogin.
	 */
	public StateCode checkLogin(String login, String password, Integer countryCode);

	/**
	 * Adds the product of the code to products.
	 */
	public StateCode findProduct(String code, ProductsList products);
}

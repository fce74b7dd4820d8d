/*
 * Stand-in for the marketplace's web API, not part of the app: the operations the app calls. Each
 * one reads its request, works on the Market and writes the children of its response element.
 */
package webapi;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import webapi.Market.Bid;
import webapi.Market.Category;
import webapi.Market.Feedback;
import webapi.Market.Filter;
import webapi.Market.Item;
import webapi.Market.Postage;
import webapi.Market.Product;
import webapi.Market.Session;
import webapi.Market.Shipment;
import webapi.Market.User;
import webapi.Market.Variant;
import webapi.Xml.Out;
import webapi.Xml.Req;

final class Operations {

	/** A login handle stays valid this long (seconds). */
	static final long SESSION_TIME = 3 * 3600;
	/** Inner names of the two structs whose client classes name them (BidListStruct2, ItemPostBuyDataStruct). */
	static final String BIDS_ARRAY = "bidsArray";
	static final String POST_BUY_ITEM = "itemId";
	static final String POST_BUY_USERS = "usersPostBuyData";

	private final Market m;
	private final SecureRandom random = new SecureRandom();
	/** http://host:port of the request being answered, for photo addresses */
	String base = "";

	Operations(Market market) {
		m = market;
	}

	/** Answers one request; returns the local name of the response element. */
	String call(Req r, Out o) {
		String name = r.name();
		if (name.equals("DoQuerySysStatusRequest"))
			querySysStatus(r, o);
		else if (name.equals("DoLoginEncRequest"))
			loginEnc(r, o);
		else if (name.equals("DoGetSystemTimeRequest"))
			systemTime(r, o);
		else if (name.equals("DoMyAccount2Request"))
			myAccount(r, o);
		else if (name.equals("DoMyAccountItemsCountRequest"))
			myAccountCount(r, o);
		else if (name.equals("DoGetItemsInfoRequest"))
			itemsInfo(r, o);
		else if (name.equals("DoShowItemInfoExtRequest"))
			showItem(r, o);
		else if (name.equals("DoGetShipmentDataRequest"))
			shipmentData(r, o);
		else if (name.equals("DoAddToWatchListRequest"))
			addToWatchList(r, o);
		else if (name.equals("DoRemoveFromWatchListRequest"))
			removeFromWatchList(r, o);
		else if (name.equals("DoSearchRequest"))
			search(r, o);
		else if (name.equals("DoGetItemsListRequest"))
			itemsList(r, o);
		else if (name.equals("DoGetCatsDataLimitRequest"))
			catsData(r, o);
		else if (name.equals("DoGetCategoryPathRequest"))
			categoryPath(r, o);
		else if (name.equals("DoBidItemRequest"))
			bid(r, o);
		else if (name.equals("DoGetBidItem2Request"))
			bidders(r, o);
		else if (name.equals("DoGetUserItemsRequest"))
			userItems(r, o);
		else if (name.equals("DoShowUserRequest"))
			showUser(r, o);
		else if (name.equals("DoGetUserLoginRequest"))
			userLogin(r, o);
		else if (name.equals("DoGetFeedbackRequest"))
			feedback(r, o);
		else if (name.equals("DoGetFavouriteCategoriesRequest"))
			favouriteCategories(r, o);
		else if (name.equals("DoGetFavouriteSellersRequest"))
			favouriteSellers(r, o);
		else if (name.equals("DoGetSellFormFieldsForCategoryRequest"))
			sellFormFields(r, o);
		else if (name.equals("DoGetSellFormAttribsRequest"))
			sellFormAttribs(r, o);
		else if (name.equals("DoSendEmailToUserRequest"))
			sendEmail(r, o);
		else if (name.equals("DoSellSomeAgainRequest"))
			sellAgain(r, o);
		else if (name.equals("DoFinishItemRequest"))
			finishItem(r, o);
		else if (name.equals("DoGetPostBuyDataRequest"))
			postBuyData(r, o);
		else if (name.equals("DoFindProductByCodeRequest"))
			findProduct(r, o);
		else if (name.startsWith("DoGetMy") && name.endsWith("ItemsRequest") && LISTS.containsKey(name.substring(7, name.length() - 12)))
			myItems(name.substring(7, name.length() - 12), r, o);
		else
			throw new Fault("ERR_UNKNOWN_FEATURE", "Unknown operation " + name);
		return "do" + name.substring(2, name.length() - "Request".length()) + "Response";
	}

	// ---------------------------------------------------------------- checks

	private static long now() {
		return Market.now();
	}

	/** Requests without a handle carry the web-API key and a country. */
	private void key(Req r, String countryName) {
		String key = r.str("webapiKey");
		if (key == null || key.length() == 0)
			throw new Fault("ERR_WEBAPI_KEY", "A web API key is required");
		country(r, countryName);
	}

	private int country(Req r, String name) {
		int id = (int) r.num(name, 0);
		if (!m.countries.containsKey(id))
			throw new Fault("ERR_INPUT_COUNTRY_ERROR", "Unknown country " + id);
		return id;
	}

	private User session(Req r, String name) {
		String handle = r.str(name);
		Session s = handle == null ? null : m.sessions.get(handle);
		if (s != null && now() - s.issued > SESSION_TIME) {
			m.sessions.remove(handle);
			s = null;
		}
		if (s == null)
			throw new Fault("ERR_NO_SESSION", "Please log in (no valid session handle)");
		return s.user;
	}

	private Item item(long id) {
		Item it = m.items.get(id);
		if (it == null)
			throw new Fault("ERR_INVALID_ITEM_ID", "There is no item " + id);
		return it;
	}

	private User user(long id) {
		User u = m.users.get((int) id);
		if (u == null || u.id != id)
			throw new Fault("ERR_USER_NOT_FOUND", "There is no user " + id);
		return u;
	}

	private Category category(long id) {
		Category c = m.cats.get((int) id);
		if (c == null)
			throw new Fault("ERR_INVALID_CATEGORY", "There is no category " + id);
		return c;
	}

	// ---------------------------------------------------------------- login and system

	private void querySysStatus(Req r, Out o) {
		key(r, "countryId");
		o.v("info", "sysvar " + r.num("sysvar", 1) + ": " + m.verStr).v("verKey", m.verKey);
	}

	private void loginEnc(Req r, Out o) {
		key(r, "countryCode");
		User u = m.userByLogin(String.valueOf(r.str("userLogin")));
		if (u == null || !u.hash.equals(r.str("userHashPassword")))
			throw new Fault("ERR_USER_PASSWD", "Wrong login or password");
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder handle = new StringBuilder();
		for (byte x : b)
			handle.append(String.format("%02x", x & 0xff));
		m.sessions.put(handle.toString(), new Session(u, now()));
		u.lastLogin = now();
		o.v("sessionHandlePart", handle).v("userId", u.id).v("serverTime", now());
	}

	private void systemTime(Req r, Out o) {
		key(r, "countryId");
		o.v("serverTime", now());
	}

	// ---------------------------------------------------------------- the user's lists

	/** DoGetMy<X>Items name part -> list name of DoMyAccount2 */
	static final Map<String, String> LISTS = new LinkedHashMap<String, String>();
	static {
		String[] a = { "Watch", "watch", "Watched", "watch_cl", "Sell", "sell", "Sold", "sold", "NotSold", "not_sold",
				"Bid", "bid", "Won", "won", "NotWon", "not_won", "Future", "future" };
		for (int i = 0; i < a.length; i += 2)
			LISTS.put(a[i], a[i + 1]);
	}

	/** The items of one of the user's lists, by end time. An unknown list name gives none. */
	List<Item> list(User u, String name) {
		long now = now();
		List<Item> list = new ArrayList<Item>();
		for (Item it : m.items.values()) {
			boolean own = it.seller == u.id;
			boolean watched = u.watch.contains(it.id);
			boolean bid = false;
			for (Bid b : it.bids)
				bid |= b.user == u.id && !b.buyNow && b.cancelled == 0;
			boolean won = it.buyers(now).contains(u.id);
			boolean in;
			if (name.equals("watch"))
				in = watched && !it.ended(now);
			else if (name.equals("watch_cl"))
				in = watched && it.ended(now);
			else if (name.equals("sell"))
				in = own && it.active(now);
			else if (name.equals("sold"))
				in = own && it.ended(now) && it.sold(now) > 0;
			else if (name.equals("not_sold"))
				in = own && it.ended(now) && it.sold(now) == 0;
			else if (name.equals("future"))
				in = own && it.future(now);
			else if (name.equals("bid"))
				in = bid && it.active(now);
			else if (name.equals("won"))
				in = won;
			else if (name.equals("not_won"))
				in = bid && it.ended(now) && !won;
			else
				in = false;
			if (in)
				list.add(it);
		}
		sort(list, 1, false, u);
		return list;
	}

	/**
	 * Sorts by the user-list sort type: 1 end time, 2 price, 3 name, 4 bid count, 5 highest offer,
	 * 6 seller login, 7 minimum price, 8 my highest offer, 9 items left, 10 sold, 11 won by me,
	 * 12 my bid count, 13 start time; 0 keeps the order.
	 */
	private void sort(List<Item> list, final int type, final boolean desc, final User me) {
		final long now = now();
		Collections.sort(list, new Comparator<Item>() {
			@SuppressWarnings("unchecked")
			public int compare(Item a, Item b) {
				int c = key(a).compareTo(key(b));
				return desc ? -c : c;
			}

			@SuppressWarnings({ "rawtypes" })
			Comparable key(Item it) {
				switch (type) {
				case 1:
					return it.endTime();
				case 2:
				case 5:
					return it.price();
				case 3:
					return it.title.toLowerCase(Locale.ROOT);
				case 4:
					return it.offers();
				case 6:
					return m.users.get(it.seller).login.toLowerCase(Locale.ROOT);
				case 7:
					return it.startPrice > 0 ? it.startPrice : it.buyNow;
				case 9:
					return it.left(now);
				case 10:
					return it.sold(now);
				case 8:
				case 11:
				case 12:
					double max = 0, won = 0, count = 0;
					for (Bid b : it.bids) {
						if (b.user == me.id && b.cancelled == 0) {
							max = Math.max(max, b.price);
							count++;
							won += b.buyNow ? b.qty : 0;
						}
					}
					Bid w = it.winner(now);
					won += w != null && w.user == me.id ? w.qty : 0;
					return type == 8 ? max : type == 11 ? won : count;
				case 13:
					return it.start;
				default:
					return 0;
				}
			}
		});
	}

	private void myAccount(Req r, Out o) {
		User u = session(r, "sessionHandle");
		List<Item> list = list(u, String.valueOf(r.str("accountType")));
		int offset = (int) r.num("offset", 0);
		int limit = (int) r.num("limit", 25);
		o.open("myaccountList");
		for (Item it : slice(list, offset, limit)) {
			List<String> row = new ArrayList<String>();
			row.add(String.valueOf(it.id));
			o.open("item").list("myAccountArray", row).close("item");
		}
		o.close("myaccountList");
	}

	private void myAccountCount(Req r, Out o) {
		User u = session(r, "sessionHandle");
		o.v("myaccountItemsCount", list(u, String.valueOf(r.str("accountType"))).size());
	}

	private static <T> List<T> slice(List<T> list, int offset, int size) {
		int from = Math.max(0, Math.min(offset, list.size()));
		int to = Math.max(from, Math.min(list.size(), offset + Math.max(size, 0)));
		return new ArrayList<T>(list.subList(from, to));
	}

	private void myItems(String x, Req r, Out o) {
		User u = session(r, "sessionId");
		List<Item> list = list(u, LISTS.get(x));
		Req so = r.sub("sortOptions");
		if (so != null)
			sort(list, (int) so.num("sortType", 0), so.num("sortOrder", 1) == 2, u);
		int size = (int) r.num("pageSize", 25);
		List<Item> page = slice(list, (int) r.num("pageNumber", 0) * size, size);
		String p = Character.toLowerCase(x.charAt(0)) + x.substring(1);
		o.v(p + "ItemsCounter", list.size());
		long now = now();
		boolean seller = x.equals("Sell") || x.equals("Sold") || x.equals("NotSold");
		boolean future = x.equals("Future");
		o.open(p + "ItemsList");
		for (Item it : page) {
			o.open("item").v("itemId", it.id).v("itemTitle", it.title).v("itemThumbnailUrl", thumb(it, "64x48"));
			o.open("itemPrice");
			price(o, 1, it.buyNow);
			if (x.equals("Watch") || x.equals("Bid") || seller)
				price(o, 2, it.price());
			else if (!future)
				price(o, 6, it.price());
			if (seller || future)
				price(o, 3, it.startPrice);
			if (seller)
				price(o, 4, it.reserve);
			o.close("itemPrice");
			o.v("itemEndTime", it.endTime()).v("itemBiddersCounter", it.bidders());
			if (!future)
				userInfo(o, "itemSeller", m.users.get(it.seller));
			if (seller || future)
				o.v("itemStartTime", it.start);
			if (future)
				o.v("itemStatus", 1);
			if (seller)
				o.v("itemWatchersCounter", watchers(it));
			if (seller || future)
				o.v("itemStartQuantity", it.qty);
			if (!x.equals("NotSold") && (seller || future))
				o.v("itemSoldQuantity", it.sold(now));
			if (seller || future)
				o.v("itemViewsCounter", it.hits);
			o.close("item");
		}
		o.close(p + "ItemsList");
	}

	private static void price(Out o, int type, double value) {
		if (value > 0)
			o.open("item").v("priceType", type).v("priceValue", value).close("item");
	}

	private int watchers(Item it) {
		int n = 0;
		for (User u : m.users.values())
			n += u.watch.contains(it.id) ? 1 : 0;
		return n;
	}

	// ---------------------------------------------------------------- items

	private void itemsInfo(Req r, Out o) {
		session(r, "sessionHandle");
		boolean desc = r.num("getDesc", 0) != 0;
		boolean images = r.num("getImageUrl", 0) != 0;
		boolean attribs = r.num("getAttribs", 0) != 0;
		List<Long> notFound = new ArrayList<Long>();
		List<Long> killed = new ArrayList<Long>();
		o.open("arrayItemListInfo");
		for (Long id : r.longs("itemsIdArray")) {
			Item it = m.items.get(id);
			if (it == null) {
				notFound.add(id);
			} else if (it.killed()) {
				killed.add(id);
			} else {
				o.open("item");
				itemInfo(o, "itemInfo", it, desc, false);
				catPath(o, "itemCats", it.cat);
				images(o, "itemImages", images ? it : null);
				attribs(o, "itemAttribs", attribs ? it : null);
				o.close("item");
			}
		}
		o.close("arrayItemListInfo").list("arrayItemsNotFound", notFound).list("arrayItemsAdminKilled", killed);
	}

	private void showItem(Req r, Out o) {
		session(r, "sessionHandle");
		Item it = item(r.num("itemId", 0));
		if (it.killed())
			throw new Fault("ERR_AUCTION_KILLED", "Item " + it.id + " was removed by the marketplace");
		boolean desc = r.num("getDesc", 0) != 0;
		if (desc)
			it.hits++;
		itemInfo(o, "itemListInfoExt", it, desc, true);
		catPath(o, "itemCatPath", it.cat);
		images(o, "itemImgList", r.num("getImageUrl", 0) != 0 ? it : null);
		attribs(o, "itemAttribList", r.num("getAttribs", 0) != 0 ? it : null);
		o.open("itemPostageOptions");
		for (int i = 0; r.num("getPostageOptions", 0) != 0 && i < it.postage.size(); i++) {
			Postage p = it.postage.get(i);
			o.open("item").v("postageAmount", p.amount).v("postageAmountAdd", p.add).v("postagePackSize", p.pack)
					.v("postageId", p.ship).v("postageFreeShipping", p.free).open("postageFulfillmentTime")
					.v("fulfillmentTimeFrom", p.from).v("fulfillmentTimeTo", p.to).close("postageFulfillmentTime")
					.close("item");
		}
		o.close("itemPostageOptions");
		// The AllegroPay, PayU and Qiwi payment options are fixed at 0 here whatever the item
		// holds, unlike the real service, which reported the item's own settings; only the
		// transfer, on-delivery, see-description and escrow options come from the item's flags.
		o.open("itemPaymentOptions").v("payOptionTransfer", flag(it, 'T')).v("payOptionOnDelivery", flag(it, 'D'))
				.v("payOptionAllegroPay", 0).v("payOptionSeeDesc", flag(it, 'S')).v("payOptionPayu", 0)
				.v("payOptionEscrow", flag(it, 'E')).v("payOptionQiwi", 0).close("itemPaymentOptions");
		o.open("itemVariants");
		for (Variant v : it.variants) {
			o.open("item").v("id", v.id).v("quantity", it.variantLeft(v)).open("attributes");
			for (String[] a : v.attrs)
				o.open("item").v("name", a[0]).v("value", a[1]).close("item");
			o.close("attributes").close("item");
		}
		o.close("itemVariants");
	}

	private static int flag(Item it, char c) {
		return it.flag(c) ? 1 : 0;
	}

	/** ItemInfo (37 names) or, with ext, ItemInfoExt (39 names). */
	private void itemInfo(Out o, String name, Item it, boolean desc, boolean ext) {
		long now = now();
		User s = m.users.get(it.seller);
		Bid leader = it.leader();
		User high = leader == null ? null : m.users.get(leader.user);
		Postage fast = it.fastest();
		o.open(name).v("itId", it.id).v("itCountry", s.country).v("itName", it.title).v("itPrice", it.price())
				.v("itBidCount", it.offers()).v("itEndingTime", it.endTime()).v("itSellerId", s.id)
				.v("itSellerLogin", s.login).v("itSellerRating", m.rating(s.id)).v("itStartingTime", it.start)
				.v("itStartingPrice", it.startPrice).v("itQuantity", it.left(now)).v("itFotoCount", it.photos.size())
				.v("itReservePrice", it.reserve).v("itLocation", s.city).v("itBuyNowPrice", it.buyNow)
				.v("itBuyNowActive", it.buyNow > 0 && !it.ended(now) ? 1 : 0)
				.v("itHighBidder", high == null ? 0 : high.id).v("itHighBidderLogin", high == null ? "" : high.login)
				.v("itDescription", desc ? it.desc : "").v("itOptions", it.options).v("itState", it.cond);
		if (ext)
			o.v("itWireTransfer", it.cheapestPostage()).v("itPostDelivery", it.cheapestPostage())
					.v("itPostInfo", it.postInfo).v("itQuantityType", 0);
		o.v("itIsEco", 0).v("itHitCount", it.hits).v("itPostcode", s.postcode).v("itVatInvoice", flag(it, 'V'))
				.v("itBankAccount1", s.banks.size() > 0 ? s.banks.get(0) : "")
				.v("itBankAccount2", s.banks.size() > 1 ? s.banks.get(1) : "").v("itStartingQuantity", it.qty)
				.v("itIsForGuests", 0).v("itHasProduct", 0).v("itOrderFulfillmentTime", fast == null ? 0 : fast.from)
				.v("itEndingInfo", !it.ended(now) ? 1 : it.finished != 0 ? 3 : 2)
				.v("itIsAllegroStandard", s.flag('S') ? 1 : 0);
		if (!ext)
			o.v("itOrderPreparationTime", 0).v("itFastestOrderFulfillmentShipmentId", fast == null ? 0 : fast.ship);
		o.v("itIsNewUsed", it.cond).close(name);
	}

	/** ItemCatList entries from the top category down to catId. */
	private void catPath(Out o, String name, int catId) {
		List<Category> path = m.path(catId);
		o.open(name);
		for (int i = 0; i < path.size(); i++)
			o.open("item").v("catLevel", i).v("catId", path.get(i).id).v("catName", path.get(i).name).close("item");
		o.close(name);
	}

	static final String[] SIZES = { "64x48", "128x96", "640x480" };

	String photoUrl(Item it, int photo, String size) {
		return base + "/img/" + it.id + "-" + photo + "-" + size + ".png";
	}

	private String thumb(Item it, String size) {
		return it.photos.isEmpty() ? "" : photoUrl(it, 0, size);
	}

	/** ItemImageList: types 1 small, 2 medium, 3 large, for each photo; none for a null item. */
	private void images(Out o, String name, Item it) {
		o.open(name);
		for (int i = 0; it != null && i < it.photos.size(); i++) {
			for (int t = 0; t < 3; t++)
				o.open("item").v("imageType", t + 1).v("imageUrl", photoUrl(it, i, SIZES[t])).close("item");
		}
		o.close(name);
	}

	private void attribs(Out o, String name, Item it) {
		o.open(name);
		for (int k = 0; it != null && k < it.attrs.size(); k++) {
			String[] a = it.attrs.get(k);
			List<String> values = new ArrayList<String>();
			for (int i = 1; i < a.length; i++)
				values.add(a[i]);
			o.open("item").v("attribName", a[0]).list("attribValues", values).close("item");
		}
		o.close(name);
	}

	/** UserInfoStruct */
	private void userInfo(Out o, String name, User u) {
		o.open(name).v("userId", u.id).v("userLogin", u.login).v("userRating", m.rating(u.id)).v("userIcons", icons(u))
				.v("userCountry", u.country).close(name);
	}

	private static int icons(User u) {
		return (u.flag('S') ? 1 : 0) | (u.flag('J') ? 2 : 0) | (u.flag('H') ? 4 : 0) | (u.flag('C') ? 8 : 0);
	}

	private void shipmentData(Req r, Out o) {
		key(r, "countryId");
		int country = country(r, "countryId");
		o.open("shipmentDataList");
		for (Shipment s : m.shipments) {
			if (s.country == country)
				o.open("item").v("shipmentId", s.id).v("shipmentName", s.name).v("shipmentType", s.type)
						.open("shipmentTime").v("shipmentTimeFrom", s.from).v("shipmentTimeTo", s.to)
						.close("shipmentTime").close("item");
		}
		o.close("shipmentDataList").v("localVersion", m.verKey);
	}

	// ---------------------------------------------------------------- watch list

	private void addToWatchList(Req r, Out o) {
		User u = session(r, "sessionId");
		List<Long> added = new ArrayList<Long>();
		Out notAdded = new Out();
		for (Long id : r.longs("itemIds")) {
			Item it = m.items.get(id);
			if (it == null || it.killed()) {
				notAdded.open("item").v("itemId", id).v("itemErrorCode", "ERR_INVALID_ITEM_ID")
						.v("itemErrorDescription", "There is no item " + id).close("item");
			} else if (!u.watch.add(id)) {
				notAdded.open("item").v("itemId", id).v("itemErrorCode", "ERR_ITEM_ALREADY_WATCHED")
						.v("itemErrorDescription", "Item " + id + " is already on your watch list").close("item");
			} else {
				added.add(id);
			}
		}
		o.open("watchListInfo").list("itemsAdded", added).open("itemsNotAdded").b.append(notAdded.b);
		o.close("itemsNotAdded").close("watchListInfo");
	}

	private void removeFromWatchList(Req r, Out o) {
		User u = session(r, "sessionHandle");
		o.open("watchListResult");
		for (Long id : r.longs("itemsIdArray"))
			o.open("item").v("itemId", id).v("result", u.watch.remove(id) ? 1 : 0).close("item");
		o.close("watchListResult");
	}

	// ---------------------------------------------------------------- search and listing

	/** Every word of the text occurs in the title (or description), ignoring case. */
	private static boolean words(Item it, String text, boolean inDesc) {
		if (text == null)
			return true;
		String hay = (it.title + (inDesc ? " " + it.desc : "")).toLowerCase(Locale.ROOT);
		for (String w : text.toLowerCase(Locale.ROOT).split("\\s+")) {
			if (w.length() > 0 && !hay.contains(w))
				return false;
		}
		return true;
	}

	private void search(Req r, Out o) {
		session(r, "sessionHandle");
		Req q = r.sub("searchQuery");
		if (q == null)
			throw new Fault("ERR_INCORRECT_VALUE", "searchQuery is missing");
		long now = now();
		String text = q.str("searchString");
		int limit = (int) q.num("searchLimit", 10);
		int page = (int) q.num("searchOffset", 0);
		int order = (int) q.num("searchOrder", 0);
		boolean desc = q.num("searchOrderType", 0) == 1;
		long options = q.num("searchOptions", 0);
		int cat = (int) q.num("searchCategory", 0);
		double from = q.dec("searchPriceFrom", 0), to = q.dec("searchPriceTo", 0);
		int seller = (int) q.num("searchUser", 0);
		String city = q.str("searchCity");
		int state = (int) q.num("searchState", 0);
		List<Item> found = new ArrayList<Item>();
		for (Item it : m.items.values()) {
			User s = m.users.get(it.seller);
			boolean ok = !it.killed() && (it.active(now) || ((options & 16) != 0 && it.ended(now)))
					&& words(it, text, (options & 2) != 0) && (cat == 0 || m.inTree(it.cat, cat))
					&& (from <= 0 || it.price() >= from) && (to <= 0 || it.price() <= to)
					&& (seller == 0 || it.seller == seller)
					&& (city == null || city.length() == 0 || s.city.equalsIgnoreCase(city))
					&& (state == 0 || s.state == state) && ((options & 8) == 0 || it.buyNow > 0)
					&& ((options & (4 | 32768)) == 0 || it.cond == 0) && ((options & 65536) == 0 || it.cond == 1)
					&& ((options & 1024) == 0 || it.freeShipping());
			if (ok)
				found.add(it);
		}
		sortItems(found, order == 2 ? "popularity" : order == 4 ? "price" : order == 8 ? "name" : "endingTime", desc);
		featuredFirst(found);
		List<Item> pageItems = slice(found, page * limit, limit);
		o.v("searchCount", found.size()).v("searchCountFeatured", featured(pageItems));
		o.open("searchArray");
		for (Item it : pageItems)
			searchItem(o, it, now);
		o.close("searchArray").empty("searchExcludedWords").open("searchCategories");
		Map<Category, Integer> counts = counts(found);
		// inside a category: that category and those below it
		for (Map.Entry<Category, Integer> e : counts.entrySet())
			if (cat == 0 || m.inTree(e.getKey().id, cat))
				o.open("item").v("categoryId", e.getKey().id).v("categoryName", e.getKey().name)
						.v("categoryParentId", e.getKey().parent).v("categoryItemsCount", e.getValue()).close("item");
		o.close("searchCategories");
	}

	private static int featured(List<Item> list) {
		int n = 0;
		for (Item it : list)
			n += it.featured() ? 1 : 0;
		return n;
	}

	/** How many of the items lie in each category's tree, in the tree's order; empty ones left out. */
	private Map<Category, Integer> counts(List<Item> list) {
		Map<Category, Integer> map = new LinkedHashMap<Category, Integer>();
		List<Category> order = new ArrayList<Category>();
		preorder(m.top, order);
		for (Category c : order) {
			int n = 0;
			for (Item it : list)
				n += m.inTree(it.cat, c.id) ? 1 : 0;
			if (n > 0)
				map.put(c, n);
		}
		return map;
	}

	private static void preorder(List<Category> list, List<Category> out) {
		List<Category> sorted = new ArrayList<Category>(list);
		Collections.sort(sorted, new Comparator<Category>() {
			public int compare(Category a, Category b) {
				return a.position - b.position;
			}
		});
		for (Category c : sorted) {
			out.add(c);
			preorder(c.children, out);
		}
	}

	/** Sorts by endingTime, name, price or popularity (offers). */
	private static void sortItems(List<Item> list, final String type, final boolean desc) {
		Collections.sort(list, new Comparator<Item>() {
			public int compare(Item a, Item b) {
				int c;
				if (type.equals("name"))
					c = a.title.compareToIgnoreCase(b.title);
				else if (type.equals("price"))
					c = Double.compare(a.price(), b.price());
				else if (type.equals("popularity"))
					c = a.offers() - b.offers();
				else
					c = a.endTime() < b.endTime() ? -1 : a.endTime() > b.endTime() ? 1 : 0;
				return desc ? -c : c;
			}
		});
	}

	/** Moves featured items to the front, keeping the order otherwise. */
	private static void featuredFirst(List<Item> list) {
		Collections.sort(list, new Comparator<Item>() {
			public int compare(Item a, Item b) {
				return (b.featured() ? 1 : 0) - (a.featured() ? 1 : 0);
			}
		});
	}

	/** SearchResponseType (29 names) */
	private void searchItem(Out o, Item it, long now) {
		User s = m.users.get(it.seller);
		Postage fast = it.fastest();
		o.open("item").v("sItId", it.id).v("sItName", it.title).v("sItPrice", it.price())
				.v("sItStartingPrice", it.startPrice).v("sItIsBuyNow", it.buyNow > 0 ? 1 : 0)
				.v("sItBuyNowPrice", it.buyNow).v("sItBidCount", it.offers()).v("sItFotoCount", it.photos.size())
				.v("sItStartingTime", it.start).v("sItEndingTime", it.endTime())
				.v("sItTimeLeft", Math.max(0, it.endTime() - now)).v("sItCity", s.city).v("sItState", s.state)
				.v("sItCountry", s.country).v("sItCategoryId", it.cat).v("sItFeatured", it.featured() ? 1 : 0)
				.v("sItThumbUrl", thumb(it, "64x48")).v("sItThumb", it.photos.isEmpty() ? 0 : 1)
				.v("sItPostage", it.cheapestPostage()).v("sItIsForGuests", 0).v("sItIsTablicaAdvert", 0)
				.v("sItIsAllegroStandard", s.flag('S') ? 1 : 0).v("sItHasFreeShipping", it.freeShipping() ? 1 : 0)
				.v("sItOrderFulfillmentTime", fast == null ? 0 : fast.from);
		o.open("sItAdvertInfo").v("itemIsAdvert", 0).v("itemAdvertId", "").close("sItAdvertInfo");
		o.open("sItSellerInfo").v("sellerId", s.id).v("sellerName", s.login).v("sellerRating", m.rating(s.id))
				.v("sellerInfo", icons(s)).close("sItSellerInfo");
		attribs(o, "sItAttribsList", it);
		o.v("sItFulfillmentTime", fast == null ? 0 : fast.to).v("sItInstallmentsAvailable", 0).close("item");
	}

	/** A filter of the request: a defined one with the values or bounds asked for. */
	private static final class Chosen {
		Filter f;
		List<String> values;
		double min = -1, max = -1;
	}

	/** Does the item pass the filter, with the given value (or the chosen bounds for a range)? */
	private boolean passes(Item it, Filter f, String value, Chosen c) {
		String s = f.source;
		if (f.range) {
			if (c == null)
				return true;
			double p = it.price();
			return (c.min < 0 || p >= c.min) && (c.max < 0 || p <= c.max);
		}
		if (s.equals("condition"))
			return value.equals("new") ? it.cond == 0 : it.cond == 1;
		if (s.equals("offer"))
			return value.equals("buyNow") ? it.buyNow > 0 : it.startPrice > 0;
		if (s.equals("shipping"))
			return it.freeShipping();
		if (s.equals("city"))
			return m.users.get(it.seller).city.equalsIgnoreCase(value);
		if (s.equals("started")) // 24h, 3d: started within that many hours or days
			return it.start >= now() - Long.parseLong(value.substring(0, value.length() - 1)) * (value.endsWith("d") ? 86400 : 3600);
		if (s.startsWith("attr:"))
			return it.hasAttr(s.substring(5), value);
		return false;
	}

	private boolean passes(Item it, Chosen c) {
		if (c.f.range)
			return passes(it, c.f, null, c);
		for (String v : c.values) {
			if (passes(it, c.f, v, c))
				return true;
		}
		return false;
	}

	private static boolean known(Filter f, String value) {
		if (f.values.isEmpty())
			return value.length() > 0;
		for (String[] v : f.values) {
			if (v[0].equals(value))
				return true;
		}
		return false;
	}

	private Filter filter(String id) {
		for (Filter f : m.filters) {
			if (f.id.equals(id))
				return f;
		}
		return null;
	}

	private static double bound(String s) {
		if (s == null || s.trim().length() == 0)
			return -1;
		try {
			return Double.parseDouble(s.trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			throw new Fault("ERR_INCORRECT_FILTER_VALUE", "Not a number: " + s);
		}
	}

	private void itemsList(Req r, Out o) {
		key(r, "countryId");
		long now = now();
		int cat = 0;
		long seller = 0;
		String text = null;
		List<Chosen> chosen = new ArrayList<Chosen>();
		List<String> rejected = new ArrayList<String>();
		for (Req fo : r.items("filterOptions")) {
			String id = String.valueOf(fo.str("filterId"));
			List<String> values = fo.texts("filterValueId");
			String first = values.isEmpty() ? "" : values.get(0);
			try {
				if (id.equals("category")) {
					cat = Integer.parseInt(first);
					if (!m.cats.containsKey(cat))
						throw new NumberFormatException();
				} else if (id.equals("userId")) {
					seller = Long.parseLong(first);
				} else if (id.equals("search")) {
					text = first;
				} else {
					Chosen c = new Chosen();
					c.f = filter(id);
					c.values = values;
					if (c.f == null)
						throw new NumberFormatException();
					if (c.f.range) {
						Req range = fo.sub("filterValueRange");
						if (range != null) {
							c.min = bound(range.str("rangeValueMin"));
							c.max = bound(range.str("rangeValueMax"));
						}
					} else {
						for (String v : values) {
							if (!known(c.f, v))
								throw new NumberFormatException();
						}
					}
					chosen.add(c);
				}
			} catch (NumberFormatException e) {
				rejected.add(id);
			}
		}
		List<Item> base = new ArrayList<Item>();
		List<Item> found = new ArrayList<Item>();
		for (Item it : m.items.values()) {
			if (it.killed() || !it.active(now) || (cat != 0 && !m.inTree(it.cat, cat))
					|| (seller != 0 && it.seller != seller) || !words(it, text, false))
				continue;
			base.add(it);
			boolean ok = true;
			for (Chosen c : chosen)
				ok &= passes(it, c);
			if (ok)
				found.add(it);
		}
		Req so = r.sub("sortOptions");
		sortItems(found, so == null ? "endingTime" : String.valueOf(so.str("sortType")),
				so != null && "desc".equals(so.str("sortOrder")));
		featuredFirst(found);
		int scope = (int) r.num("resultScope", 0);
		List<Item> page = slice(found, (int) r.num("resultOffset", 0), (int) r.num("resultSize", 0));
		o.v("itemsCount", found.size()).v("itemsFeaturedCount", featured(page));
		if ((scope & 1) == 0)
			filtersList(o, cat, base);
		o.list("filtersRejected", rejected);
		if ((scope & 2) == 0) {
			o.open("categoriesList");
			List<Category> children = cat == 0 ? m.top : m.cats.get(cat).children;
			boolean narrowed = seller != 0 || text != null || !chosen.isEmpty();
			Map<Category, Integer> counts = counts(found);
			o.open("categoriesTree");
			for (Category c : children) {
				Integer n = counts.get(c);
				if (n != null || !narrowed)
					o.open("item").v("categoryId", c.id).v("categoryName", c.name).v("categoryParentId", c.parent)
							.v("categoryItemsCount", n == null ? 0 : n).close("item");
			}
			o.close("categoriesTree").open("categoriesPath");
			for (Category c : m.path(cat))
				o.open("item").v("categoryId", c.id).v("categoryName", c.name).v("categoryParentId", c.parent)
						.close("item");
			o.close("categoriesPath").close("categoriesList");
		}
		if ((scope & 4) == 0) {
			o.open("itemsList");
			for (Item it : page)
				listItem(o, it, now);
			o.close("itemsList");
		}
	}

	/** The filters that apply to the category, with value counts over the items found without them. */
	private void filtersList(Out o, int cat, List<Item> base) {
		o.open("filtersList");
		for (Filter f : m.filters) {
			if (f.cat != 0 && (cat == 0 || !m.inTree(cat, f.cat)))
				continue;
			o.open("item").v("filterId", f.id).v("filterName", f.name).v("filterType", f.type)
					.v("filterControlType", f.control).v("filterDataType", f.dataType).v("filterIsRange", f.range)
					.v("filterArraySize", f.range ? 2 : Math.max(1, f.values.size())).open("filterValues");
			List<String[]> values = f.values;
			if (f.source.equals("city")) {
				values = new ArrayList<String[]>();
				Set<String> seen = new HashSet<String>();
				for (Item it : base) {
					String c = m.users.get(it.seller).city;
					if (seen.add(c))
						values.add(new String[] { c, c });
				}
			}
			for (String[] v : values) {
				int n = 0;
				for (Item it : base)
					n += passes(it, f, v[0], null) ? 1 : 0;
				o.open("item").v("filterValueId", v[0]).v("filterValueName", v[1]).v("filterValueCount", n)
						.close("item");
			}
			o.close("filterValues").open("filterRelations").empty("relationAnd").empty("relationOr")
					.empty("relationExclude").close("filterRelations").close("item");
		}
		o.close("filtersList");
	}

	private static final SimpleDateFormat RFC3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
	static {
		RFC3339.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	private static String timeToEnd(long seconds) {
		if (seconds <= 0)
			return "ended";
		if (seconds >= 86400)
			return (seconds / 86400) + " days";
		if (seconds >= 3600)
			return (seconds / 3600) + " hours";
		return Math.max(1, seconds / 60) + " minutes";
	}

	/** ItemsListType (17 names) */
	private void listItem(Out o, Item it, long now) {
		User s = m.users.get(it.seller);
		o.open("item").v("itemId", it.id).v("itemTitle", it.title).v("leftCount", it.left(now))
				.v("bidsCount", it.offers()).v("biddersCount", it.bidders()).v("quantityType", "pieces")
				.v("endingTime", RFC3339.format(new Date(it.endTime() * 1000L)))
				.v("timeToEnd", timeToEnd(it.endTime() - now)).v("categoryId", it.cat)
				.v("conditionInfo", it.cond == 0 ? "new" : "used").v("promotionInfo", it.featured() ? 1 : 0)
				.v("additionalInfo", it.freeShipping() ? 1 : 0);
		o.open("sellerInfo").v("userId", s.id).v("userLogin", s.login).v("userRating", m.rating(s.id))
				.v("userIcons", icons(s)).v("countryId", s.country).close("sellerInfo");
		o.open("priceInfo");
		if (it.buyNow > 0)
			o.open("item").v("priceType", "buyNow").v("priceValue", it.buyNow).close("item");
		if (it.startPrice > 0)
			o.open("item").v("priceType", "bidding").v("priceValue", it.price()).close("item");
		o.close("priceInfo").open("photosInfo");
		String[] names = { "small", "medium", "large" };
		for (int i = 0; i < it.photos.size(); i++) {
			for (int t = 0; t < 3; t++)
				o.open("item").v("photoSize", names[t]).v("photoUrl", photoUrl(it, i, SIZES[t]))
						.v("photoIsMain", i == 0).close("item");
		}
		o.close("photosInfo").open("parametersInfo");
		for (String[] a : it.attrs) {
			List<String> values = new ArrayList<String>();
			for (int i = 1; i < a.length; i++)
				values.add(a[i]);
			o.open("item").v("parameterName", a[0]).list("parameterValue", values).v("parameterUnit", "")
					.v("parameterIsRange", false).close("item");
		}
		o.close("parametersInfo").open("advertInfo").v("serviceId", "").v("advertId", "").close("advertInfo")
				.close("item");
	}

	// ---------------------------------------------------------------- categories

	private void catsData(Req r, Out o) {
		key(r, "countryId");
		List<Category> all = new ArrayList<Category>();
		preorder(m.top, all);
		int size = (int) r.num("packageElement", 50);
		List<Category> page = slice(all, (int) r.num("offset", 0) * size, size);
		o.openArray("catsList", "CatInfoType", page.size());
		for (Category c : page)
			o.open("item").v("catId", c.id).v("catName", c.name).v("catParent", c.parent).v("catPosition", c.position)
					.close("item");
		o.close("catsList").v("verKey", m.verKey).v("verStr", m.verStr);
	}

	private void categoryPath(Req r, Out o) {
		session(r, "sessionId");
		Category cat = category(r.num("categoryId", 0));
		List<Category> path = m.path(cat.id);
		o.open("categoryPath");
		for (int i = 0; i < path.size(); i++) {
			Category c = path.get(i);
			o.open("item").v("catId", c.id).v("catParent", c.parent).v("catCountry", 1).v("catLevel", i)
					.v("catIsLeaf", c.children.isEmpty() ? 1 : 0).v("catName", c.name).v("catOptions", 0)
					.close("item");
		}
		o.close("categoryPath");
	}

	private void favouriteCategories(Req r, Out o) {
		User u = session(r, "sessionHandle");
		o.open("sFavouriteCategoriesList");
		for (int i = 0; i < u.favCats.size(); i++)
			o.open("item").v("sCategoryId", u.favCats.get(i)).v("sSubscriptionStatus", 1).v("sPosition", i + 1)
					.v("sBuyNowOnly", 0).close("item");
		o.close("sFavouriteCategoriesList");
	}

	private void favouriteSellers(Req r, Out o) {
		User u = session(r, "sessionHandle");
		o.open("sFavouriteSellersList");
		for (int i = 0; i < u.favSellers.size(); i++)
			o.open("item").v("sFavUserId", u.favSellers.get(i)).v("sSubscriptionStatus", 1).v("sPosition", i + 1)
					.v("sBuyNowOnly", 0).close("item");
		o.close("sFavouriteSellersList");
	}

	// ---------------------------------------------------------------- bids

	private void bid(Req r, Out o) {
		User u = session(r, "sessionHandle");
		long now = now();
		Item it = item(r.num("bidItId", 0));
		double price = r.dec("bidUserPrice", 0);
		int qty = (int) r.num("bidQuantity", 1);
		boolean buyNow = r.num("bidBuyNow", 0) == 1;
		String variantId = r.str("variantId");
		if (it.killed() || !it.active(now))
			throw new Fault("ERR_CANNOT_BID_ITEM", "Item " + it.id + " is not on sale now");
		if (it.seller == u.id)
			throw new Fault("ERR_CANNOT_BID_ITEM", "You cannot bid on your own item");
		if (qty < 1 || qty > it.left(now))
			throw new Fault("ERR_INVALID_QUANTITY", "Quantity must be between 1 and " + it.left(now));
		Variant variant = null;
		if (variantId != null && variantId.length() > 0) {
			for (Variant v : it.variants)
				variant = v.id.equals(variantId) ? v : variant;
			if (variant == null || it.variantLeft(variant) < qty)
				throw new Fault("ERR_INVALID_QUANTITY", "Variant " + variantId + " is not available");
		}
		if (buyNow) {
			if (it.buyNow <= 0 || Math.abs(price - it.buyNow) >= 0.005)
				throw new Fault("ERR_INCORRECT_BUY_NOW_PRICE", "The buy now price is " + Xml.money(it.buyNow));
		} else {
			Bid leader = it.leader();
			if (it.startPrice <= 0)
				throw new Fault("ERR_CANNOT_BID_ITEM", "Item " + it.id + " can only be bought now");
			if (leader == null ? price < it.startPrice : price <= leader.price)
				throw new Fault("ERR_CANNOT_BID_ITEM", "Your offer is too low: it must be "
						+ (leader == null ? "at least " + Xml.money(it.startPrice) : "more than " + Xml.money(leader.price)));
		}
		Bid b = new Bid();
		b.id = ++m.lastBidId;
		b.item = it.id;
		b.user = u.id;
		b.qty = qty;
		b.price = price;
		b.time = now;
		b.buyNow = buyNow;
		b.variant = variant == null ? null : variant.id;
		it.bids.add(b);
		o.v("bidPrice", Xml.money(buyNow ? price : it.price()));
	}

	private void bidders(Req r, Out o) {
		session(r, "sessionHandle");
		Item it = item(r.num("itemId", 0));
		Bid leader = it.leader();
		List<Bid> bids = new ArrayList<Bid>(it.bids);
		Collections.reverse(bids);
		o.open("biditemList");
		for (Bid b : bids) {
			User u = m.users.get(b.user);
			List<String> row = new ArrayList<String>();
			String[] v = { String.valueOf(b.id), String.valueOf(u.id), u.login, String.valueOf(m.rating(u.id)), "0",
					String.valueOf(b.qty), Xml.money(b.price), String.valueOf(b.time),
					b.cancelled != 0 ? "-1" : b.buyNow || b == leader ? "1" : "0",
					b.cancelled != 0 ? String.valueOf(b.cancelled) : "", b.reason, b.cancelled != 0 ? "1" : "0" };
			Collections.addAll(row, v);
			o.open("item").list(BIDS_ARRAY, row).close("item");
		}
		o.close("biditemList");
	}

	// ---------------------------------------------------------------- users

	private void userItems(Req r, Out o) {
		key(r, "countryId");
		long now = now();
		User s = user(r.num("userId", 0));
		List<Item> list = new ArrayList<Item>();
		for (Item it : m.items.values()) {
			if (it.seller == s.id && !it.killed() && it.active(now))
				list.add(it);
		}
		sortItems(list, "endingTime", false);
		int limit = (int) r.num("limit", 25);
		List<Item> page = slice(list, (int) r.num("offset", 0) * limit, limit);
		o.open("userItemList");
		for (Item it : page)
			o.open("item").v("itId", it.id).v("itName", it.title).v("itPrice", it.price()).v("itBuyNowPrice", it.buyNow)
					.v("itBidCount", it.offers()).v("itTimeLeft", Math.max(0, it.endTime() - now))
					.v("itFotoCount", it.photos.size()).v("itIsListingThumb", it.photos.isEmpty() ? 0 : 1)
					.v("itIsBoldTitle", it.featured() ? 1 : 0).v("itIsBuyNow", it.buyNow > 0 ? 1 : 0)
					.v("itCountry", s.country).v("itIsEscrow", flag(it, 'E')).v("itStartingTime", it.start)
					.v("itIsReservedPrice", it.reserve > 0 ? 1 : 0).v("itThumbUrl", thumb(it, "64x48"))
					.v("itIsAllegroStandard", s.flag('S') ? 1 : 0).v("itHasFreeShipping", it.freeShipping() ? 1 : 0)
					.close("item");
		o.close("userItemList").v("userItemCount", list.size());
	}

	private void showUser(Req r, Out o) {
		key(r, "countryId");
		long now = now();
		User u = user(r.num("userId", 0));
		o.v("userId", u.id).v("userLogin", u.login).v("userCountry", u.country).v("userCreateDate", u.created)
				.v("userLoginDate", u.lastLogin).v("userRating", m.rating(u.id))
				.v("userIsNewUser", now - u.created < 30 * 86400L ? 1 : 0).v("userNotActivated", 0).v("userClosed", 0)
				.v("userBlocked", u.flag('B') ? 1 : 0).v("userTerminated", 0).v("userHasPage", u.flag('H') ? 1 : 0)
				.v("userIsSseller", u.flag('S') ? 1 : 0).v("userIsEco", 0);
		String[] kinds = { "POS", "userPositiveFeedback", "NEG", "userNegativeFeedback", "NEU", "userNeutralFeedback" };
		int sellerCount = 0;
		for (int k = 0; k < kinds.length; k += 2) {
			int week = 0, month = 0, all = 0, sold = 0, bought = 0;
			for (Feedback f : m.feedbacks) {
				if (f.to != u.id || !f.kind.equals(kinds[k]))
					continue;
				all++;
				week += now - f.time <= 7 * 86400L ? 1 : 0;
				month += now - f.time <= 30 * 86400L ? 1 : 0;
				sold += f.role.equals("SELLER") ? 1 : 0;
				bought += f.role.equals("BUYER") ? 1 : 0;
			}
			sellerCount += sold;
			o.open(kinds[k + 1]).v("userFLastWeek", week).v("userFLastMonth", month).v("userFAll", all)
					.v("userFSoldItems", sold).v("userFBuyItems", bought).close(kinds[k + 1]);
		}
		o.v("userJuniorStatus", u.flag('J') ? 1 : 0).v("userHasShop", u.flag('H') ? 1 : 0)
				.v("userCompanyIcon", u.flag('C') ? 1 : 0).v("userSellRatingCount", sellerCount);
		o.openArray("userSellRatingAverage", "SellRatingAverageStruct", u.sellRatings.size());
		for (String[] s : u.sellRatings)
			o.open("item").v("sellRatingGroupTitle", s[0]).v("sellRatingGroupAverage", Double.valueOf(s[1]))
					.close("item");
		o.close("userSellRatingAverage").v("userIsAllegroStandard", u.flag('S') ? 1 : 0).v("userIsB2cSeller",
				u.flag('C') ? 1 : 0);
	}

	/** The catalogue product of a code, with its photos and its parameters by group. */
	private void findProduct(Req r, Out o) {
		session(r, "sessionHandle");
		String code = r.str("productCode");
		if (code == null || code.trim().length() == 0)
			throw new Fault("ERR_EMPTY_PRODUCT_CODE", "No product code");
		if (!code.matches("\\d{8}|\\d{12,14}"))
			throw new Fault("ERR_INCORRECT_PRODUCT_CODE", "Not a product code: " + code);
		Product p = null;
		for (Product x : m.products.values()) {
			if (x.code.equals(code))
				p = x;
		}
		if (p == null)
			throw new Fault("ERR_PRODUCT_CODE_NOT_ASSIGNED_TO_ANY_PRODUCT", "No product has the code " + code);
		o.open("productInfo").v("productId", p.id).v("productName", p.name).v("productDescription", p.desc)
				.open("productImagesList");
		for (int i = 0; i < p.photos.size(); i++)
			o.v("item", base + "/img/" + p.id + "-" + i + "-" + SIZES[2] + ".png");
		List<String> groups = new ArrayList<String>();
		for (String[] a : p.params) {
			if (!groups.contains(a[0]))
				groups.add(a[0]);
		}
		o.close("productImagesList").openArray("productParametersGroupList", "ProductParametersGroupStruct", groups.size());
		for (String g : groups) {
			List<String[]> params = new ArrayList<String[]>();
			for (String[] a : p.params) {
				if (a[0].equals(g))
					params.add(a);
			}
			o.open("item").v("productParametersGroupName", g)
					.openArray("productParametersList", "ProductParametersStruct", params.size());
			for (String[] a : params) {
				o.open("item").v("productParameterName", a[1]).openArray("productParameterValues", "xsd:string", a.length - 2);
				for (int i = 2; i < a.length; i++)
					o.v("item", a[i]);
				o.close("productParameterValues").close("item");
			}
			o.close("productParametersList").close("item");
		}
		o.close("productParametersGroupList").close("productInfo");
	}

	private void userLogin(Req r, Out o) {
		key(r, "countryId");
		o.v("userLogin", user(r.num("userId", 0)).login);
	}

	private void feedback(Req r, Out o) {
		session(r, "sessionHandle");
		int from = (int) r.num("feedbackFrom", 0);
		User to = user(r.num("feedbackTo", 0));
		String kinds = String.valueOf(r.str("feedbackKindList")).toUpperCase(Locale.ROOT);
		List<Feedback> list = new ArrayList<Feedback>();
		for (Feedback f : m.feedbacks) {
			if (f.to == to.id && (from == 0 || f.from == from) && kinds.contains(f.kind))
				list.add(f);
		}
		Collections.sort(list, new Comparator<Feedback>() {
			public int compare(Feedback a, Feedback b) {
				return a.time > b.time ? -1 : a.time < b.time ? 1 : 0;
			}
		});
		o.open("feedbackList");
		for (Feedback f : slice(list, (int) r.num("feedbackOffset", 0), 25)) {
			User a = m.users.get(f.from);
			o.open("item").v("fId", f.id).v("fItemId", f.item).v("fFromId", f.from).v("fToId", f.to).v("fDate", f.time)
					.v("fType", f.kind).v("fDesc", f.text).v("fCorrectDate", 0)
					.v("fReceiverType", f.role).v("fUserLogin", a.login).v("fUserRating", m.rating(a.id))
					.v("fUserCountry", a.country).v("fUserBlocked", a.flag('B') ? 1 : 0)
					.v("fUserSseller", a.flag('S') ? 1 : 0).v("fCancelled", 0).close("item");
		}
		o.close("feedbackList").v("feedbackCount", list.size());
	}

	// ---------------------------------------------------------------- sell form

	private static final String[] FIELD_NAMES = { "sellFormId", "sellFormCat", "sellFormTitle", "sellFormType",
			"sellFormResType", "sellFormDefValue", "sellFormOpt", "sellFormPos", "sellFormLength", "sellMinValue",
			"sellMaxValue", "sellFormDesc", "sellFormOptsValues", "sellFormParamId", "sellFormParamValues",
			"sellFormParentId", "sellFormParentValue", "sellFormUnit", "sellFormOptions" };

	/** SellFormType fields of the category (and with inherited, those of its parents and of all). */
	private void fields(Out o, String name, int catId, boolean inherited) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] f : m.fields) {
			int c = Integer.parseInt(f[1]);
			if (c == catId || (inherited && (c == 0 || m.inTree(catId, c))))
				list.add(f);
		}
		Collections.sort(list, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return Integer.parseInt(a[7]) - Integer.parseInt(b[7]);
			}
		});
		o.open(name);
		for (String[] f : list) {
			o.open("item");
			for (int i = 0; i < FIELD_NAMES.length; i++)
				o.v(FIELD_NAMES[i], f[i].replace(';', '|'));
			o.v("sellFormFieldDesc", f[2]).close("item");
		}
		o.close(name);
	}

	private void sellFormFields(Req r, Out o) {
		key(r, "countryId");
		Category c = category(r.num("categoryId", 0));
		o.open("sellFormFieldsForCategory");
		fields(o, "sellFormFieldsList", c.id, true);
		o.v("sellFormFieldsVersionKey", m.verKey).v("sellFormFieldsComponentValue", m.verStr)
				.close("sellFormFieldsForCategory");
	}

	private void sellFormAttribs(Req r, Out o) {
		key(r, "countryId");
		Category c = category(r.num("catId", 0));
		fields(o, "sellFormFields", c.id, false);
		o.v("verKey", m.verKey).v("verStr", m.verStr);
	}

	// ---------------------------------------------------------------- after the sale

	private void sendEmail(Req r, Out o) {
		User u = session(r, "sessionHandle");
		long now = now();
		Item it = item(r.num("mailToUserItemId", 0));
		int to = it.seller;
		if (to == u.id) {
			Bid leader = it.leader();
			to = 0;
			for (Integer b : it.buyers(now))
				to = b;
			if (to == 0 && leader != null)
				to = leader.user;
			if (to == 0)
				throw new Fault("ERR_USER_NOT_FOUND", "Nobody has bid on or bought item " + it.id);
		}
		// The message is only stored in the market's message list and the result text only reports
		// that list's new size, so no mail reaches anyone, unlike the real service, which emails
		// the chosen user.
		Market.Message msg = new Market.Message();
		msg.from = u.id;
		msg.to = to;
		msg.item = it.id;
		msg.option = (int) r.num("mailToUserOption", 0);
		msg.text = String.valueOf(r.str("mailToUserMessage"));
		msg.time = now;
		m.messages.add(msg);
		o.v("mailToUserReceiverId", to).v("mailToUserResult", "Message " + m.messages.size() + " sent to "
				+ m.users.get(to).login);
	}

	private void sellAgain(Req r, Out o) {
		User u = session(r, "sessionHandle");
		long now = now();
		long start = Math.max(now, r.num("sellStartingTime", now));
		int days = (int) r.num("sellAuctionDuration", 7);
		List<String> localIds = r.texts("localIds");
		Out again = new Out(), failed = new Out();
		List<Long> notFound = new ArrayList<Long>();
		List<Long> ids = r.longs("sellItemsArray");
		for (int i = 0; i < ids.size(); i++) {
			Item it = m.items.get(ids.get(i));
			String local = i < localIds.size() ? localIds.get(i) : "0";
			if (it == null) {
				notFound.add(ids.get(i));
			} else if (it.seller != u.id || !it.ended(now) || it.killed()) {
				failed.open("item").v("sellItemId", it.id).v("sellFaultCode", "ERR_YOU_CANT_CHANGE_ITEM")
						.v("sellFaultString", it.seller != u.id ? "Item " + it.id + " is not yours"
								: "Item " + it.id + " can be listed again only after it ended")
						.close("item");
			} else if (days < 1 || days > 30) {
				failed.open("item").v("sellItemId", it.id).v("sellFaultCode", "ERR_INVALID_DURATION")
						.v("sellFaultString", "A listing lasts 1 to 30 days, not " + days).close("item");
			} else {
				Item copy = m.relist(it, start, days);
				again.open("item").v("sellItemId", copy.id)
						.v("sellItemInfo", "Listed again as item " + copy.id + " for " + days + " days")
						.v("sellItemLocalId", local).close("item");
			}
		}
		o.open("itemsSellAgain").b.append(again.b);
		o.close("itemsSellAgain").open("itemsSellFailed").b.append(failed.b);
		o.close("itemsSellFailed").list("itemsSellNotFound", notFound);
	}

	private void finishItem(Req r, Out o) {
		User u = session(r, "sessionHandle");
		long now = now();
		Item it = item(r.num("finishItemId", 0));
		boolean cancel = r.num("finishCancelAllBids", 0) != 0;
		String reason = r.str("finishCancelReason");
		if (it.seller != u.id)
			throw new Fault("ERR_YOU_CANT_CHANGE_ITEM", "Item " + it.id + " is not yours");
		if (it.ended(now))
			throw new Fault("ERR_YOU_CANT_CHANGE_ITEM", "Item " + it.id + " has already ended");
		if (cancel && (reason == null || reason.length() == 0))
			throw new Fault("ERR_GIVE_CANCEL_BIDS_REASON", "Give a reason for cancelling the bids");
		if (cancel) {
			for (Bid b : it.bids) {
				if (!b.buyNow && b.cancelled == 0) {
					b.cancelled = now;
					b.reason = reason;
				}
			}
		}
		it.finished = now;
		o.v("finishValue", 1);
	}

	private void postBuyData(Req r, Out o) {
		User u = session(r, "sessionHandle");
		long now = now();
		o.open("itemsPostBuyData");
		for (Long id : r.longs("itemsArray")) {
			Item it = item(id);
			List<User> parties = new ArrayList<User>();
			Set<Integer> buyers = it.buyers(now);
			if (it.seller == u.id) {
				for (Integer b : buyers)
					parties.add(m.users.get(b));
			} else if (buyers.contains(u.id)) {
				parties.add(m.users.get(it.seller));
			}
			o.open("item").v(POST_BUY_ITEM, it.id).open(POST_BUY_USERS);
			for (User p : parties)
				postBuyUser(o, p);
			o.close(POST_BUY_USERS).close("item");
		}
		o.close("itemsPostBuyData");
	}

	/** UserPostBuyDataStruct */
	private void postBuyUser(Out o, User p) {
		o.open("item").open("userData").v("userId", p.id).v("userLogin", p.login).v("userRating", m.rating(p.id))
				.v("userFirstName", p.first).v("userLastName", p.last).v("userMaidenName", "")
				.v("userCompany", p.company).v("userCountryId", p.country).v("userStateId", p.state)
				.v("userPostcode", p.postcode).v("userCity", p.city).v("userAddress", p.address)
				.v("userEmail", p.email).v("userPhone", p.phone).v("userPhone2", "").v("userSsStatus", p.flag('S') ? 1 : 0)
				.v("siteCountryId", p.country).v("userJuniorStatus", p.flag('J') ? 1 : 0).v("userBirthDate", 0)
				.v("userHasShop", p.flag('H') ? 1 : 0).v("userCompanyIcon", p.flag('C') ? 1 : 0).close("userData");
		String[] c = p.companyAddress != null ? p.companyAddress : new String[] { "", "", "", "", "", "0", "0" };
		o.open("companySecondAddress").v("companyWorkerFirstName", c[0]).v("companyWorkerLastName", c[1])
				.v("companyAddress", c[2]).v("companyPostcode", c[3]).v("companyCity", c[4])
				.v("companyCountryId", c[5]).v("companyStateId", c[6]).close("companySecondAddress");
		o.open("userSentToData").v("userId", p.id).v("userFirstName", p.first).v("userLastName", p.last)
				.v("userCompany", p.company).v("userCountryId", p.country).v("userPostcode", p.postcode)
				.v("userCity", p.city).v("userAddress", p.address).close("userSentToData");
		o.list("userBankAccounts", p.banks).close("item");
	}
}

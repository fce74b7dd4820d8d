package mdis.bidsystem.content;

import android.net.Uri;
import android.provider.BaseColumns;

public class AuctionProviderMetaData
{
	// Empty Constructor
	private AuctionProviderMetaData()
	{

	}

	// DB
	public static  final String AUTHORITY = "mdis.bidsystem.content.KangurContentProvider";
	/**
	 * File name of the SQLite database that holds the tables named below.
	 */
	public static final String DATABASE_NAME = "kangur.db";
	/**
	 * Schema version of DATABASE_NAME; the tables and columns named below describe the schema at
	 * this version.
	 */
	public static final int DATABASE_VERSION = 7;
	/**
	 * These are the same strings as TABLE_NAME in AuctionTable, AuctionsList, AppDataTblMetaData,
	 * ThumbsTable and TemporaryAuctionTblMetaData, so a rename has to change both copies.
	 */
	public static final String AUCTIONS_TABLE_NAME = "auction";
	public static final String AUCTIONSLIST_TABLE_NAME = "auctionslist";
	public static final String APP_DATA_TABLE_NAME = "appData";
	public static final String THUMBS_TABLE_NAME = "thumb";
	public static final String TMP_AUCTIONS_TABLE_NAME = "temporaryAuction";
	public static final String CATEGORY_FILTERS_TABLE_NAME = "categoryFilters";
		
	// Uri
	public static final Uri	AUCTION_URI = Uri.parse("content://" + AUTHORITY + "/auctions/");
	
	// watch list
	public static final Uri	AUCTION_LIST_WATCH_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/watch");
	public static final Uri	AUCTION_LIST_WATCH_NO_THUMBS_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/watch/nothumbs");
	/**
	 * Count variant of the watch list; each list below has one ending in /count, distinct from its
	 * base and /nothumbs paths.
	 */
	public static final Uri	AUCTION_LIST_WATCH_COUNT_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/watch/count");
	/**
	 * The path lies under lists/dummy and is the only one here ending in /thumbs.
	 */
	public static final Uri	THUMB_LIST_WATCH_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/dummy/thumbs");	
	
	// watched list
	public static final Uri	AUCTION_LIST_WATCH_CL_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/watched");
	
	// with _CL
	public static final Uri	AUCTION_LIST_WATCH_CL_NO_THUMBS_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/watched/nothumbs");
	/**
	 * The watched list uses the path segment "watched", one letter off from the watch list's
	 * "watch"; the two are separate URIs.
	 */
	public static final Uri	AUCTION_LIST_WATCH_CL_COUNT_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/watched/count");
	
	// dummy list
	public static final Uri		AUCTION_LIST_DUMMY_NO_THUMBS_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/dummy/nothumbs");
	public static final Uri	AUCTION_LIST_DUMMY_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/dummy");
	public static final Uri	AUCTION_LIST_DUMMY_COUNT_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/dummy/count");
	
	/**
	 * The sell, bid, won, sold, notsold, notwon and trash lists below all follow the base,
	 * /nothumbs, /count triple under /auctions/lists/.
	 */
	public static final Uri	AUCTION_LIST_SELL_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/sell");
	public static final Uri	AUCTION_LIST_SELL_NO_THUMBS_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/sell/nothumbs");
	public static final Uri	AUCTION_LIST_SELL_COUNT_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/sell/count");
	
	public static final Uri	AUCTION_LIST_BID_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/bid");
	public static final Uri	AUCTION_LIST_BID_NO_THUMBS_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/bid/nothumbs");
	public static final Uri	AUCTION_LIST_BID_COUNT_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/bid/count");
	
	public static final Uri	AUCTION_LIST_WON_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/won");
	public static final Uri	AUCTION_LIST_WON_NO_THUMBS_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/won/nothumbs");
	public static final Uri	AUCTION_LIST_WON_COUNT_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/won/count");
	
	public static final Uri	AUCTION_LIST_SOLD_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/sold");
	public static final Uri	AUCTION_LIST_SOLD_NO_THUMBS_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/sold/nothumbs");
	public static final Uri	AUCTION_LIST_SOLD_COUNT_URI = Uri.parse("content://" + AUTHORITY + "/auctions/lists/sold/count");
	
	public static final Uri	AUCTION_LIST_NOT_SOLD_URI = Uri.parse("content://" + AUTHORITY
			+ "/auctions/lists/notsold");
	public static final Uri	AUCTION_LIST_NOT_SOLD_NO_THUMBS_URI = Uri.parse("content://" + AUTHORITY
			+ "/auctions/lists/notsold/nothumbs");
	public static final Uri	AUCTION_LIST_NOT_SOLD_COUNT_URI = Uri.parse("content://" + AUTHORITY
			+ "/auctions/lists/notsold/count");
	
	public static final Uri	AUCTION_LIST_NOT_WON_URI = Uri.parse("content://" + AUTHORITY
			+ "/auctions/lists/notwon");
	public static final Uri	AUCTION_LIST_NOT_WON_NO_THUMBS_URI = Uri.parse("content://" + AUTHORITY
			+ "/auctions/lists/notwon/nothumbs");
	public static final Uri	AUCTION_LIST_NOT_WON_COUNT_URI = Uri.parse("content://" + AUTHORITY
			+ "/auctions/lists/notwon/count");
	
	public static final Uri	AUCTION_LIST_TRASH_URI = Uri.parse("content://" + AUTHORITY
			+ "/auctions/lists/trash");
	public static final Uri	AUCTION_LIST_TRASH_NO_THUMBS_URI = Uri.parse("content://" + AUTHORITY
			+ "/auctions/lists/trash/nothumbs");
	public static final Uri	AUCTION_LIST_TRASH_COUNT_URI = Uri.parse("content://" + AUTHORITY
			+ "/auctions/lists/trash/count");
	
	//widget
	public static final Uri	AUCTION_LIST_WIDGET_URI = Uri.parse("content://" + AUTHORITY
			+ "/auctions/lists/widget");
	public static final Uri	AUCTION_LIST_WIDGET_NO_THUMBS_URI = Uri.parse("content://" + AUTHORITY
			+ "/auctions/lists/widget/nothumbs");
	public static final Uri	AUCTION_LIST_WIDGET_COUNT_URI = Uri.parse("content://" + AUTHORITY
			+ "/auctions/lists/widget/count");
	/**
	 * This URI is not under /auctions/lists/ and has no /nothumbs or /count form; it sits beside
	 * the WidgetID column of AuctionTable.
	 */
	public static final Uri	AUCTION_WIDGET_ID_URI = Uri.parse("content://" + AUTHORITY
			+ "/auctions/widget");
	
	// tmp table and filters
	public static final Uri	TMP_AUCTION_URI = Uri.parse("content://" + AUTHORITY + "/temporaryauctions/");
	/**
	 * Ends with a slash while CategoryFilterTblMetaData.CONTENT_URI does not; Uri compares by
	 * string form, so the two are not equal.
	 */
	public static final Uri	CATEGORY_FILTER_URI = Uri.parse("content://" + AUTHORITY + "/categoryfilters/");
	/**
	 * Same trailing-slash difference from SearchFilterTblMetaData.CONTENT_URI.
	 */
	public static final Uri	SEARCH_FILTER_URI = Uri.parse("content://" + AUTHORITY + "/searchfilters/");
	
	// appData Table
	public static final Uri	APP_DATA_URI = Uri.parse("content://" + AUTHORITY + "/appdata/");
	
    /**
     * List of search filters 
     */
	public static final class SearchFilterTblMetaData implements BaseColumns
	{
		public static final String  TABLE_NAME = "searchFilter";
        /**
         * No trailing slash; see SEARCH_FILTER_URI.
         */
        public static final Uri     CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/searchfilters");

        /**
         * SQL ORDER BY text naming the CreateTime column, the same string as SEARCH_CREATE_TIME;
         * renaming that column means editing both.
         */
        public static final String DEFAULT_SORT_ORDER = "CreateTime ASC";
        /**
         * Android MIME convention: the dir type describes a cursor of many rows, and the item type
         * a single row.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.kangur.searchfilters";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.kangur.searchfilters";
        
		//Fields
        public static final String SEARCH_UPDATE_TIME = "UpdateTime";
        public static final String SEARCH_CREATE_TIME = "CreateTime";
        public static final String SEARCH_CAT_ID = "CatId";
        public static final String SEARCH_CAT_NAME = "CategoryName";
        public static final String SEARCH_CAT_PATH = "CategoryPath";
        public static final String SEARCH_NAME = "Name";
        public static final String SEARCH_THUMB = "Thumb";
        public static final String SEARCH_TEXT = "SearchText";
        public static final String SEARCH_USER_ID = "UserId";
        public static final String SEARCH_USER_NAME = "UserName";
        public static final String SEARCH_VERSION = "Version";
        /**
         * The column is SortOptions2, while the category table uses SortOptions; the two filter
         * tables do not share this column name.
         */
        public static final String SEARCH_SORT_OPTIONS = "SortOptions2";
        public static final String SEARCH_VIEW_OPTIONS2 = "ViewOptions2";
        /**
         * Only Attributes2 exists here; the category table has both Attributes and Attributes2.
         */
        public static final String SEARCH_ATTRIBUTES2 = "Attributes2";
        public static final String SEARCH_ALARM_TYPE = "AlarmType";
        public static final String SEARCH_COUNT = "Count";
        public static final String SEARCH_COUNTRY = "Country";
        public static final String SEARCH_STATE = "State";

		private SearchFilterTblMetaData()
		{
		}
	}

	/**
     * List of category filters
     */
	public static final class CategoryFilterTblMetaData implements BaseColumns
	{
		public static final String  TABLE_NAME = "categoryFilter";
        /**
         * No trailing slash; see CATEGORY_FILTER_URI.
         */
        public static final Uri     CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/categoryfilters");

        /**
         * Sorts the oldest filter first, on the column that CATEGORY_CREATE_TIME names.
         */
        public static final String DEFAULT_SORT_ORDER = "CreateTime ASC";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.kangur.categoryfilters";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.kangur.categoryfilters";

		//Fields
        public static final String CATEGORY_UPDATE_TIME = "UpdateTime";
        public static final String CATEGORY_CREATE_TIME = "CreateTime";
        public static final String CATEGORY_CAT_ID = "CatId";
        public static final String CATEGORY_CAT_NAME = "CategoryName";
        public static final String CATEGORY_CAT_PATH = "CategoryPath";
        public static final String CATEGORY_NAME = "Name";
        public static final String CATEGORY_THUMB = "Thumb";
        public static final String CATEGORY_USER_ID = "UserId";
        public static final String CATEGORY_USER_NAME = "UserName";
        public static final String CATEGORY_VERSION = "Version";
        public static final String CATEGORY_SORT_OPTIONS = "SortOptions";
        public static final String CATEGORY_VIEW_OPTIONS2 = "ViewOptions2";
        /**
         * Attributes and Attributes2 are both kept as separate columns in this table.
         */
        public static final String CATEGORY_ATTRIBUTES = "Attributes";
        public static final String CATEGORY_ALARM_TYPE = "AlarmType";
        public static final String CATEGORY_COUNT = "Count";
        public static final String CATEGORY_COUNTRY = "Country";
        public static final String CATEGORY_ATTRIBUTES2 = "Attributes2";
        public static final String CATEGORY_STATE = "State";

		private CategoryFilterTblMetaData()
		{
		}
	}

	/**
     * Thumbnails of auctions, keyed by auction_id
     */
	public static final class ThumbsTable implements BaseColumns
	{
		public static final String  TABLE_NAME = "thumb";
        /**
         * Path /thumbs, separate from the /auctions/lists/dummy/thumbs URI.
         */
        public static final Uri     CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/thumbs");

        /**
         * Sorts by the auction_id column that THUMB_AUCTION_ID names, so thumbnails come back in
         * auction order.
         */
        public static final String DEFAULT_SORT_ORDER = "auction_id ASC";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.kangur.thumb";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.kangur.thumb";

		//Fields
        public static final String THUMB_AUCTION_ID = "auction_id";
		/**
		 * The column "Thumb" shares its name with the Thumb columns of the filter and temporary
		 * auction tables, but each lives in its own table.
		 */
		public static final String THUMB_THUMB = "Thumb";

		private ThumbsTable()
		{
		}
	}

	/**
	 * Unlike the other provider tables, this one declares no DEFAULT_SORT_ORDER, so callers must
	 * give their own order if they need one.
	 */
	public static final class AppDataTblMetaData implements BaseColumns
	{
		public static final String  TABLE_NAME = "appData";
        /**
         * The path appdata has no trailing slash, unlike APP_DATA_URI.
         */
        public static final Uri     CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/appdata");

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.kangur.appdata";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.kangur.appdata";

		//Fields
        public static final String APP_DATA_DAT = "Data";
        public static final String APP_DATA_TYPE_ID = "DataTypeId";
        public static final String APP_DATA_COUNTRY = "Country";

		private AppDataTblMetaData()
		{
		}
	}

	// Contains IDs of audtions displayed in a list
	public static final class AuctionsList 
	{
		/**
		 * Has no CONTENT_URI, MIME types or BaseColumns, so it inherits no _id name; its columns
		 * pair an auction_id with a ListType.
		 */
		public static final String TABLE_NAME = "auctionslist";
		/**
		 * Same column string as ThumbsTable.THUMB_AUCTION_ID.
		 */
		public static final String AUCTIONSLIST_AUCTION_ID = "auction_id";
		public static final String AUCTIONSLIST_LIST_TYPE = "ListType";

		private AuctionsList() 
		{
		}
	}
	
	/**
	 * Its columns are a subset of AuctionTable's, plus a Thumb column that AuctionTable lacks,
	 * with a separate URI and MIME types.
	 */
	public static final class TemporaryAuctionTblMetaData implements BaseColumns 
	{
		public static final String TABLE_NAME = "temporaryAuction";
		/**
		 * No trailing slash, unlike TMP_AUCTION_URI at the top of the class.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/temporaryauctions");

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.kangur.temporaryauction";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.kangur.temporaryauction";

		// 'Constructor'
		// Private = not public
		// Class is not intended to be initiated 
		private TemporaryAuctionTblMetaData()
		{
		}

		/**
		 * Ordered by UpdateTime ascending, whereas AuctionTable orders by EndTime.
		 */
		public static final String DEFAULT_SORT_ORDER = "UpdateTime ASC";

		//Table Columns
		public static final String AUCTION_UPDATE_TIME = "UpdateTime";
		public static final String AUCTION_NAME = "Name";
		/**
		 * The column "id" is separate from BaseColumns._ID ("_id"), which this class also
		 * inherits.
		 */
		public static final String AUCTION_ID = "id";
		public static final String AUCTION_IMAGE_URL = "ImageURL";
		public static final String AUCTION_THUMB = "Thumb";
		/**
		 * The column string is literally "BidCout"; use this constant rather than retyping the
		 * name. AuctionTable uses the same string.
		 */
		public static final String AUCTION_BID_COUNT = "BidCout";
		public static final String AUCTION_END_TIME = "EndTime";
		public static final String AUCTION_START_TIME = "StartTime";
		public static final String AUCTION_COUNTRY = "Country";
		public static final String AUCTION_CURRENT_PRICE = "CurrentPrice";
		public static final String AUCTION_START_PRICE = "StartPrice";
		public static final String AUCTION_BUY_NOW_PRICE = "BuyNowPrice";
		/**
		 * The constant named STATE maps to the column "Status".
		 */
		public static final String AUCTION_STATE = "Status";
	}
	
	public static final class AuctionTable implements BaseColumns 
	{
		public static final String TABLE_NAME = "auction";
		/**
		 * Same path as AUCTION_URI minus its trailing slash; the two Uri values are not equal.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/auctions");
		
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.kangur.auction";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.kangur.auction";

		// 'Constructor'
		// Private = not public
		// Class is not intended to be initiated 
		private AuctionTable()
		{
		}

		/**
		 * EndTime ascending puts the soonest-ending auctions first.
		 */
		public static final String DEFAULT_SORT_ORDER = "EndTime ASC";

		//Table Columns
		public static final String AUCTION_UPDATE_TIME = "UpdateTime";
		public static final String AUCTION_NAME = "Name";
		public static final String AUCTION_ID = "id";
		public static final String AUCTION_IMAGE_URL = "ImageURL";
		/**
		 * Same "BidCout" string as the temporary table.
		 */
		public static final String AUCTION_BID_COUNT = "BidCout";
		public static final String AUCTION_END_TIME = "EndTime";
		public static final String AUCTION_OPTIONS = "Options";
		public static final String AUCTION_START_TIME = "StartTime";
		public static final String AUCTION_COUNTRY = "Country";
		public static final String AUCTION_LOCATION = "Location";
		public static final String AUCTION_START_PRICE = "StartPrice";
		public static final String AUCTION_CURRENT_PRICE = "CurrentPrice";
		/**
		 * Reserved, buy-now and end prices sit alongside start and current price; the temporary
		 * table keeps only start, current and buy-now.
		 */
		public static final String AUCTION_RESERVED_PRICE = "ReservedPrice";
		public static final String AUCTION_BUY_NOW_PRICE = "BuyNowPrice";
		public static final String AUCTION_END_PRICE = "EndPrice";
		public static final String AUCTION_STATE = "Status";
		public static final String AUCTION_DESCRIPTION = "Description";
		public static final String AUCTION_SELLER_LOGIN = "SellerLogin";
		/**
		 * The constant SELLER_ID maps to the column "SellerLoginID".
		 */
		public static final String AUCTION_SELLER_ID = "SellerLoginID";
		public static final String AUCTION_HBIDDER_LOGIN = "HighBidderLogin";
		/**
		 * HighBidderLogin and HighBidderID are two separate columns for the leading bidder.
		 */
		public static final String AUCTION_HBIDDER_ID = "HighBidderID";
		public static final String AUCTION_HIT_COUNT = "HitCount";
		public static final String AUCTION_QUANTITY = "Quantity";
		public static final String AUCTION_START_QUANTITY = "StartQuantity";
		public static final String AUCTION_ALARM_TYPE = "AlarmType";
		/**
		 * WidgetID column; AUCTION_WIDGET_ID_URI is the only URI with a widget path outside
		 * /auctions/lists/.
		 */
		public static final String AUCTION_WIDGET_ID = "WidgetID";		
	}// of table namespace
}// of metadata class

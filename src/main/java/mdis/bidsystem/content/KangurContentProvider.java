/*
 * Exposes an SQLite database of auctions, thumbnails, list memberships, temporary auctions, saved
 * category and search filters, and app data through content URIs. A static UriMatcher turns each
 * URI into an integer code. The query, insert, update, delete and getType overrides switch on that
 * code to pick a table, a WHERE clause and, for list URIs, a ListType ordinal. Auctions are shared
 * between lists: the auctionslist table links auction ids to list types. Insert helpers add a link
 * and upsert the auction row, while delete helpers drop a link and remove the auction and its
 * thumb only once no link is left. DatabaseHelper creates and upgrades the schema, and the
 * provider opens it lazily through that helper.
 */
package mdis.bidsystem.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import mdis.bidsystem2.kern.ListType;

/**
 * Every override throws IllegalArgumentException for a URI the matcher does not know. The delete
 * and update overrides notify observers of the requested URI once their switch has run.
 */
public class KangurContentProvider extends ContentProvider {

	/**
	 * Match codes returned by sUriMatcher.match. The values are arbitrary and only need to be
	 * distinct from each other, because the switches compare them directly. Collection codes,
	 * single-row codes (ending in a numeric id) and per-list variants sit in separate constants.
	 */
	private static final int AUCTION_COLLECTION_URI_INDICATOR = 1;
	private static final int SINGLE_AUCTION_URI_INDICATOR = 2;
	private static final int THUMB_URI_INDICATOR = 3;

	/**
	 * List codes come in groups per ListType: the whole list (also matched with two numeric
	 * segments for paging), one auction on the list, the list's auctions that have an ImageURL but
	 * no thumb row, and a count.
	 */
	private static final int AUCTION_WATCH_CL_URI_INDICATOR = 10;
	private static final int SINGLE_AUCTION_WATCH_CL_URI_INDICATOR = 13;
	private static final int AUCTION_WATCH_CL_NO_THUMBS_URI_INDICATOR = 20;

	private static final int AUCTION_WATCH_URI_INDICATOR = 9;//for watch list
	private static final int AUCTION_WATCH_NO_THUMBS_URI_INDICATOR = 19;

	private static final int AUCTION_SELL_URI_INDICATOR = 21;
	private static final int SINGLE_AUCTION_SELL_URI_INDICATOR = 22;
	private static final int AUCTION_SELL_NO_THUMBS_URI_INDICATOR = 23;

	private static final int AUCTION_BID_URI_INDICATOR = 24;
	private static final int SINGLE_AUCTION_BID_URI_INDICATOR = 25;
	private static final int AUCTION_BID_NO_THUMBS_URI_INDICATOR = 26;

	private static final int AUCTION_SOLD_URI_INDICATOR = 27;
	private static final int SINGLE_AUCTION_SOLD_URI_INDICATOR = 28;
	private static final int AUCTION_SOLD_NO_THUMBS_URI_INDICATOR = 29;

	private static final int AUCTION_NOT_SOLD_URI_INDICATOR = 30;
	private static final int SINGLE_AUCTION_NOT_SOLD_URI_INDICATOR = 31;
	private static final int AUCTION_NOT_SOLD_NO_THUMBS_URI_INDICATOR = 32;

	private static final int AUCTION_WON_URI_INDICATOR = 33;
	private static final int SINGLE_AUCTION_WON_URI_INDICATOR = 34;
	private static final int AUCTION_WON_NO_THUMBS_URI_INDICATOR = 35;

	private static final int AUCTION_NOT_WON_URI_INDICATOR = 36;
	private static final int SINGLE_AUCTION_NOT_WON_URI_INDICATOR = 37;
	private static final int AUCTION_NOT_WON_NO_THUMBS_URI_INDICATOR = 38;

	private static final int AUCTION_TRASH_URI_INDICATOR = 39;
	private static final int SINGLE_AUCTION_TRASH_URI_INDICATOR = 40;
	private static final int AUCTION_TRASH_NO_THUMBS_URI_INDICATOR = 41;

	private static final int AUCTION_FUTURE_URI_INDICATOR = 11;
	private static final int SINGLE_AUCTION_WATCH_URI_INDICATOR = 12;

	private static final int AUCTION_WIDGET_URI_INDICATOR = 52;
	private static final int SINGLE_AUCTION_WIDGET_URI_INDICATOR = 53;
	private static final int AUCTION_WIDGET_NO_THUMBS_URI_INDICATOR = 54;

	/**
	 * Matches auctions/widget/#, where the number is compared with the auction's WidgetID column
	 * rather than its id.
	 */
	private static final int SINGLE_AUCTION_WIDGET_ID_URI_INDICATOR = 56;

	/**
	 * Codes for temporaryauctions URIs, served from the temporaryAuction table, which holds a
	 * flattened auction row with its thumbnail blob inline.
	 */
	private static final int TMP_AUCTION_COLLECTION_URI_INDICATOR = 57;
	private static final int TMP_SINGLE_AUCTION_URI_INDICATOR = 58;

	/**
	 * categoryfilters and searchfilters single-row URIs address rows by their _id primary key.
	 */
	private static final int CATEGORY_FILTERS_COLLECTION_URI_INDICATOR = 59;
	private static final int CATEGORY_FILTERS_SINGLE_URI_INDICATOR = 60;

	private static final int SEARCH_FILTERS_COLLECTION_URI_INDICATOR = 61;
	private static final int SEARCH_FILTERS_SINGLE_URI_INDICATOR = 62;


	/**
	 * Dummy list codes follow the same grouping as the other lists.
	 */
	private static final int AUCTION_DUMMY_URI_INDICATOR = 14;
	private static final int SINGLE_AUCTION_DUMMY_URI_INDICATOR = 15;
	private static final int THUMB_DUMMY_URI_INDICATOR = 16;
	private static final int AUCTION_DUMMY_NO_THUMBS_URI_INDICATOR = 18;

	//App data uri
	private static final int APP_DATA_COLLECTION_URI_INDICATOR = 63;
	/**
	 * appdata/# addresses rows by DataTypeId, not _id, in delete, update and query. Such a URI
	 * therefore reaches every Country's row for that type under the unique (DataTypeId, Country)
	 * index.
	 */
	private static final int APP_DATA_SINGLE_URI_INDICATOR = 64;

	private static final int SINGLE_THUMB_DUMMY_URI_INDICATOR = 17;


	/**
	 * Count codes: a query on a .../count URI returns a one-row cursor with column record_count.
	 * It is counted from auctionslist only, so an auction on several lists is counted once in each
	 * list.
	 */
	private static final int AUCTION_WATCH_COUNT_URI_INDICATOR = 42;
	private static final int AUCTION_WATCH_CL_COUNT_URI_INDICATOR = 43;
	private static final int AUCTION_WON_COUNT_URI_INDICATOR = 44;
	private static final int AUCTION_NOTWON_COUNT_URI_INDICATOR = 45;
	private static final int AUCTION_SELL_COUNT_URI_INDICATOR = 46;
	private static final int AUCTION_BID_COUNT_URI_INDICATOR = 47;
	private static final int AUCTION_SOLD_COUNT_URI_INDICATOR = 48;
	private static final int AUCTION_NOT_SOLD_COUNT_URI_INDICATOR = 49;
	private static final int AUCTION_DUMMY_COUNT_URI_INDICATOR = 50;
	private static final int AUCTION_TRASH_COUNT_URI_INDICATOR = 51;
	private static final int AUCTION_WIDGET_COUNT_URI_INDICATOR = 55;

	/**
	 * Identity projection maps. SQLiteQueryBuilder rejects any requested column that is not a key,
	 * and a null projection selects every value in the map.
	 */
	private static HashMap<String, String> sAuctionsProjectionMap;
	private static HashMap<String, String> sTemporaryAuctionsProjectionMap;
	private static HashMap<String, String> sThumbsProjectionMap;
	private static HashMap<String, String> sAuctionsListProjectionMap;
	private static HashMap<String, String> sCategoryFiltersProjectionMap;
	private static HashMap<String, String> sSearchFiltersProjectionMap;
	private static HashMap<String, String> sAppDataProjectionMap;

	/**
	 * Built once in the static block and shared by all instances. match returns
	 * UriMatcher.NO_MATCH for unregistered URIs, and every switch sends that to its throwing
	 * default branch.
	 */
	private static final UriMatcher sUriMatcher;

	/**
	 * Created in onCreate. Each operation fetches a database from it on demand instead of holding
	 * one open.
	 */
	private DatabaseHelper mOpenHelper;

	/**
	 * Owns the kangur.db schema. A fresh install runs onCreate and gets the current layout
	 * directly, while an existing file goes through onUpgrade. The upgrade steps must end in the
	 * same layout, so a column added to a create method also needs a matching upgrade step.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// The version comes from AuctionProviderMetaData. A value higher than the one stored
			// in the file triggers onUpgrade on the next open.
			super(context, "kangur.db", null, AuctionProviderMetaData.DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// id is declared INTEGER PRIMARY KEY, so SQLite makes it an alias of the rowid and
			// insert returns the id itself. AuctionInsertHelper relies on that when it builds the
			// URI it returns for both new and updated auctions.
			db.execSQL("CREATE TABLE auction ("
					+ "_id INTEGER,"
					+ "id INTEGER  PRIMARY KEY,"
					+ "UpdateTime INTEGER,"
					+ "Name TEXT,"
					+ "Description TEXT,"
					+ "ImageURL TEXT,"
					+ "StartPrice FLOAT,"
					+ "EndPrice FLOAT,"
					+ "CurrentPrice FLOAT,"
					+ "ReservedPrice FLOAT,"
					+ "BuyNowPrice FLOAT,"
					+ "BidCout INTEGER," + "StartTime"
					+ " INTEGER," + "EndTime INTEGER,"
					+ "HitCount INTEGER,"
					+ "SellerLogin STRING,"
					+ "SellerLoginID INTEGER,"
					+ "HighBidderLogin STRING,"
					+ "HighBidderID INTEGER,"
					+ "Quantity INTEGER,"
					+ "StartQuantity INTEGER,"
					+ "Options INTEGER,"
					+ "Status INTEGER,"
					+ "Location TEXT,"
					+ "WidgetID INTEGER,"
					+ "AlarmType INTEGER,"
					+ "Country INTEGER"
					+ ");");

			// Thumbnails are kept apart from auction rows and keyed by auction_id without a unique
			// index. List queries LEFT JOIN this table, so an auction without a thumb still
			// appears, with a null Thumb.
			db.execSQL("CREATE TABLE thumb ("
					+ "auction_id INTEGER,"
					+ "Thumb BLOB"
					+ ");");

			// Link table between auctions and lists, holding one row per pair of auction and
			// ListType ordinal, kept unique by INDEX03. An auction can sit on several lists at
			// once, and its auction row lives while at least one link remains.
			db.execSQL("CREATE TABLE auctionslist ("
					+ "auction_id INTEGER,"
					+ "ListType INTEGER"
					+ ");");

			// The remaining tables and indexes share their create methods with onUpgrade, so both
			// paths build identical definitions.
			createTemporaryAuctionsTable(db);
			createCategoryFiltersTable(db);
			createSearchFiltersTable(db);
			createAppDataTable(db);
			createIndexes(db);
		}

		private void createTemporaryAuctionsTable(SQLiteDatabase db) {
			// Holds a self-contained copy of auction fields plus the Thumb blob, so queries on it
			// need no join. onUpgrade adds Country and Status to older copies of this table, so
			// both columns must stay in this definition for new installs.
			db.execSQL("CREATE TABLE temporaryAuction ("
					+ "_id INTEGER,"//auction table related
					+ "UpdateTime INTEGER,"
					+ "id INTEGER  PRIMARY KEY,"
					+ "Name TEXT,"
					+ "CurrentPrice FLOAT,"
					+ "StartPrice FLOAT,"
					+ "BuyNowPrice FLOAT,"
					+ "BidCout INTEGER," + "StartTime INTEGER," + "EndTime INTEGER,"
					+ "ImageURL TEXT," // regular thumb related
					+ "Thumb BLOB,"
					+ "Country INTEGER,"
					+ "Status INTEGER"
					+ ");");
		}

		/**
		 * Filter options are stored as blobs that the provider never reads. The column list must
		 * stay in step with the version-6 upgrade, which adds UserName, ViewOptions2 and
		 * Attributes2 to existing tables.
		 */
		private void createCategoryFiltersTable(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE categoryFilter ("
					+ "_id INTEGER PRIMARY KEY,"
					+ "Name TEXT,"
					+ "CatId INTEGER,"
					+ "CategoryName TEXT,"
					+ "CategoryPath TEXT,"
					+ "Country INTEGER,"
					+ "UserId INTEGER,"
					+ "UserName TEXT,"
					+ "ViewOptions2 BLOB,"
					+ "SortOptions BLOB,"
					+ "Attributes2 BLOB,"
					+ "CreateTime INTEGER,"
					+ "UpdateTime INTEGER,"
					+ "Thumb BLOB,"
					+ "Version INTEGER,"
					+ "Count INTEGER,"
					+ "State INTEGER,"
					+ "AlarmType INTEGER"
					+ ");");

		}

		/**
		 * Differs from categoryFilter by SearchText and by naming its sort column SortOptions2.
		 * The projection maps mirror that difference, so a caller asking this table for
		 * SortOptions gets an IllegalArgumentException from the query builder.
		 */
		private void createSearchFiltersTable(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE searchFilter ("
					+ "_id INTEGER PRIMARY KEY,"
					+ "Name TEXT,"
					+ "CatId INTEGER,"
					+ "CategoryName TEXT,"
					+ "CategoryPath TEXT,"
					+ "Country INTEGER,"
					+ "UserId INTEGER,"
					+ "UserName TEXT,"
					+ "ViewOptions2 BLOB,"
					+ "SortOptions2 BLOB,"
					+ "Attributes2 BLOB,"
					+ "SearchText TEXT,"
					+ "CreateTime INTEGER,"
					+ "UpdateTime INTEGER,"
					+ "Thumb BLOB,"
					+ "Version INTEGER,"
					+ "Count INTEGER,"
					+ "State INTEGER,"
					+ "AlarmType INTEGER"
					+ ");");
		}

		private void createAppDataTable(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE appData ("
					+ "_id INTEGER PRIMARY KEY,"
					+ "DataTypeId INTEGER,"
					+ "Country INTEGER,"
					+ "Data BLOB"
					+ ");");

			// Makes the (DataTypeId, Country) pair unique. A second insert of the same pair fails
			// inside SQLiteDatabase.insert, which returns -1 instead of throwing.
			db.execSQL("CREATE UNIQUE INDEX INDEX04 ON "
					+ "appData ("
					+ "DataTypeId,"
					+ "Country)");
		}

		/**
		 * Called from onCreate and from the pre-version-2 upgrade step. The statements have no IF
		 * NOT EXISTS, so each index can be created only once per database file.
		 */
		void createIndexes(SQLiteDatabase db) {
			//create indexes
			db.execSQL("CREATE INDEX INDEX01 ON "
					+ "auctionslist ("
					+ "ListType"
					+ ",auction_id)");

			db.execSQL("CREATE INDEX INDEX02 ON "
					+ "auction ("
					+ "id,"
					+ "EndTime"
					+ ")");

			// Enforces one link per ListType and auction_id. AuctionInsertHelper queries first, so
			// re-adding an auction to the same list is a no-op rather than a failed insert.
			db.execSQL("CREATE UNIQUE INDEX INDEX03 ON "
					+ "auctionslist ("
					+ "ListType,"
					+ "auction_id"
					+ ")");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w("Kangur", "Upgrading database from version "
					+ oldVersion + " to " + newVersion);

			// Steps run only when the target version is 7. Each block applies if the stored
			// version predates it, so the blocks cascade. Trace for oldVersion 3: temporaryAuction
			// gains Country, auction gains Country, temporaryAuction gains Status and auction
			// gains StartQuantity, both filter tables are created, and then appData is created.
			if (newVersion == 7) {
				if (oldVersion < 2) {
					db.execSQL("ALTER TABLE auction ADD COLUMN "
							+ "WidgetID INTEGER");
					db.execSQL("ALTER TABLE auction ADD COLUMN "
							+ "AlarmType INTEGER");
					createIndexes(db);
				}

				// Below version 3 the table did not exist, so it is created with the current
				// layout, which already includes Country and Status. At exactly 3 the table exists
				// without Country.
				if (oldVersion < 3) {
					createTemporaryAuctionsTable(db);
				}
				else if (oldVersion == 3) {
					db.execSQL("ALTER TABLE temporaryAuction ADD COLUMN "
							+ "Country INTEGER DEFAULT 1");
				}

				if (oldVersion < 4) {
					db.execSQL("ALTER TABLE auction ADD COLUMN "
							+ "Country INTEGER DEFAULT 1");
				}
				if (oldVersion < 5) {
					// Only tables that predate version 3 lack Status. A table just created above
					// already has the column, and adding it again would fail with a duplicate
					// column error.
					if (oldVersion >= 3)
						db.execSQL("ALTER TABLE temporaryAuction ADD COLUMN "
								+ "Status INTEGER DEFAULT 0");
					db.execSQL("ALTER TABLE auction ADD COLUMN "
							+ "StartQuantity INTEGER DEFAULT 1");
				}

				// Below 6 the filter tables are created whole. At exactly 6 they exist in an older
				// layout and receive the columns added since.
				if (oldVersion < 6) {
					createCategoryFiltersTable(db);
					createSearchFiltersTable(db);
				} else if (oldVersion == 6) {
					db.execSQL("ALTER TABLE categoryFilter ADD COLUMN "
							+ "UserName TEXT");
					db.execSQL("ALTER TABLE categoryFilter ADD COLUMN "
							+ "ViewOptions2 BLOB");
					db.execSQL("ALTER TABLE categoryFilter ADD COLUMN "
							+ "Attributes2 BLOB");
					db.execSQL("ALTER TABLE searchFilter ADD COLUMN "
							+ "UserName TEXT");
					db.execSQL("ALTER TABLE searchFilter ADD COLUMN "
							+ "SortOptions2 BLOB");
					db.execSQL("ALTER TABLE searchFilter ADD COLUMN "
							+ "ViewOptions2 BLOB");
					db.execSQL("ALTER TABLE searchFilter ADD COLUMN "
							+ "Attributes2 BLOB");
				}
				// appData first appears in version 7, so every older database gets it.
				if (oldVersion < 7) {
					createAppDataTable(db);
				}
			}
		}
	}

	private class AppDataListQueryBuilder {
		AppDataListQueryBuilder() {
		}

		public void buildQuery(SQLiteQueryBuilder qb) {
			// No WHERE is added, so the caller's selection and sort apply to the whole appData
			// table.
			qb.setTables("appData");
			qb.setProjectionMap(sAppDataProjectionMap);
		}
	}

	private class AppDataSingleQueryBuilder {
		public AppDataSingleQueryBuilder() {
		}

		/**
		 * Restricts the query to one DataTypeId and writes the caller's selection into the
		 * builder's own WHERE text. For id 4 and selection Country=1 it appends DataTypeId=4 AND
		 * Country=1.
		 */
		public void buildQuery(SQLiteQueryBuilder qb, String appDataTypeId, String selection) {
			qb.setTables("appData");
			qb.appendWhere("DataTypeId=" + appDataTypeId + " AND " + selection);
			qb.setProjectionMap(sAppDataProjectionMap);
		}
	}

	private class SearchFiltersListQueryBuilder {
		SearchFiltersListQueryBuilder() {
		}

		public void buildQuery(SQLiteQueryBuilder qb) {
			qb.setTables("searchFilter");
			qb.setProjectionMap(sSearchFiltersProjectionMap);
		}
	}

	private class SearchFiltersSingleQueryBuilder {
		public SearchFiltersSingleQueryBuilder() {
		}

		/**
		 * The id here is the filter's _id, taken from segment 1 of searchfilters/#.
		 */
		public void buildQuery(SQLiteQueryBuilder qb, String auctionID) {
			qb.setTables("searchFilter");
			qb.appendWhere("_id=" + auctionID);
			qb.setProjectionMap(sSearchFiltersProjectionMap);
		}
	}

	private class CategoryFiltersListQueryBuilder {
		CategoryFiltersListQueryBuilder() {
		}

		public void buildQuery(SQLiteQueryBuilder qb) {
			qb.setTables("categoryFilter");
			qb.setProjectionMap(sCategoryFiltersProjectionMap);
		}
	}

	private class CategoryFiltersSingleQueryBuilder {
		public CategoryFiltersSingleQueryBuilder() {
		}

		/**
		 * The id here is the filter's _id, taken from segment 1 of categoryfilters/#.
		 */
		public void buildQuery(SQLiteQueryBuilder qb, String auctionID) {
			qb.setTables("categoryFilter");
			qb.appendWhere("_id=" + auctionID);
			qb.setProjectionMap(sCategoryFiltersProjectionMap);
		}
	}

	private class TemporaryAuctionsListQueryBuilder {

		TemporaryAuctionsListQueryBuilder() {
		}

		public void buildQuery(SQLiteQueryBuilder qb) {
			qb.setTables("temporaryAuction");
			qb.setProjectionMap(sTemporaryAuctionsProjectionMap);
		}
	}

	private class ListAuctionCountQueryBuilder {
		public ListAuctionCountQueryBuilder() {
		}

		/**
		 * Counts link rows for one ListType ordinal with a raw query, bypassing projection maps.
		 * The cursor has a single row whose record_count column is 0 for an empty list.
		 */
		public Cursor Query(SQLiteDatabase db, Integer mListType) {

			// building query
			String sql = "SELECT COUNT(*) AS record_count FROM auctionslist" +
					" WHERE ListType=" + mListType.toString();

			return db.rawQuery(sql, null);
		}
	}

	/***********************************************************************************/
	/*                              Auction inserter                                 */
	private class AuctionInsertHelper {
		/**
		 * ListType ordinal written to auctionslist.ListType. The stored values depend on the
		 * enum's declaration order, so reordering ListType would reassign existing rows to other
		 * lists.
		 */
		private Integer mListType;

		public AuctionInsertHelper(ListType listType) {
			this.mListType = listType.ordinal();
		}

		/**
		 * Adds the auction to this helper's list and upserts its row. values must carry id, which
		 * is dereferenced at once. Every key must be an auction column, because the whole map is
		 * written to the auction table. Returns the auction URI, or null when inserting a new
		 * auction row fails.
		 */
		public Uri insert(DatabaseHelper dbHelper, ContentValues values) throws SQLException {
			long rowID = 0;
			ContentValues newValues = new ContentValues();

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Long auctionID = values.getAsLong("id");

			// Starts at 0 so that an existing link, which skips the insert, is not mistaken for
			// the -1 failure result.
			Long nReturn = 0L;

			newValues.put("auction_id", auctionID.toString());
			newValues.put("ListType", mListType);

			// Here we should check if entry is alreay in the auction-list
			// then skip it
			Cursor coursorList = db.query("auctionslist",
					new String[]{"auction_id"},
					"auction_id=" + auctionID.toString()
							+ " AND ListType=" + mListType.toString(),
					null, null, null, null);

			// Inserting the AuctionID and List type into the relational
			// table auctionslist
			if (coursorList.getCount() == 0) {
				// insert returns -1 rather than throwing on failure. That result is turned into
				// SQLException below, before the auction row is touched.
				nReturn = db.insert("auctionslist", null, newValues);
				Log.d("KangurContent", "Auction added to list " + mListType.toString());
			}

			coursorList.close();

			if (nReturn == -1)
				throw new SQLException("Failed to insert row into: "
						+ "auctionslist");

			// Upsert step: a missing auction is inserted, and an existing one is overwritten with
			// the supplied columns. On update, columns absent from values keep their stored
			// values.
			Cursor c = db.query("auction",
					new String[]{"id"},
					"id=" + auctionID.toString(),
					null, null, null, null);

			// Inserting the auction information
			if (c.getCount() == 0) {
				// Name is the null-column argument of insert, which SQLite uses only when values
				// is empty.
				rowID = db.insert("auction",
						"Name", values);
				Log.d("KangurContent", "Auction added...");
			} else {
				db.update("auction", values,
						"id=" + auctionID.toString(), null);
				// An update yields no new row id, so the auction id is returned instead. It equals
				// the rowid because id is the INTEGER PRIMARY KEY.
				rowID = auctionID;
				Log.d("KangurContent", "Auction updated...");
			}

			if (c != null)
				c.close();

			// -1 only comes from a failed insert of a new auction; the caller then gets null
			// instead of a URI.
			if (rowID == -1)
				return null;

			Uri insertedItemUri = ContentUris.withAppendedId(
					AuctionProviderMetaData.AuctionTable.CONTENT_URI, rowID);
			return insertedItemUri;
		}
	}

	/***********************************************************************************/
	/*                               Auction deleter                                 */
	private class AuctionDeleteHelper {
		/**
		 * Ordinal of the list the link is removed from, with the same enum-order dependence as in
		 * the insert helper.
		 */
		private Integer mListType;

		public AuctionDeleteHelper(ListType listType) {
			this.mListType = listType.ordinal();
		}

		/**
		 * Removes the link between the auction and this list, then deletes the auction and its
		 * thumb only if no other list still links it. Returns the number of auction rows deleted,
		 * not links. For example, auction 7 on WATCH and BID returns 0 when dropped from WATCH and
		 * 1 when later dropped from BID.
		 */
		public Integer delete(SQLiteDatabase db, String auctionID) {

			Integer iCount = 0;

			// Let's delete the reference of the auction from the auctionslist
			// table
			db.delete("auctionslist", "auction_id"
					+ "="
					+ auctionID + " AND ListType"
					+ "=" + mListType, null);

			Log.d("KangurContent", "Auction removed from list " + mListType.toString());
			// Now if this is last reference of the auction,
			// let's delete the auction itself along with the thumb
			if (getAuctionUsage(db, auctionID) == 0) {
				iCount = db.delete("auction", "id"
						+ "=" + auctionID, null);

				Log.d("KangurContent", "Auction removed...");

				// Thumb rows refer to auctions without a foreign key, so they are removed here
				// together with the auction.
				db.delete("thumb", "auction_id="
						+ auctionID, null);
			}
			return iCount;
		}

		/**
		 * Counts links to the auction across all lists. The projection map only vets the requested
		 * auction_id column. An IllegalArgumentException from the builder is treated as no usage,
		 * which lets the caller delete the auction.
		 */
		private Integer getAuctionUsage(SQLiteDatabase db, String auctionID) {
			Integer iUsage = 0;
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			qb.setTables("auctionslist");
			qb.appendWhere("auction_id=" + auctionID);
			qb.setProjectionMap(sAuctionsProjectionMap);
			try {
				Cursor c = qb.query(db, new String[]{"auction_id"},
						null, null, null, null, null);
				iUsage = c.getCount();
				c.close();
			} catch (IllegalArgumentException e) {
				return 0;
			}

			return iUsage;
		}
	}

	/***********************************************************************************/
	/*                       General Auction List Query builder                      */
	private class AuctionsListQueryBuilder {
		private Integer mListType;

		public AuctionsListQueryBuilder(ListType listType) {
			this.mListType = listType.ordinal();
		}

		/**
		 * Joins each auction with its thumb and its list links, then keeps rows whose link has
		 * this ListType. The WHERE on auctionslist drops rows with no matching link, so the second
		 * LEFT JOIN acts like an inner join. An auction on several lists yields one row per list
		 * before the filter and one row after it.
		 */
		public void buildQuery(SQLiteQueryBuilder qb) {
			qb.setTables("auction LEFT JOIN "
					+ "thumb ON auction."
					+ "id"
					+ "=thumb."
					+ "auction_id LEFT JOIN "
					+ "auctionslist ON "
					+ "auction."
					+ "id="
					+ "auctionslist"
					+ ".auction_id");

			qb.appendWhere("auctionslist."
					+ "ListType=" + mListType);
			qb.setProjectionMap(sAuctionsProjectionMap);
		}
	}

	/***********************************************************************************/
	/*                        NoThumb List Query builder                           */
	private class NoThumbQueryBuilder {
		private Integer mListType;

		public NoThumbQueryBuilder(ListType listType) {
			this.mListType = listType.ordinal();
		}

		/**
		 * Selects auctions on this list that have an image URL but no thumb row. The null test on
		 * thumb.auction_id is how the LEFT JOIN reveals a missing thumb.
		 */
		public void buildQuery(SQLiteQueryBuilder qb) {
			qb.setTables("auction LEFT JOIN "
					+ "thumb ON auction."
					+ "id"
					+ "=thumb."
					+ "auction_id LEFT JOIN "
					+ "auctionslist ON "
					+ "auction."
					+ "id="
					+ "auctionslist"
					+ ".auction_id");
			qb.setProjectionMap(sAuctionsProjectionMap);

			qb.appendWhere("thumb.auction_id"
					+ " IS NULL");
			// appendWhere concatenates raw text, so the AND conjunctions are appended as separate
			// pieces between conditions.
			qb.appendWhere(" AND ");
			qb.appendWhere("auctionslist."
					+ "ListType=" + mListType.toString());
			qb.appendWhere(" AND ");
			qb.appendWhere("auction."
					+ "ImageURL IS NOT NULL");
		}
	}

	private class TemporarySingleAuctionQueryBuilder {
		public TemporarySingleAuctionQueryBuilder() {
		}

		/**
		 * Temporary auctions are addressed by id, the table's primary key, not by _id.
		 */
		public void buildQuery(SQLiteQueryBuilder qb, String auctionID) {
			qb.setTables("temporaryAuction");
			qb.appendWhere("id=" + auctionID);
			qb.setProjectionMap(sTemporaryAuctionsProjectionMap);
		}
	}

	/* ************************************************************************** */
	/* Single Auction Query builder */
	private class SingleAuctionQueryBuilder {
		private Integer mListType;

		public SingleAuctionQueryBuilder(ListType listType) {
			this.mListType = listType.ordinal();
		}

		/**
		 * Queries only the link table, so the cursor tells whether the auction is on the list: one
		 * row if it is, none if not. Only auction_id and ListType exist in that table, even though
		 * the auction projection map is set.
		 */
		public void buildQuery(SQLiteQueryBuilder qb, String auctionID) {
			qb.setTables("auctionslist");
			qb.appendWhere("auction_id=" + auctionID
					+ " AND ListType="
					+ mListType);
			qb.setProjectionMap(sAuctionsProjectionMap);
		}
	}

	static {
		// Keys are the column names callers may request, and each maps to itself. auction_id and
		// ListType come from auctionslist and Thumb from thumb, which serves the joined list
		// queries.
		sAuctionsProjectionMap = new HashMap<String, String>();
		sAuctionsProjectionMap.put("_id", "_id");
		sAuctionsProjectionMap.put("id", "id");
		sAuctionsProjectionMap.put("UpdateTime", "UpdateTime");
		sAuctionsProjectionMap.put("Name", "Name");
		sAuctionsProjectionMap.put("Description", "Description");
		sAuctionsProjectionMap.put("ImageURL", "ImageURL");
		sAuctionsProjectionMap.put("StartPrice", "StartPrice");
		sAuctionsProjectionMap.put("EndPrice", "EndPrice");
		sAuctionsProjectionMap.put("CurrentPrice", "CurrentPrice");
		sAuctionsProjectionMap.put("ReservedPrice", "ReservedPrice");
		sAuctionsProjectionMap.put("BuyNowPrice", "BuyNowPrice");
		sAuctionsProjectionMap.put("BidCout", "BidCout");
		sAuctionsProjectionMap.put("StartTime", "StartTime");
		sAuctionsProjectionMap.put("EndTime", "EndTime");
		sAuctionsProjectionMap.put("HitCount", "HitCount");
		sAuctionsProjectionMap.put("SellerLogin", "SellerLogin");
		sAuctionsProjectionMap.put("Location", "Location");
		sAuctionsProjectionMap.put("Quantity", "Quantity");
		sAuctionsProjectionMap.put("StartQuantity", "StartQuantity");
		sAuctionsProjectionMap.put("Options", "Options");
		sAuctionsProjectionMap.put("Status", "Status");
		sAuctionsProjectionMap.put("SellerLoginID", "SellerLoginID");
		sAuctionsProjectionMap.put("HighBidderLogin", "HighBidderLogin");
		sAuctionsProjectionMap.put("HighBidderID", "HighBidderID");
		sAuctionsProjectionMap.put("AlarmType", "AlarmType");
		sAuctionsProjectionMap.put("WidgetID", "WidgetID");
		sAuctionsProjectionMap.put("Country", "Country");

		sAuctionsProjectionMap.put("auction_id", "auction_id");
		sAuctionsProjectionMap.put("ListType", "ListType");

		sAuctionsProjectionMap.put("auction_id", "auction_id");
		sAuctionsProjectionMap.put("Thumb", "Thumb");

		// Covers the temporaryAuction columns, including the inline Thumb blob.
		sTemporaryAuctionsProjectionMap = new HashMap<String, String>();
		sTemporaryAuctionsProjectionMap.put("_id", "_id");
		sTemporaryAuctionsProjectionMap.put("UpdateTime", "UpdateTime");
		sTemporaryAuctionsProjectionMap.put("id", "id");
		sTemporaryAuctionsProjectionMap.put("Name", "Name");
		sTemporaryAuctionsProjectionMap.put("ImageURL", "ImageURL");
		sTemporaryAuctionsProjectionMap.put("StartPrice", "StartPrice");
		sTemporaryAuctionsProjectionMap.put("CurrentPrice", "CurrentPrice");
		sTemporaryAuctionsProjectionMap.put("BuyNowPrice", "BuyNowPrice");
		sTemporaryAuctionsProjectionMap.put("BidCout", "BidCout");
		sTemporaryAuctionsProjectionMap.put("StartTime", "StartTime");
		sTemporaryAuctionsProjectionMap.put("EndTime", "EndTime");
		sTemporaryAuctionsProjectionMap.put("Country", "Country");
		sTemporaryAuctionsProjectionMap.put("Status", "Status");
		sTemporaryAuctionsProjectionMap.put("Thumb", "Thumb");

		sThumbsProjectionMap = new HashMap<String, String>();
		sThumbsProjectionMap.put("_id", "_id");
		sThumbsProjectionMap.put("auction_id", "auction_id");
		sThumbsProjectionMap.put("Thumb", "Thumb");

		sAuctionsListProjectionMap = new HashMap<String, String>();
		sAuctionsListProjectionMap.put("auction_id", "auction_id");
		sAuctionsListProjectionMap.put("ListType", "ListType");

		sCategoryFiltersProjectionMap = new HashMap<String, String>();
		sCategoryFiltersProjectionMap.put("_id", "_id");
		sCategoryFiltersProjectionMap.put("Name", "Name");
		sCategoryFiltersProjectionMap.put("CatId", "CatId");
		sCategoryFiltersProjectionMap.put("CategoryName", "CategoryName");
		sCategoryFiltersProjectionMap.put("CategoryPath", "CategoryPath");
		sCategoryFiltersProjectionMap.put("Country", "Country");
		sCategoryFiltersProjectionMap.put("UserId", "UserId");
		sCategoryFiltersProjectionMap.put("UserName", "UserName");
		sCategoryFiltersProjectionMap.put("ViewOptions2", "ViewOptions2");
		sCategoryFiltersProjectionMap.put("SortOptions", "SortOptions");
		sCategoryFiltersProjectionMap.put("Attributes2", "Attributes2");
		sCategoryFiltersProjectionMap.put("CreateTime", "CreateTime");
		sCategoryFiltersProjectionMap.put("UpdateTime", "UpdateTime");
		sCategoryFiltersProjectionMap.put("Thumb", "Thumb");
		sCategoryFiltersProjectionMap.put("Version", "Version");
		sCategoryFiltersProjectionMap.put("Count", "Count");
		sCategoryFiltersProjectionMap.put("State", "State");
		sCategoryFiltersProjectionMap.put("AlarmType", "AlarmType");

		sSearchFiltersProjectionMap = new HashMap<String, String>();
		sSearchFiltersProjectionMap.put("_id", "_id");
		sSearchFiltersProjectionMap.put("Name", "Name");
		sSearchFiltersProjectionMap.put("CatId", "CatId");
		sSearchFiltersProjectionMap.put("CategoryName", "CategoryName");
		sSearchFiltersProjectionMap.put("CategoryPath", "CategoryPath");
		sSearchFiltersProjectionMap.put("Country", "Country");
		sSearchFiltersProjectionMap.put("UserId", "UserId");
		sSearchFiltersProjectionMap.put("UserName", "UserName");
		sSearchFiltersProjectionMap.put("ViewOptions2", "ViewOptions2");
		sSearchFiltersProjectionMap.put("SortOptions2", "SortOptions2");
		sSearchFiltersProjectionMap.put("Attributes2", "Attributes2");
		sSearchFiltersProjectionMap.put("SearchText", "SearchText");
		sSearchFiltersProjectionMap.put("CreateTime", "CreateTime");
		sSearchFiltersProjectionMap.put("UpdateTime", "UpdateTime");
		sSearchFiltersProjectionMap.put("Thumb", "Thumb");
		sSearchFiltersProjectionMap.put("Version", "Version");
		sSearchFiltersProjectionMap.put("Count", "Count");
		sSearchFiltersProjectionMap.put("State", "State");
		sSearchFiltersProjectionMap.put("AlarmType", "AlarmType");

		sAppDataProjectionMap = new HashMap<>();
		sAppDataProjectionMap.put("_id", "_id");
		sAppDataProjectionMap.put("DataTypeId", "DataTypeId");
		sAppDataProjectionMap.put("Country", "Country");
		sAppDataProjectionMap.put("Data", "Data");

		// Every pattern uses the same authority, so URIs with any other authority never match. #
		// only matches digit segments, so literal segments such as nothumbs and count never
		// collide with the numeric single-auction patterns.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider", "auctions",
				AUCTION_COLLECTION_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider", "auctions/#",
				SINGLE_AUCTION_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider", "temporaryauctions",
				TMP_AUCTION_COLLECTION_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider", "temporaryauctions/#",
				TMP_SINGLE_AUCTION_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider", "categoryfilters",
				CATEGORY_FILTERS_COLLECTION_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider", "categoryfilters/#",
				CATEGORY_FILTERS_SINGLE_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider", "searchfilters",
				SEARCH_FILTERS_COLLECTION_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider", "searchfilters/#",
				SEARCH_FILTERS_SINGLE_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/watch", AUCTION_WATCH_URI_INDICATOR);
		// Two numeric segments select a page of the list. query uses the last one as the row
		// offset and does not read the first.
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/watch/#/#", AUCTION_WATCH_URI_INDICATOR);
		// One numeric segment names an auction id on the list. delete and query read it from path
		// segment 3.
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/watch/#", SINGLE_AUCTION_WATCH_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/watched", AUCTION_WATCH_CL_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/watched/#/#", AUCTION_WATCH_CL_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/watched/#", SINGLE_AUCTION_WATCH_CL_URI_INDICATOR);
		// nothumbs lists the list's auctions that have an ImageURL but no thumb row; see
		// NoThumbQueryBuilder.
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/watched/nothumbs",
				AUCTION_WATCH_CL_NO_THUMBS_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/sell", AUCTION_SELL_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/sell/#/#", AUCTION_SELL_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/sell/#", SINGLE_AUCTION_SELL_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/sell/nothumbs",
				AUCTION_SELL_NO_THUMBS_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/bid", AUCTION_BID_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/bid/#/#", AUCTION_BID_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/bid/#", SINGLE_AUCTION_BID_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/bid/nothumbs", AUCTION_BID_NO_THUMBS_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/sold", AUCTION_SOLD_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/sold/#/#", AUCTION_SOLD_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/sold/#", SINGLE_AUCTION_SOLD_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/sold/nothumbs", AUCTION_SOLD_NO_THUMBS_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/notsold", AUCTION_NOT_SOLD_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/notsold/#/#", AUCTION_NOT_SOLD_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/notsold/#",
				SINGLE_AUCTION_NOT_SOLD_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/notsold/nothumbs",
				AUCTION_NOT_SOLD_NO_THUMBS_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/won", AUCTION_WON_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/won/#/#", AUCTION_WON_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/won/#", SINGLE_AUCTION_WON_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/won/nothumbs", AUCTION_WON_NO_THUMBS_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/notwon", AUCTION_NOT_WON_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/notwon/#/#", AUCTION_NOT_WON_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/notwon/#", SINGLE_AUCTION_NOT_WON_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/notwon/nothumbs", AUCTION_NOT_WON_NO_THUMBS_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/dummy", AUCTION_DUMMY_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/dummy/#/#", AUCTION_DUMMY_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/dummy/#", SINGLE_AUCTION_DUMMY_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/dummy/nothumbs",
				AUCTION_DUMMY_NO_THUMBS_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/watch/nothumbs",
				AUCTION_WATCH_NO_THUMBS_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/dummy/thumbs", THUMB_DUMMY_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/dummy/thumbs/#",
				SINGLE_THUMB_DUMMY_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/trash", AUCTION_TRASH_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/trash/#/#", AUCTION_TRASH_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/trash/#", SINGLE_AUCTION_TRASH_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/trash/nothumbs",
				AUCTION_TRASH_NO_THUMBS_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/widget", AUCTION_WIDGET_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/widget/#/#", AUCTION_WIDGET_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/widget/#", SINGLE_AUCTION_WIDGET_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/widget/nothumbs", AUCTION_WIDGET_NO_THUMBS_URI_INDICATOR);

		// Segment 2 is a widget id, matched against auction.WidgetID.
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/widget/#", SINGLE_AUCTION_WIDGET_ID_URI_INDICATOR);

		// Each count URI has a literal final segment and maps to a ListAuctionCountQueryBuilder
		// call for its list.
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/watch/count", AUCTION_WATCH_COUNT_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/watched/count", AUCTION_WATCH_CL_COUNT_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/won/count", AUCTION_WON_COUNT_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/notwon/count", AUCTION_NOTWON_COUNT_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/sell/count", AUCTION_SELL_COUNT_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/bid/count", AUCTION_BID_COUNT_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/sold/count", AUCTION_SOLD_COUNT_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/notsold/count", AUCTION_NOT_SOLD_COUNT_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/dummy/count", AUCTION_DUMMY_COUNT_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/trash/count", AUCTION_TRASH_COUNT_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/watch/count", AUCTION_WATCH_COUNT_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider",
				"auctions/lists/widget/count", AUCTION_WIDGET_COUNT_URI_INDICATOR);

		// thumbs/# carries an auction id, not a thumb row id: query and delete filter
		// thumb.auction_id by it.
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider", "thumbs/#",
				THUMB_URI_INDICATOR);

		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider", "appdata",
				APP_DATA_COLLECTION_URI_INDICATOR);
		sUriMatcher.addURI("mdis.bidsystem.content.KangurContentProvider", "appdata/#",
				APP_DATA_SINGLE_URI_INDICATOR);
	}

	/**
	 * Collection URIs pass the caller's where straight through. Single-row URIs prefix a key
	 * match. List URIs ignore where and selectionArgs and go through AuctionDeleteHelper.
	 */
	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		String rowID;

		switch (sUriMatcher.match(uri)) {
			case AUCTION_COLLECTION_URI_INDICATOR:
				count = db.delete("auction", where, selectionArgs);
				break;
			case SINGLE_AUCTION_URI_INDICATOR:
				rowID = uri.getPathSegments().get(1);
				StringBuilder singleAuction = new StringBuilder();
				// The caller's where is wrapped in parentheses so it cannot widen the match. For
				// auctions/5 with where a=1 OR b=2, the clause becomes id=5 AND (a=1 OR b=2).
				singleAuction.append("id").append('=').append(rowID)
						.append(!TextUtils.isEmpty(where)
								? (" AND (" + where + ')')
								: "");
				count = db.delete("auction",
						singleAuction.toString(),
						selectionArgs);
				break;
			case SINGLE_AUCTION_WATCH_URI_INDICATOR:
				// For auctions/lists/watch/<id>, segment 3 is the auction id. The result counts
				// deleted auction rows, so 0 can mean the link was removed while the auction stays
				// on another list.
				String auctionId = uri.getPathSegments().get(3);
				count = (new AuctionDeleteHelper(ListType.WATCH)).delete(db, auctionId);
				break;
			case SINGLE_AUCTION_WATCH_CL_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				count = (new AuctionDeleteHelper(ListType.WATCH_CL))
						.delete(db, auctionId);
				break;
			case SINGLE_AUCTION_SELL_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				count = (new AuctionDeleteHelper(ListType.SELL)).delete(db, auctionId);
				break;
			case SINGLE_AUCTION_BID_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				count = (new AuctionDeleteHelper(ListType.BID)).delete(db, auctionId);
				break;
			case SINGLE_AUCTION_SOLD_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				count = (new AuctionDeleteHelper(ListType.SOLD)).delete(db, auctionId);
				break;
			case SINGLE_AUCTION_NOT_SOLD_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				count = (new AuctionDeleteHelper(ListType.NOT_SOLD)).delete(db, auctionId);
				break;
			case SINGLE_AUCTION_WON_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				count = (new AuctionDeleteHelper(ListType.WON)).delete(db, auctionId);
				break;
			case SINGLE_AUCTION_NOT_WON_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				count = (new AuctionDeleteHelper(ListType.NOT_WON)).delete(db, auctionId);
				break;
			case SINGLE_AUCTION_DUMMY_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				count = (new AuctionDeleteHelper(ListType.DUMMY)).delete(db, auctionId);
				break;
			case THUMB_URI_INDICATOR:
				// Deletes every thumb row of the auction named in segment 1.
				rowID = uri.getPathSegments().get(1);
				count = db.delete("thumb",
						"auction_id=" + rowID, selectionArgs);
				break;
			case SINGLE_AUCTION_TRASH_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				count = (new AuctionDeleteHelper(ListType.TRASH)).delete(db, auctionId);
				break;
			case SINGLE_AUCTION_WIDGET_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				count = (new AuctionDeleteHelper(ListType.WIDGET)).delete(db, auctionId);
				break;
			case TMP_AUCTION_COLLECTION_URI_INDICATOR:
				count = db.delete("temporaryAuction", where,
						selectionArgs);
				break;
			case TMP_SINGLE_AUCTION_URI_INDICATOR:
				// Segment 1 of temporaryauctions/# is matched against id, the table's primary key.
				rowID = uri.getPathSegments().get(1);
				StringBuilder singleTmpAuction = new StringBuilder();
				singleTmpAuction.append("id").append('=').append(rowID)
						.append(!TextUtils.isEmpty(where)
								? (" AND (" + where + ')')
								: "");
				count = db.delete("temporaryAuction",
						singleTmpAuction.toString(),
						selectionArgs);
				break;
			case CATEGORY_FILTERS_COLLECTION_URI_INDICATOR:
				count = db.delete("categoryFilter",
						where,
						selectionArgs);
				break;
			case CATEGORY_FILTERS_SINGLE_URI_INDICATOR:
				rowID = uri.getPathSegments().get(1);
				StringBuilder singleCFCondition = new StringBuilder();
				singleCFCondition.append("_id").append('=').append(rowID)
						.append(!TextUtils.isEmpty(where)
								? (" AND (" + where + ')')
								: "");
				count = db.delete("categoryFilter",
						singleCFCondition.toString(),
						selectionArgs);
				break;
			case SEARCH_FILTERS_COLLECTION_URI_INDICATOR:
				count = db.delete("searchFilter", where,
						selectionArgs);
				break;
			case SEARCH_FILTERS_SINGLE_URI_INDICATOR:
				rowID = uri.getPathSegments().get(1);
				StringBuilder singleSFCondition = new StringBuilder();
				singleSFCondition.append("_id").append('=').append(rowID)
						.append(!TextUtils.isEmpty(where)
								? (" AND (" + where + ')')
								: "");
				count = db.delete("searchFilter",
						singleSFCondition.toString(),
						selectionArgs);
				break;
			case APP_DATA_COLLECTION_URI_INDICATOR:
				count = db.delete("appData", where, selectionArgs);
				break;
			case APP_DATA_SINGLE_URI_INDICATOR:
				rowID = uri.getPathSegments().get(1);
				StringBuilder singleAppData = new StringBuilder();
				// appdata/# matches DataTypeId, so that type's rows for all countries are removed
				// unless where narrows the match.
				singleAppData.append("DataTypeId").append('=').append(rowID)
						.append(!TextUtils.isEmpty(where) ? (" AND (" + where + ")") : "");
				count = db.delete("appData", singleAppData.toString(),
						selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Notify observers
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Only collection and single-row URIs of the plain tables, thumbs and the dummy list have
		// MIME types. Other list, count and widget URIs reach the default branch and throw.
		switch (sUriMatcher.match(uri)) {
			case AUCTION_COLLECTION_URI_INDICATOR:
				return "vnd.android.cursor.dir/vnd.kangur.auction";
			case TMP_AUCTION_COLLECTION_URI_INDICATOR:
				return "vnd.android.cursor.dir/vnd.kangur.temporaryauction";
			case CATEGORY_FILTERS_COLLECTION_URI_INDICATOR:
				return "vnd.android.cursor.dir/vnd.kangur.categoryfilters";
			case SEARCH_FILTERS_COLLECTION_URI_INDICATOR:
				return "vnd.android.cursor.dir/vnd.kangur.searchfilters";
			case SINGLE_AUCTION_URI_INDICATOR:
				return "vnd.android.cursor.item/vnd.kangur.auction";
			case TMP_SINGLE_AUCTION_URI_INDICATOR:
				return "vnd.android.cursor.item/vnd.kangur.temporaryauction";
			case CATEGORY_FILTERS_SINGLE_URI_INDICATOR:
				return "vnd.android.cursor.item/vnd.kangur.categoryfilters";
			case SEARCH_FILTERS_SINGLE_URI_INDICATOR:
				return "vnd.android.cursor.item/vnd.kangur.searchfilters";
			case THUMB_URI_INDICATOR:
				return "vnd.android.cursor.item/vnd.kangur.thumb";
			case AUCTION_DUMMY_URI_INDICATOR:
				return "vnd.android.cursor.dir/vnd.kangur.auction";
			case APP_DATA_COLLECTION_URI_INDICATOR:
				return "vnd.android.cursor.dir/vnd.kangur.appdata";
			case APP_DATA_SINGLE_URI_INDICATOR:
				return "vnd.android.cursor.item/vnd.kangur.appdata";
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * Plain tables get a direct insert. List URIs, with or without an id segment, go to
	 * AuctionInsertHelper, so the auction id always comes from values and never from the path.
	 * Thumb inserts require auction_id and Thumb keys up front.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		long rowId;

		switch (sUriMatcher.match(uri)) {
			case AUCTION_COLLECTION_URI_INDICATOR:
				SQLiteDatabase db = mOpenHelper.getWritableDatabase();
				rowId = db.insert("auction",
						"Name", initialValues);
				// A failed insert returns -1. This branch then leaves the switch and reaches the
				// SQLException at the end.
				if (rowId > 0) {
					Uri auctionUri = ContentUris.withAppendedId(
							AuctionProviderMetaData.AuctionTable.CONTENT_URI, rowId);
					getContext().getContentResolver().notifyChange(auctionUri, null);
					return auctionUri;
				}
				break;
			case TMP_AUCTION_COLLECTION_URI_INDICATOR:
			// Single and collection URIs insert alike: the row's key comes from values, and any id
			// in the path is not read.
			case TMP_SINGLE_AUCTION_URI_INDICATOR:
				db = mOpenHelper.getWritableDatabase();
				rowId = db.insert("temporaryAuction",
						"Name", initialValues);

				Uri tmpAuctionuri = ContentUris.withAppendedId(AuctionProviderMetaData.TemporaryAuctionTblMetaData.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(tmpAuctionuri, null);
				return tmpAuctionuri;
			case CATEGORY_FILTERS_COLLECTION_URI_INDICATOR:
			case CATEGORY_FILTERS_SINGLE_URI_INDICATOR:
				db = mOpenHelper.getWritableDatabase();
				rowId = db.insert("categoryFilter",
						"Name", initialValues);

				Uri cfUri = ContentUris.withAppendedId(AuctionProviderMetaData.CategoryFilterTblMetaData.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(cfUri, null);
				return cfUri;
			case SEARCH_FILTERS_COLLECTION_URI_INDICATOR:
			case SEARCH_FILTERS_SINGLE_URI_INDICATOR:
				db = mOpenHelper.getWritableDatabase();
				rowId = db.insert("searchFilter", "Name", initialValues);

				Uri sfUri = ContentUris.withAppendedId(AuctionProviderMetaData.SearchFilterTblMetaData.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(sfUri, null);
				return sfUri;
			case SINGLE_AUCTION_SELL_URI_INDICATOR:
			case AUCTION_SELL_URI_INDICATOR:
				AuctionInsertHelper auctionInsert = new AuctionInsertHelper(ListType.SELL);
				// Returns the helper's auction URI, or null after a failed auction insert. A
				// SQLException from a failed link insert propagates to the caller.
				return auctionInsert.insert(mOpenHelper, initialValues);
			case SINGLE_AUCTION_BID_URI_INDICATOR:
			case AUCTION_BID_URI_INDICATOR:
				auctionInsert = new AuctionInsertHelper(ListType.BID);
				return auctionInsert.insert(mOpenHelper, initialValues);
			case AUCTION_WATCH_URI_INDICATOR:
			case SINGLE_AUCTION_WATCH_URI_INDICATOR:
				auctionInsert = new AuctionInsertHelper(ListType.WATCH);
				return auctionInsert.insert(mOpenHelper, initialValues);
			case AUCTION_WATCH_CL_URI_INDICATOR:
			case SINGLE_AUCTION_WATCH_CL_URI_INDICATOR:
				auctionInsert = new AuctionInsertHelper(ListType.WATCH_CL);
				return auctionInsert.insert(mOpenHelper, initialValues);
			case SINGLE_AUCTION_SOLD_URI_INDICATOR:
			case AUCTION_SOLD_URI_INDICATOR:
				auctionInsert = new AuctionInsertHelper(ListType.SOLD);
				return auctionInsert.insert(mOpenHelper, initialValues);
			case SINGLE_AUCTION_NOT_SOLD_URI_INDICATOR:
			case AUCTION_NOT_SOLD_URI_INDICATOR:
				auctionInsert = new AuctionInsertHelper(ListType.NOT_SOLD);
				return auctionInsert.insert(mOpenHelper, initialValues);
			case SINGLE_AUCTION_WON_URI_INDICATOR:
			case AUCTION_WON_URI_INDICATOR:
				auctionInsert = new AuctionInsertHelper(ListType.WON);
				return auctionInsert.insert(mOpenHelper, initialValues);
			case SINGLE_AUCTION_NOT_WON_URI_INDICATOR:
			case AUCTION_NOT_WON_URI_INDICATOR:
				auctionInsert = new AuctionInsertHelper(ListType.NOT_WON);
				return auctionInsert.insert(mOpenHelper, initialValues);
			case SINGLE_AUCTION_DUMMY_URI_INDICATOR:
			case AUCTION_DUMMY_URI_INDICATOR:
				auctionInsert = new AuctionInsertHelper(ListType.DUMMY);
				return auctionInsert.insert(mOpenHelper, initialValues);
			case SINGLE_AUCTION_TRASH_URI_INDICATOR:
			case AUCTION_TRASH_URI_INDICATOR:
				auctionInsert = new AuctionInsertHelper(ListType.TRASH);
				return auctionInsert.insert(mOpenHelper, initialValues);
			case SINGLE_AUCTION_WIDGET_URI_INDICATOR:
			case AUCTION_WIDGET_URI_INDICATOR:
				auctionInsert = new AuctionInsertHelper(ListType.WIDGET);
				return auctionInsert.insert(mOpenHelper, initialValues);
			case THUMB_URI_INDICATOR:
				// Both keys are checked before the database is opened, so a malformed request
				// fails with SQLException before any database work.
				if (!initialValues.containsKey("auction_id"))
					throw new SQLException(
							"Failed to insert row because AuctionID is needed " + uri);
				if (!initialValues.containsKey("Thumb"))
					throw new SQLException(
							"Failed to insert row because Thumb is needed " + uri);
				db = mOpenHelper.getWritableDatabase();
				// Thumb is passed as the null-column argument. The returned URI appends the new
				// thumb rowid to ThumbsTable.CONTENT_URI.
				rowId = db.insert("thumb",
						"Thumb", initialValues);
				if (rowId > 0) {
					Uri thumbUri = ContentUris.withAppendedId(
							AuctionProviderMetaData.ThumbsTable.CONTENT_URI, rowId);
					getContext().getContentResolver().notifyChange(thumbUri, null);
					return thumbUri;
				}
				break;
			case APP_DATA_SINGLE_URI_INDICATOR:
			case APP_DATA_COLLECTION_URI_INDICATOR:
				rowId = mOpenHelper.getWritableDatabase()
						.insert("appData", null, initialValues);
				Uri appDataUri = ContentUris.withAppendedId(AuctionProviderMetaData.AppDataTblMetaData.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(appDataUri, null);
				return appDataUri;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Reached only from the auction collection and thumb branches, when their insert did not
		// yield a positive row id.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		// Opening is deferred: SQLiteOpenHelper creates or upgrades kangur.db on the first
		// getReadableDatabase or getWritableDatabase call, not here.
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	/**
	 * Each branch sets qb's tables, projection map, WHERE fragment and, for lists, a default sort
	 * and an optional LIMIT. A single query call then runs it with the caller's projection,
	 * selection and arguments. Count URIs skip that path and return a raw cursor at once.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
	                    String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String limit = null;
		String auctionId;

		switch (sUriMatcher.match(uri)) {
			case SINGLE_AUCTION_URI_INDICATOR:
				// The plain auctions/# lookup joins the thumb so the Thumb blob comes back with
				// the row. The unqualified id is unambiguous because thumb has no id column.
				qb.setTables("auction LEFT JOIN "
						+ "thumb ON auction.id"
						+ "=thumb.auction_id");
				qb.setProjectionMap(sAuctionsProjectionMap);
				qb.appendWhere("id="
						+ uri.getPathSegments().get(1));
				// Get a particular auction
				break;
			case SINGLE_AUCTION_WATCH_URI_INDICATOR:
				// Segment 3 of auctions/lists/watch/<id>. The cursor only tells whether the
				// auction is on the watch list.
				auctionId = uri.getPathSegments().get(3);
				(new SingleAuctionQueryBuilder(ListType.WATCH))
						.buildQuery(qb, auctionId);
				break;
			case SINGLE_AUCTION_WATCH_CL_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				(new SingleAuctionQueryBuilder(ListType.WATCH_CL))
						.buildQuery(qb, auctionId);
				break;
			case SINGLE_AUCTION_SELL_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				(new SingleAuctionQueryBuilder(ListType.SELL))
						.buildQuery(qb, auctionId);
				break;
			case SINGLE_AUCTION_BID_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				(new SingleAuctionQueryBuilder(ListType.BID)).buildQuery(
						qb, auctionId);
				break;
			case SINGLE_AUCTION_SOLD_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				(new SingleAuctionQueryBuilder(ListType.SOLD))
						.buildQuery(qb, auctionId);
				break;
			case SINGLE_AUCTION_NOT_SOLD_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				(new SingleAuctionQueryBuilder(ListType.NOT_SOLD))
						.buildQuery(qb, auctionId);
				break;
			case SINGLE_AUCTION_WON_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				(new SingleAuctionQueryBuilder(ListType.WON)).buildQuery(
						qb, auctionId);
				break;
			case SINGLE_AUCTION_NOT_WON_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				(new SingleAuctionQueryBuilder(ListType.NOT_WON))
						.buildQuery(qb, auctionId);
				break;
			case SINGLE_AUCTION_DUMMY_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				(new SingleAuctionQueryBuilder(ListType.DUMMY))
						.buildQuery(qb, auctionId);
				break;
			case SINGLE_AUCTION_TRASH_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				(new SingleAuctionQueryBuilder(ListType.TRASH)).buildQuery(
						qb, auctionId);
				break;
			case SINGLE_AUCTION_WIDGET_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(3);
				(new SingleAuctionQueryBuilder(ListType.WIDGET)).buildQuery(
						qb, auctionId);
				break;
			case SINGLE_AUCTION_WIDGET_ID_URI_INDICATOR:
				qb.setTables("auction LEFT JOIN "
						+ "thumb ON auction.id"
						+ "=thumb.auction_id");
				qb.setProjectionMap(sAuctionsProjectionMap);
				qb.appendWhere("WidgetID="
						+ uri.getPathSegments().get(2));
				break;
			case AUCTION_WATCH_COUNT_URI_INDICATOR:
				// The ordinal passed here must match the one the insert helpers store for the same
				// list.
				return (new ListAuctionCountQueryBuilder()).Query(db, ListType.WATCH.ordinal());
			case AUCTION_WATCH_CL_COUNT_URI_INDICATOR:
				return (new ListAuctionCountQueryBuilder()).Query(db, ListType.WATCH_CL.ordinal());
			case AUCTION_BID_COUNT_URI_INDICATOR:
				return (new ListAuctionCountQueryBuilder()).Query(db, ListType.BID.ordinal());
			case AUCTION_SELL_COUNT_URI_INDICATOR:
				return (new ListAuctionCountQueryBuilder()).Query(db, ListType.SELL.ordinal());
			case AUCTION_TRASH_COUNT_URI_INDICATOR:
				return (new ListAuctionCountQueryBuilder()).Query(db, ListType.TRASH.ordinal());
			case AUCTION_SOLD_COUNT_URI_INDICATOR:
				return (new ListAuctionCountQueryBuilder()).Query(db, ListType.SOLD.ordinal());
			case AUCTION_NOT_SOLD_COUNT_URI_INDICATOR:
				return (new ListAuctionCountQueryBuilder()).Query(db, ListType.NOT_SOLD.ordinal());
			case AUCTION_DUMMY_COUNT_URI_INDICATOR:
				return (new ListAuctionCountQueryBuilder()).Query(db, ListType.DUMMY.ordinal());
			case AUCTION_WON_COUNT_URI_INDICATOR:
				return (new ListAuctionCountQueryBuilder()).Query(db, ListType.WON.ordinal());
			case AUCTION_NOTWON_COUNT_URI_INDICATOR:
				return (new ListAuctionCountQueryBuilder()).Query(db, ListType.NOT_WON.ordinal());
			case AUCTION_WIDGET_COUNT_URI_INDICATOR:
				return (new ListAuctionCountQueryBuilder()).Query(db, ListType.WIDGET.ordinal());
			case AUCTION_WATCH_URI_INDICATOR:
                /* No additional checks in the list view */
				(new AuctionsListQueryBuilder(ListType.WATCH)).buildQuery(qb);
				// The paged form auctions/lists/watch/<a>/<b> has five segments. b becomes LIMIT
				// b,20, SQLite's offset-then-count form, so b=40 returns rows 41 to 60 of the
				// sorted list.
				if (uri.getPathSegments().size() == 5) {
					auctionId = uri.getPathSegments().get(4);
					limit = auctionId + "," + "20";
				}
				// Without a caller order, auctions ending soonest come first. This gives offset
				// paging a fixed order to page through.
				if (sortOrder == null) {
					sortOrder = "EndTime ASC";
				}
				break;
			// No default sort or limit is added for nothumbs lists, so the caller's sortOrder is
			// used as given.
			case AUCTION_WATCH_NO_THUMBS_URI_INDICATOR:
				(new NoThumbQueryBuilder(ListType.WATCH)).buildQuery(qb);
				break;
			case AUCTION_WON_NO_THUMBS_URI_INDICATOR:
				(new NoThumbQueryBuilder(ListType.WON)).buildQuery(qb);
				break;
			case AUCTION_NOT_SOLD_NO_THUMBS_URI_INDICATOR:
				(new NoThumbQueryBuilder(ListType.NOT_SOLD)).buildQuery(qb);
				break;
			case AUCTION_WATCH_CL_NO_THUMBS_URI_INDICATOR:
				(new NoThumbQueryBuilder(ListType.WATCH_CL)).buildQuery(qb);
				break;
			case AUCTION_SELL_NO_THUMBS_URI_INDICATOR:
				(new NoThumbQueryBuilder(ListType.SELL)).buildQuery(qb);
				break;
			case AUCTION_BID_NO_THUMBS_URI_INDICATOR:
				(new NoThumbQueryBuilder(ListType.BID)).buildQuery(qb);
				break;
			case AUCTION_SOLD_NO_THUMBS_URI_INDICATOR:
				(new NoThumbQueryBuilder(ListType.SOLD)).buildQuery(qb);
				break;
			case AUCTION_TRASH_NO_THUMBS_URI_INDICATOR:
				(new NoThumbQueryBuilder(ListType.TRASH)).buildQuery(qb);
				break;
			case AUCTION_WIDGET_NO_THUMBS_URI_INDICATOR:
				(new NoThumbQueryBuilder(ListType.WIDGET)).buildQuery(qb);
				break;
			case AUCTION_DUMMY_NO_THUMBS_URI_INDICATOR:
				(new NoThumbQueryBuilder(ListType.DUMMY)).buildQuery(qb);
				break;
			case AUCTION_WATCH_CL_URI_INDICATOR:
				(new AuctionsListQueryBuilder(ListType.WATCH_CL)).buildQuery(qb);
				// Same paging rule as the watch list: the fifth segment is the offset and the page
				// size is fixed at 20.
				if (uri.getPathSegments().size() == 5) {
					auctionId = uri.getPathSegments().get(4);
					limit = auctionId + "," + "20";
				}
				if (sortOrder == null) {
					sortOrder = "EndTime ASC";
				}
				break;
			case AUCTION_DUMMY_URI_INDICATOR:
				(new AuctionsListQueryBuilder(ListType.DUMMY)).buildQuery(qb);
				if (uri.getPathSegments().size() == 5) {
					auctionId = uri.getPathSegments().get(4);
					limit = auctionId + "," + "20";
				}
				if (sortOrder == null) {
					sortOrder = "EndTime ASC";
				}
				break;
			case AUCTION_SELL_URI_INDICATOR:
				(new AuctionsListQueryBuilder(ListType.SELL)).buildQuery(qb);
				if (uri.getPathSegments().size() == 5) {
					auctionId = uri.getPathSegments().get(4);
					limit = auctionId + "," + "20";
				}
				if (sortOrder == null) {
					sortOrder = "EndTime ASC";
				}
				break;
			case AUCTION_BID_URI_INDICATOR:
				(new AuctionsListQueryBuilder(ListType.BID)).buildQuery(qb);
				if (uri.getPathSegments().size() == 5) {
					auctionId = uri.getPathSegments().get(4);
					limit = auctionId + "," + "20";
				}
				if (sortOrder == null) {
					sortOrder = "EndTime ASC";
				}
				break;
			case AUCTION_SOLD_URI_INDICATOR:
				(new AuctionsListQueryBuilder(ListType.SOLD)).buildQuery(qb);
				if (uri.getPathSegments().size() == 5) {
					auctionId = uri.getPathSegments().get(4);
					limit = auctionId + "," + "20";
				}
				if (sortOrder == null) {
					sortOrder = "EndTime ASC";
				}
				break;
			case AUCTION_NOT_SOLD_URI_INDICATOR:
				(new AuctionsListQueryBuilder(ListType.NOT_SOLD)).buildQuery(qb);
				if (uri.getPathSegments().size() == 5) {
					auctionId = uri.getPathSegments().get(4);
					limit = auctionId + "," + "20";
				}
				if (sortOrder == null) {
					sortOrder = "EndTime ASC";
				}
				break;
			case AUCTION_WON_URI_INDICATOR:
				(new AuctionsListQueryBuilder(ListType.WON)).buildQuery(qb);
				if (uri.getPathSegments().size() == 5) {
					auctionId = uri.getPathSegments().get(4);
					limit = auctionId + "," + "20";
				}
				if (sortOrder == null) {
					sortOrder = "EndTime ASC";
				}
				break;
			case AUCTION_NOT_WON_URI_INDICATOR:
				(new AuctionsListQueryBuilder(ListType.NOT_WON)).buildQuery(qb);
				if (uri.getPathSegments().size() == 5) {
					auctionId = uri.getPathSegments().get(4);
					limit = auctionId + "," + "20";
				}
				if (sortOrder == null) {
					sortOrder = "EndTime ASC";
				}
				break;
			case AUCTION_TRASH_URI_INDICATOR:
				(new AuctionsListQueryBuilder(ListType.TRASH)).buildQuery(qb);
				if (uri.getPathSegments().size() == 5) {
					auctionId = uri.getPathSegments().get(4);
					limit = auctionId + "," + "20";
				}
				if (sortOrder == null) {
					sortOrder = "EndTime ASC";
				}
				break;
			case AUCTION_WIDGET_URI_INDICATOR:
				(new AuctionsListQueryBuilder(ListType.WIDGET)).buildQuery(qb);
				if (uri.getPathSegments().size() == 5) {
					auctionId = uri.getPathSegments().get(4);
					limit = auctionId + "," + "20";
				}
				if (sortOrder == null) {
					sortOrder = "EndTime ASC";
				}
				break;
			case THUMB_URI_INDICATOR:
				// Thumb lookups replace any caller sort order with an empty one, which
				// SQLiteQueryBuilder treats as no ORDER BY.
				sortOrder = "";
				qb.setTables("thumb");
				qb.setProjectionMap(sThumbsProjectionMap);
				qb.appendWhere("auction_id="
						+ uri.getPathSegments().get(1));
				break;
			case TMP_AUCTION_COLLECTION_URI_INDICATOR:
				(new TemporaryAuctionsListQueryBuilder()).buildQuery(qb);
				// Temporary auctions default to oldest update first.
				if (sortOrder == null)
					sortOrder = "UpdateTime ASC";
				break;
			case TMP_SINGLE_AUCTION_URI_INDICATOR:
				// Segment 1 of temporaryauctions/# is the auction id, matched against the id
				// column.
				auctionId = uri.getPathSegments().get(1);

				(new TemporarySingleAuctionQueryBuilder()).buildQuery(qb, auctionId);

				break;
			case CATEGORY_FILTERS_COLLECTION_URI_INDICATOR:
				(new CategoryFiltersListQueryBuilder()).buildQuery(qb);
				// Saved category filters default to creation order.
				if (sortOrder == null)
					sortOrder = "CreateTime ASC";
				break;
			case CATEGORY_FILTERS_SINGLE_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(1);

				(new CategoryFiltersSingleQueryBuilder()).buildQuery(qb, auctionId);

				break;
			case SEARCH_FILTERS_COLLECTION_URI_INDICATOR:
				(new SearchFiltersListQueryBuilder()).buildQuery(qb);
				if (sortOrder == null)
					sortOrder = "CreateTime ASC";
				break;
			case SEARCH_FILTERS_SINGLE_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(1);

				(new SearchFiltersSingleQueryBuilder()).buildQuery(qb, auctionId);

				break;
			case APP_DATA_COLLECTION_URI_INDICATOR:
				(new AppDataListQueryBuilder()).buildQuery(qb);
				break;
			case APP_DATA_SINGLE_URI_INDICATOR:
				auctionId = uri.getPathSegments().get(1);
				(new AppDataSingleQueryBuilder()).buildQuery(qb, auctionId, selection);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Make the query
		try {
			// The builder raises IllegalArgumentException for a column outside the projection map.
			// That exception is rethrown here with its message reworded as Unknown URI.
			Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder,
					limit);

			// Ties the cursor to the requested URI, so a notifyChange on that URI, as sent by
			// delete and update, marks the cursor's data as changed.
			c.setNotificationUri(getContext().getContentResolver(), uri);

			return c;
		} catch (IllegalArgumentException iae) {
			throw new IllegalArgumentException("Unknown URI " + iae.getMessage());
		}
	}

	/**
	 * Single-row URIs constrain the update by their key and AND the caller's where in parentheses,
	 * as delete does. Thumbs cannot be updated through this provider: that case returns 0 and
	 * changes nothing.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String where,
	                  String[] selectionArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		int count;
		String rowID;

		switch (sUriMatcher.match(uri)) {
			case AUCTION_COLLECTION_URI_INDICATOR:
				count = db.update("auction", values, where,
						selectionArgs);
				break;
			case SINGLE_AUCTION_URI_INDICATOR:
				rowID = uri.getPathSegments().get(1);
				// For example, auctions/5 with where Status=2 updates only rows matching id=5 AND
				// (Status=2).
				count = db.update("auction", values,
						"id=" + rowID
								+ (!TextUtils.isEmpty(where) ? " AND (" + where + ')'
								: ""), selectionArgs);
				break;
			case TMP_AUCTION_COLLECTION_URI_INDICATOR:
			case TMP_SINGLE_AUCTION_URI_INDICATOR:
				rowID = uri.getPathSegments().get(1);
				count = db.update("temporaryAuction", values,
						"id=" + rowID + (!TextUtils.isEmpty(where)
								? " AND (" + where + ')'
								: ""), selectionArgs);
				break;
			case CATEGORY_FILTERS_COLLECTION_URI_INDICATOR:
			case CATEGORY_FILTERS_SINGLE_URI_INDICATOR:
				rowID = uri.getPathSegments().get(1);
				count = db.update("categoryFilter", values,
						"_id=" + rowID + (!TextUtils.isEmpty(where)
								? " AND (" + where + ')'
								: ""), selectionArgs);
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			case SEARCH_FILTERS_COLLECTION_URI_INDICATOR:
			case SEARCH_FILTERS_SINGLE_URI_INDICATOR:
				rowID = uri.getPathSegments().get(1);
				count = db.update("searchFilter", values, "_id"
						+ "=" + rowID
						+ (!TextUtils.isEmpty(where)
						? " AND (" + where + ')'
						: ""), selectionArgs);
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			case APP_DATA_COLLECTION_URI_INDICATOR:
			case APP_DATA_SINGLE_URI_INDICATOR:
				rowID = uri.getPathSegments().get(1);
				// appdata/# keys on DataTypeId again, so the update reaches that type's row for
				// every country unless where adds a Country condition.
				count = db.update("appData", values, "DataTypeId"
						+ "=" + rowID
						+ (!TextUtils.isEmpty(where)
						? " AND (" + where + ')'
						: ""), selectionArgs);
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			case THUMB_URI_INDICATOR:
				// Thumb rows are replaced by deleting and inserting, so an update reports zero
				// rows.
				count = 0;
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers of the given URI are notified after every handled case, including the no-op
		// thumb update.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}

/*
 * Stores and reads auctions through the Android content resolver, mapping each ListType to a
 * provider URI so that one auction row can appear in several named lists. init must run before any
 * method that reaches the provider, because it sets the shared resolver field that all queries,
 * inserts, updates and deletes use. Writes turn an Auction into column values with createContent
 * or createContentExt. Reads use a fixed column projection and AuctionsListCursorAdapter. Copy and
 * move are built from getAuction, addAuction and removeAuction, and clearList removes the IDs from
 * getAuctionsIDs one at a time. An SQLException is printed to standard error and reported as 0,
 * false, null or an empty vector instead of being thrown.
 */
package mdis.kangur.kern;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import java.util.Vector;

import mdis.bidsystem.content.AuctionProviderMetaData;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.tasks.CancelListener;

/**
 * Manager aukcji z paczek z zakładkami
 *   
 */
public class AuctionsManager {
	/**
	 * Set only by init and null until then, so a provider call made before init ends in a
	 * NullPointerException.
	 */
	private ContentResolver mContentResolver = null;

	/**
	 * Takes the resolver from the context held by KangurSystem; calling init again replaces it.
	 */
	public void init(){
		mContentResolver = KangurSystem.getContext().getContentResolver();
	}
	
	/**
	 * Dodaje aukcje do wybranej listy
	 * 
	 * @param auction
	 * @param listType
	 */
	public Integer addAuction(Auction auction, ListType listType) {
		// The target is the list URI with the auction ID appended, so for WATCH and ID 42 the
		// insert goes to the watch-list URI plus "/42". The Uri returned by insert is ignored, so
		// 1 only means that no SQLException was thrown; any other exception reaches the caller.
		try {
			Uri qUri = getAuctionsListUri(listType, auction.getID());
			KangurSystem.getContext().getContentResolver();
			mContentResolver.insert(qUri, createContent(auction));
		} catch (SQLException ex) {
			System.err.println( ex.getMessage() );
			return 0;
		}
		return 1;
	}

	/**
	 * Kopiuje aukcje miedzy paczkami.
	 * 
	 * @param AuctionID
	 * @param destinationListType
	 */
	public Integer copyAuction(Long AuctionID, ListType destinationListType) {
		// The auction is read through the ALL URI, not from a particular list. If that read yields
		// null, nothing is added and 0 is returned.
		Auction auction = getAuction(AuctionID);
		if (auction == null) return 0;
		return addAuction(auction, destinationListType);
	}

	/**
	 * Przenosi aukcje między paczkami
	 * @param AuctionID
	 * @param sourceListType
	 * @param destinationListType
	 */
	public Integer moveAuction(Long AuctionID, ListType sourceListType, ListType destinationListType) {
		// The copy runs first, so the auction is read and inserted into the destination before its
		// entry leaves the source list. If the copy fails, the source list is left untouched and 0
		// is returned.
		if (copyAuction(AuctionID, destinationListType) != 1) return 0;
		// The delete count from removeAuction is not checked, so 1 is returned even when the
		// source list held no entry for this ID.
		removeAuction(AuctionID, sourceListType);
		return 1;
	}

	/**
	 * Uaktualnia aukcje
	 * 
	 * @param auction
	 */
	public Integer updateAuction(Auction auction) {
		// Writes through the ALL URI, so it changes the auction row itself rather than a list
		// entry. The selection is null, which leaves the provider to pick the row from the ID in
		// the path. The number of updated rows is discarded.
		try {
			Uri qUri = getAuctionsListUri(ListType.ALL, auction.getID());
			KangurSystem.getContext().getContentResolver();
			mContentResolver.update(qUri, createContent(auction), null,
					null);
		} catch (SQLException ex) {
			System.err.println( ex.getMessage() );
			return 0;
		}
		return 1;
	}
	
	/**
	 * Uaktualnia aukcje
	 * 
	 * @param auction
	 */
	public Integer updateAuctionExt(Auction auction) {
		// Differs from updateAuction only in its values: createContentExt sets UpdateTime to the
		// current time and leaves out AlarmType and WidgetID, so those stored columns keep their
		// old values.
		try {
			Uri qUri = getAuctionsListUri(ListType.ALL, auction.getID());
			KangurSystem.getContext().getContentResolver();
			mContentResolver.update(qUri, createContentExt(auction), null,
					null);
		} catch (SQLException ex) {
			System.err.println( ex.getMessage() );
			return 0;
		}
		return 1;
	}

	/**
	 * Usuwa aukcje z wybranej listy listy
	 * 
	 * @param AuctionID
	 * @param listType
	 */
	public Integer removeAuction(Long AuctionID, ListType listType) {
		// Returns the provider's count of deleted rows, not the 0/1 status that the other write
		// methods return. The selection is null, so the ID in the path picks the entry.
		return mContentResolver.delete(getAuctionsListUri(listType, AuctionID), null,
				null);
	}

	/**
	 * Zwraca aukcję o zadanym ID
	 * 
	 * @param AuctionID
	 */
	public Auction getAuction(Long AuctionID) {
		Cursor AuctionsCursor = null;
		Auction auction;
		// The projection must hold every column that AuctionsListCursorAdapter reads.
		// getAuctionByWidgetId repeats the same list, so a column added here must be added there
		// as well.
		String columns[] = new String[] { "_id",
				"UpdateTime", "id",
				"Name", "Description",
				"ImageURL", "StartPrice", 
				"CurrentPrice", "ReservedPrice",
				"BuyNowPrice", "BidCout",
				"StartTime", "EndTime","HitCount",
				"SellerLogin", "SellerLoginID", 
				"Location", "Options", 
				"Quantity", "StartQuantity",
				"Status", "HighBidderID",
				"HighBidderLogin", "AlarmType", 
				"WidgetID", "Country", 
				"Thumb"};
			
		try {
			AuctionsCursor = mContentResolver.query(getAuctionsListUri(
					ListType.ALL, AuctionID), columns, null, null, null);
			AuctionsListCursorAdapter adapter = new AuctionsListCursorAdapter(AuctionsCursor);
			// Takes the first row of the result. The ALL URI with an ID appended addresses a
			// single auction.
			auction = adapter.getAuction(0);
			if (AuctionsCursor != null) AuctionsCursor.close();
		} catch (SQLException ex) {
			System.err.println(ex.getMessage());
			if (AuctionsCursor != null) AuctionsCursor.close();
			return null;
		}
		return auction;
	}

	/**
	 * Sprawdza czy zadana aukcja istnieje w danej liscie aukcji
	 * 
	 * @param AuctionID
	 * @param listType
	 */
	public Boolean isAuction(Long AuctionID, ListType listType) {
		Cursor AuctionsCursor = null;
		Boolean bReturn = false;
		// Only one column is projected because the method needs just the row count, not the
		// auction data.
		String columns[] = new String[] { "auction_id" };
		try {
			AuctionsCursor = mContentResolver.query(getAuctionsListUri(listType,
					AuctionID), columns, null, null, null);
		} catch (SQLException ex) {
			System.err.println(ex.getMessage());
			return false;
		}
		// Any positive count, even one caused by duplicate entries, means the auction is in the
		// list.
		if (AuctionsCursor.getCount() == 0)
			bReturn = false;
		else
			bReturn = true;
		AuctionsCursor.close();
		return bReturn;
	}

	/**
	 * Zwraca ilosc aukcji w danej liscie aukcji
	 * 
	 * @param listType
	 */
	public Integer getAuctionsListSize(ListType listType) {
		Cursor AuctionsCursor = null;
		Integer iSize = 0;
		Integer iIndex = 0;
		try {
			// The count URI returns a summary row with a record_count column instead of the list
			// rows. A null projection asks for every column.
			AuctionsCursor = mContentResolver.query(
					getAuctionsListCountUri(listType), null, null, null, null);
		} catch (SQLException ex) {
			System.err.println(ex.getMessage());
			return 0;
		}
		if (AuctionsCursor != null) {
			iIndex = AuctionsCursor
					.getColumnIndex("record_count");
			// If record_count is missing, the size stays 0. Otherwise the value comes from the
			// first row; for example, a list of 7 entries yields 7.
			if (iIndex != -1) {
				AuctionsCursor.moveToPosition(0);
				iSize = AuctionsCursor.getInt(iIndex);
			}
			AuctionsCursor.close();
		} else {
			return 0;
		}
		return iSize;
	}

	/**
	 * Zwraca wektor id aukcji
	 * 
	 * @param listType
	 *            - typ wyciagnanych ID
	 */
	public Vector<Long> getAuctionsIDs(ListType listType) {
		Cursor AuctionsCursor = null;
		Integer iSize = 0;
		Integer iIndex = 0;
		Vector<Long> vAuctionsID = new Vector<Long>();
		String columns[] = new String[] { "id" };
		try {
			// Uses the bare list URI with no ID appended, so every entry of the list comes back.
			// With a null sort order the provider decides the order of the IDs.
			AuctionsCursor = mContentResolver.query(getAuctionsListUri(listType),
					columns, null, null, null);
		} catch (SQLException ex) {
			System.err.println(ex.getMessage());
			return vAuctionsID;
		}
		iSize = AuctionsCursor.getCount();
		for (Integer i = 0; i < iSize; i++) {
			AuctionsCursor.moveToPosition(i);
			// The index is looked up again on each row. A row is skipped only when the id column
			// is absent, so the vector can be shorter than the cursor.
			iIndex = AuctionsCursor.getColumnIndex("id");
			if (iIndex != -1) vAuctionsID.add(AuctionsCursor.getLong(iIndex));
		}
		AuctionsCursor.close();
		return vAuctionsID;
	}
	
	/**
	 * Czyci listę aukcji
	 * @param listType
	 * @param canceler
	 */
	public StateCode clearList(ListType listType, CancelListener canceler) {
		// The IDs are collected before any delete, so removals don't shift the loop. The canceler
		// is checked before each removal. With 5 IDs and a cancel seen before the fourth, 3 are
		// gone and 2 remain, and CANCELED is returned. A null canceler runs to the end, and an
		// empty list returns OK at once.
		Vector<Long> vAuctionsID = getAuctionsIDs(listType);
		for (Integer i = 0; i < vAuctionsID.size(); i++){
			if ( canceler != null && canceler.isCanceled() ){
				return StateCode.CANCELED;
			}
			removeAuction(vAuctionsID.elementAt(i), listType);
		}
		return StateCode.OK;
	}

	/**
	 * Zwraca Uri paczki aukcji
	 * 
	 * @param listType
	 * @param AuctionID
	 */
	private Uri getAuctionsListUri(ListType listType, Long AuctionID) {
		Uri name = null;
		// Each list type maps to its own list URI with the ID as the last path segment. ALL maps
		// to the base auction URI, which addresses the shared auction row.
		switch (listType) {
		case WATCH:
			name = Uri.withAppendedPath(AuctionProviderMetaData.AUCTION_LIST_WATCH_URI,
					AuctionID.toString());
			break;
		case WATCH_CL:
			name = Uri.withAppendedPath(
					AuctionProviderMetaData.AUCTION_LIST_WATCH_CL_URI, AuctionID
							.toString());
			break;
		case SELL:
			name = Uri.withAppendedPath(AuctionProviderMetaData.AUCTION_LIST_SELL_URI,
					AuctionID.toString());
			break;
		case BID:
			name = Uri.withAppendedPath(AuctionProviderMetaData.AUCTION_LIST_BID_URI,
					AuctionID.toString());
			break;
		case SOLD:
			name = Uri.withAppendedPath(AuctionProviderMetaData.AUCTION_LIST_SOLD_URI,
					AuctionID.toString());
			break;
		case NOT_SOLD:
			name = Uri.withAppendedPath(AuctionProviderMetaData.AUCTION_LIST_NOT_SOLD_URI,
					AuctionID.toString());
			break;
		case WON:
			name = Uri.withAppendedPath(AuctionProviderMetaData.AUCTION_LIST_WON_URI,
					AuctionID.toString());
			break;
		case NOT_WON:
			name = Uri.withAppendedPath(AuctionProviderMetaData.AUCTION_LIST_NOT_WON_URI,
					AuctionID.toString());
			break;
		case DUMMY:
			name = Uri.withAppendedPath(AuctionProviderMetaData.AUCTION_LIST_DUMMY_URI,
					AuctionID.toString());
			break;
		case TRASH:
			name = Uri.withAppendedPath(AuctionProviderMetaData.AUCTION_LIST_TRASH_URI,
					AuctionID.toString());
			break;
		case WIDGET:
			name = Uri.withAppendedPath(AuctionProviderMetaData.AUCTION_LIST_WIDGET_URI,
					AuctionID.toString());
			break;
		case ALL:
			name = Uri.withAppendedPath(AuctionProviderMetaData.AUCTION_URI, AuctionID
					.toString());
			break;
		}

		return name;
	}

	/**
	 * Zwraca Uri paczki aukcji
	 * 
	 * @param listType
	 */
	private Uri getAuctionsListUri(ListType listType) {
		Uri name = null;
		// Same mapping as the overload above but with no ID, for queries over a whole list.
		switch (listType) {
		case WATCH:
			name = AuctionProviderMetaData.AUCTION_LIST_WATCH_URI;
			break;
		case WATCH_CL:
			name = AuctionProviderMetaData.AUCTION_LIST_WATCH_CL_URI;
			break;
		case SELL:
			name = AuctionProviderMetaData.AUCTION_LIST_SELL_URI;
			break;
		case BID:
			name = AuctionProviderMetaData.AUCTION_LIST_BID_URI;
			break;
		case SOLD:
			name = AuctionProviderMetaData.AUCTION_LIST_SOLD_URI;
			break;
		case NOT_SOLD:
			name = AuctionProviderMetaData.AUCTION_LIST_NOT_SOLD_URI;
			break;
		case WON:
			name = AuctionProviderMetaData.AUCTION_LIST_WON_URI;
			break;
		case NOT_WON:
			name = AuctionProviderMetaData.AUCTION_LIST_NOT_WON_URI;
			break;
		case DUMMY:
			name = AuctionProviderMetaData.AUCTION_LIST_DUMMY_URI;
			break;
		case TRASH:
			name = AuctionProviderMetaData.AUCTION_LIST_TRASH_URI;
			break;
		case WIDGET:
			name = AuctionProviderMetaData.AUCTION_LIST_WIDGET_URI;
			break;
		case ALL:
			name = AuctionProviderMetaData.AUCTION_URI;
			break;
		}

		return name;
	}

	/**
	 * Zwraca Uri podliczenia paczki aukcji
	 * 
	 * @param listType
	 */
	private Uri getAuctionsListCountUri(ListType listType) {
		Uri name = null;
		// Maps each list type to its count URI. ALL has no case here, so for ALL the method
		// returns null.
		switch (listType) {
		case WATCH:
			name = AuctionProviderMetaData.AUCTION_LIST_WATCH_COUNT_URI;
			break;
		case WATCH_CL:
			name = AuctionProviderMetaData.AUCTION_LIST_WATCH_CL_COUNT_URI;
			break;
		case SELL:
			name = AuctionProviderMetaData.AUCTION_LIST_SELL_COUNT_URI;
			break;
		case BID:
			name = AuctionProviderMetaData.AUCTION_LIST_BID_COUNT_URI;
			break;
		case SOLD:
			name = AuctionProviderMetaData.AUCTION_LIST_SOLD_COUNT_URI;
			break;
		case NOT_SOLD:
			name = AuctionProviderMetaData.AUCTION_LIST_NOT_SOLD_COUNT_URI;
			break;
		case WON:
			name = AuctionProviderMetaData.AUCTION_LIST_WON_COUNT_URI;
			break;
		case NOT_WON:
			name = AuctionProviderMetaData.AUCTION_LIST_NOT_WON_COUNT_URI;
			break;
		case DUMMY:
			name = AuctionProviderMetaData.AUCTION_LIST_DUMMY_COUNT_URI;
			break;
		case TRASH:
			name = AuctionProviderMetaData.AUCTION_LIST_TRASH_COUNT_URI;
			break;
		case WIDGET:
			name = AuctionProviderMetaData.AUCTION_LIST_WIDGET_COUNT_URI;
			break;
		}

		return name;
	}

	/**
	 * Tworzy strukture danych dla podanej aukcji
	 * 
	 * @param auction
	 */
	public ContentValues createContent(Auction auction) {
		// Keys must match the provider's column names exactly, including "BidCout" as spelled in
		// the projections. Because id is included, an insert through a list URI carries the
		// auction ID in its values as well as in the path.
		ContentValues newValues = new ContentValues();
		newValues.put("id", auction.getID());
		newValues.put("UpdateTime", auction.getUpdateTime());
		newValues.put("Name", auction.getName());
		newValues.put("Description", auction.getDescription());
		newValues.put("ImageURL", auction.getThumbUrl());
		newValues.put("StartPrice", auction.getStartPrice());
		newValues.put("EndPrice", auction.getEndTime());
		newValues.put("CurrentPrice", auction.getCurrentPrice());
		newValues.put("ReservedPrice", auction.getReservedPrice());
		newValues.put("BuyNowPrice", auction.getBuyNowPrice());
		newValues.put("BidCout", auction.getBidCount());
		newValues.put("StartTime", auction.getStartTime());
		newValues.put("EndTime", auction.getEndTime());
		newValues.put("HitCount", auction.getHitCount());
		newValues.put("SellerLogin", auction.getSellerLogin());
		newValues.put("Location", auction.getLocation());
		newValues.put("Options", auction.getOptions());
		newValues.put("Quantity", auction.getQuantity());
		newValues.put("StartQuantity", auction.getStartQuantity());
		newValues.put("Status", auction.getState());
		newValues.put("HighBidderID", auction.getHighBidderID());
		newValues.put("HighBidderLogin", auction.getHighBidderLogin());
		newValues.put("SellerLoginID", auction.getSellerID());
		newValues.put("AlarmType", auction.getAlarmType() );
		newValues.put("WidgetID", auction.getWidgetId() );
		newValues.put("Country", auction.getCountry() );
		
		return newValues;
	}
	
	/**
	 * Tworzy strukture danych dla podanej aukcji - dla trybu rozszerzonego
	 * 
	 * @param auction
	 */
	public ContentValues createContentExt(Auction auction) {
		ContentValues newValues = new ContentValues();
		newValues.put("id", auction.getID());
		// UpdateTime is stamped with the current time in milliseconds instead of being copied from
		// the auction, so each extended update records when it was written.
		newValues.put("UpdateTime", System.currentTimeMillis());
		newValues.put("Name", auction.getName());
		newValues.put("Description", auction.getDescription());
		newValues.put("ImageURL", auction.getThumbUrl());
		newValues.put("StartPrice", auction.getStartPrice());
		newValues.put("EndPrice", auction.getEndTime());
		newValues.put("CurrentPrice", auction.getCurrentPrice());
		newValues.put("ReservedPrice", auction.getReservedPrice());
		newValues.put("BuyNowPrice", auction.getBuyNowPrice());
		newValues.put("BidCout", auction.getBidCount());
		newValues.put("StartTime", auction.getStartTime());
		newValues.put("EndTime", auction.getEndTime());
		newValues.put("HitCount", auction.getHitCount());
		newValues.put("SellerLogin", auction.getSellerLogin());
		newValues.put("Location", auction.getLocation());
		newValues.put("Options", auction.getOptions());
		newValues.put("Quantity", auction.getQuantity());
		newValues.put("StartQuantity", auction.getStartQuantity());
		newValues.put("Status", auction.getState());
		newValues.put("HighBidderID", auction.getHighBidderID());
		newValues.put("HighBidderLogin", auction.getHighBidderLogin());
		newValues.put("SellerLoginID", auction.getSellerID());
		newValues.put("Country", auction.getCountry() );
		
		return newValues;
	}
	

	/**
	 * Pobiera aukcje powiązaną z danym widgetem
	 * 
	 * @param widgetId
	 */
	public Auction getAuctionByWidgetId(Integer widgetId) {
		Cursor AuctionsCursor = null;
		Auction auction;
		String columns[] = new String[] { "_id",
				"UpdateTime", "id",
				"Name", "Description",
				"ImageURL", "StartPrice", 
				"CurrentPrice", "ReservedPrice",
				"BuyNowPrice", "BidCout",
				"StartTime", "EndTime","HitCount",
				"SellerLogin", "SellerLoginID", 
				"Location", "Options", 
				"Quantity", "StartQuantity",
				"Status", "HighBidderID",
				"HighBidderLogin", "AlarmType", 
				"WidgetID", "Country", "Thumb"};
			
		try {
			// Looks the auction up by appending the widget ID to the widget-ID URI instead of the
			// auction ID. Everything else, including the projection and the error handling,
			// matches getAuction.
			AuctionsCursor = mContentResolver.query(Uri.withAppendedPath(AuctionProviderMetaData.AUCTION_WIDGET_ID_URI,
					widgetId.toString()), columns, null, null, null);
			AuctionsListCursorAdapter adapter = new AuctionsListCursorAdapter(AuctionsCursor);
			// Only the first row is used, so if several auctions share a widget ID, the others are
			// not returned.
			auction = adapter.getAuction(0);
			if (AuctionsCursor != null) AuctionsCursor.close();
		} catch (SQLException ex) {
			System.err.println(ex.getMessage());
			if (AuctionsCursor != null) AuctionsCursor.close();
			return null;
		}
		return auction;
	}


}

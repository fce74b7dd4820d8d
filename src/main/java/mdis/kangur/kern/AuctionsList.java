/*
 * Reads one list type of auctions from the content provider in pages of mOffsetSize rows.
 * load(page) closes the previous cursor, queries a URI for the list type with the page's row
 * offset appended, and wraps the result in an AuctionsListCursorAdapter. getAuction then maps an
 * absolute list position onto a row of that loaded page. getSize counts the whole list through a
 * separate count URI, and deinit closes the cursor. load must run before getAuction, because the
 * adapter only exists after a successful query.
 */
package mdis.kangur.kern;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import java.util.Vector;

import mdis.bidsystem.content.AuctionProviderMetaData;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;

public class AuctionsList {
	private Cursor mCursor;
	private ContentResolver mContext;
	private AuctionsListCursorAdapter mCursorAdapter;
	
	/**
	 * Page size in rows; 0 turns paging off, so the query URI gets no offset and positions are
	 * used unchanged.
	 */
	private Integer mOffsetSize = 20;
	/**
	 * Holds the row offset of the loaded page (page index times page size), not the page index.
	 */
	private Integer mCurrentOffset = 0;
	private Integer mCursorSize = 0;
	
	private Vector<Auction> mAuctionBuffer;
	private ListType mListType;
	
	public AuctionsList (ListType aListType){
		mContext = KangurSystem.getContext().getContentResolver();
		mAuctionBuffer = new Vector<Auction>();
		mListType = aListType;		
	}
	
	/**
	 * Returns number of auctions in the list.
	 * @return auction count, 0 if it cannot be read
	 */
	public Integer getSize() {
		Integer recCount = 0;
		Cursor xCursor = null;
		Integer.valueOf(0);
		try {
			xCursor = mContext.query(
					getAuctionsListCountUri(mListType),
					null, null, null, null);
		} catch (SQLException e) {
			// A failing count query is treated as an empty list instead of being passed on to the
			// caller.
			System.err.println(e.getMessage());
			return 0;
		}
		if (xCursor != null) {
			Integer columnIndex = xCursor.getColumnIndex("record_count");
			if (columnIndex != -1) {            
				// The count URI returns a single row, so the value is read from row 0 of the
				// "record_count" column.
				xCursor.moveToPosition(0);
				recCount = xCursor.getInt(columnIndex);				
			} else {  
				recCount = 0;
			}  
			xCursor.close();
		} else {
			recCount = 0;
		}
		return recCount;
	}
	
	/**
	 * With paging, position 45 and page size 20 give row 45 % 20 = 5 of the loaded page; this is
	 * right only if the caller loaded page 2 first, which is not checked here.
	 */
	public Auction getAuction(
			Integer position) throws Throwable {
		Integer.valueOf(0);
		Integer xPosition;
		// No paging offset in use
		if (mOffsetSize == 0) {
			xPosition = position;
		} else {
			xPosition = position % mOffsetSize;
		}
		return mCursorAdapter.getAuction(xPosition);
	}	
	
	/**
	 * offset is a page index; with page size 20, load(2) queries the list URI with "/0/40"
	 * appended and stores 40 in mCurrentOffset.
	 */
	public void load(Integer offset) {	
		if (mCursor != null)
			mCursor.close();
		String[] projection = new String[] {
				"_id",
				"UpdateTime",
				"id",
				"Name",
				"Description",
				"ImageURL",
				"StartPrice",
				"CurrentPrice",
				"ReservedPrice",
				"BuyNowPrice",
				"Status",
				"BidCout",
				"StartTime",
				"EndTime",
				"HitCount",
				"Country",
				"StartQuantity",
				"Thumb"	
		};

		try {
			Uri xUri;
			xUri = getQueryUri();
			// The "0" segment always comes before the row offset; with paging off, the bare list
			// URI is queried and every row is returned.
			if (mOffsetSize != 0) {
				xUri = Uri.withAppendedPath(xUri, "0");
				offset = offset*mOffsetSize;
				xUri = Uri.withAppendedPath(xUri, offset.toString());
			}
			mCursor = mContext.query(xUri, 
						projection, null,
						null,
						getSortOrder());
		} catch (SQLException e) {
			// On failure all cursor state is reset, so a later getAuction fails on the null
			// adapter rather than reading a closed cursor.
			System.err.println(e.getMessage());
			mCursor = null;
			mCursorAdapter = null;
			mCursorSize = 0;
			mAuctionBuffer.clear();
			return;
		}
		mCursorAdapter = new AuctionsListCursorAdapter(mCursor);
		mCursorSize = mCursor.getCount();
		mCurrentOffset = offset;
	}
	
	/**
	 * Maps each list type to its provider URI; a type not listed yields null.
	 */
	private Uri getQueryUri() {
		Uri xUri = null;
		switch (mListType) {
			case WATCH: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_WATCH_URI;
				break;
			}
			case SELL: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_SELL_URI;
				break;
			}
			case BID: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_BID_URI;
				break;
			}		
			case SOLD: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_SOLD_URI;
				break;
			}
			case NOT_SOLD: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_NOT_SOLD_URI;
				break;
			}
			case WON: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_WON_URI;
				break;
			}
			case NOT_WON: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_NOT_WON_URI;
				break;
			}
			case WATCH_CL:{
				xUri = AuctionProviderMetaData.AUCTION_LIST_WATCH_CL_URI;
				break;
			}
			case DUMMY:{
				xUri = AuctionProviderMetaData.AUCTION_LIST_DUMMY_URI;
				break;
			}
			case TRASH:{
				xUri = AuctionProviderMetaData.AUCTION_LIST_TRASH_URI;
				break;
			}
			case WIDGET:{
				xUri = AuctionProviderMetaData.AUCTION_LIST_WIDGET_URI;
				break;
			}
			default: {
				xUri = null;
				break;
			}
		}
		return xUri;
	}
	
	/**
	 * WATCH, SELL, BID, DUMMY and WIDGET list the earliest EndTime first, the other types list the
	 * latest first; a type not listed yields null and the provider's default order applies.
	 */
	private String getSortOrder() {
		String xSortOrder = null;
		switch (mListType) {
			case WATCH:
			case SELL:
			case BID:
			case DUMMY:	
			case WIDGET:{
				xSortOrder = "EndTime ASC";
				break;
			}
			case WATCH_CL:
			case SOLD:
			case NOT_SOLD:
			case WON:
			case NOT_WON:
			case TRASH:{				
				xSortOrder = "EndTime DESC";
				break;
			}
			default: {
				xSortOrder = null;
				break;
			}
		}
		return xSortOrder;
	}	
	
	private Uri getAuctionsListCountUri(ListType aListType) {
		Uri xUri = null;
		switch (aListType) {
			case WATCH: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_WATCH_COUNT_URI;
				break;
			}	
			case SELL: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_SELL_COUNT_URI;
				break;
			}
			case BID: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_BID_COUNT_URI;
				break;
			}			
			case SOLD: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_SOLD_COUNT_URI;
				break;
			}
			case NOT_SOLD: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_NOT_SOLD_COUNT_URI;
				break;
			}
			case WON: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_WON_COUNT_URI;
				break;
			}
			case NOT_WON: {
				xUri = AuctionProviderMetaData.AUCTION_LIST_NOT_WON_COUNT_URI;
				break;
			}
			case WATCH_CL:{
				xUri = AuctionProviderMetaData.AUCTION_LIST_WATCH_CL_COUNT_URI;
				break;
			}
			case DUMMY:{
				xUri = AuctionProviderMetaData.AUCTION_LIST_DUMMY_COUNT_URI;
				break;
			}
			case TRASH:{
				xUri = AuctionProviderMetaData.AUCTION_LIST_TRASH_COUNT_URI;
				break;
			}
			case WIDGET:{
				xUri = AuctionProviderMetaData.AUCTION_LIST_WIDGET_COUNT_URI;
				break;
			}
			default: {
				xUri = null;
				break;
			}
		}
		return xUri;
	}

	/**
	 * Closes the current cursor; the adapter still holds it, so getAuction must not be called
	 * afterwards.
	 */
	public void deinit() {
		if (mCursor != null)
			mCursor.close();
	}
}

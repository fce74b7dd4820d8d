/*
 * Builds Auction objects from rows of an auction cursor. getAuction moves the wrapped cursor to
 * the requested row and copies each column it finds by name into the matching Auction setter. A
 * column missing from the projection is skipped, so that field keeps its Auction default;
 * AuctionsList.load asks for none of SellerLogin, Location, Options, Quantity and several more.
 * The Thumb blob is decoded into a bitmap with BitmapFactory. Because the cursor is moved in
 * place, any other user of the same cursor sees its position change.
 */
package mdis.kangur.kern;

import android.database.Cursor;
import android.graphics.BitmapFactory;

import mdis.bidsystem2.kern.Auction;

public class AuctionsListCursorAdapter {
	private Cursor cursor;

	/**
	 * Wraps the given cursor.
	 * 
	 * @param curs cursor with auction rows
	 */
	public AuctionsListCursorAdapter(Cursor curs) {
		this.cursor = curs;
	}

	/**
	 * Returns number of items in list.
	 * @return row count of the cursor
	 */
	public Integer getAuctionsCount() {
		return cursor.getCount();
	}
	
	/**
	 * Returns auction at pointed position.
	 * @param pos row position in the cursor
	 * @return the auction, or null if the position is past the end
	 */
	public Auction getAuction(Integer pos) {
		Auction aAuction= new Auction();
		Integer columnIndex = 0;
		// Rows are 0-based, so with 20 rows, positions 0 to 19 are read and 20 or more return
		// null.
		if (cursor.getCount()<=pos)  {
			aAuction = null;
		} else {
			// Moving to the row first is required, because every getter below reads the cursor's
			// current row.
			cursor.moveToPosition(pos);
			//ID
			columnIndex = cursor.getColumnIndex(
					"id");
			// Every column is looked up by name on each call and copied only when present, so one
			// adapter works for projections with different column sets.
			if (columnIndex != -1)
				aAuction.setId(cursor.getLong(columnIndex));
			//Name
			columnIndex = cursor.getColumnIndex(
					"Name");
			if (columnIndex != -1)
				aAuction.setName(cursor.getString(columnIndex));
			//Description
			columnIndex = cursor.getColumnIndex(
					"Description");
			if (columnIndex != -1)
				aAuction.setDescription(cursor.getString(columnIndex));
			//ImageURL
			columnIndex = cursor.getColumnIndex(
					"ImageURL");
			if (columnIndex != -1)
				aAuction.setThumbUrl(cursor.getString(columnIndex));			
			//BidCout
			columnIndex = cursor.getColumnIndex(
					"BidCout");
			if (columnIndex != -1)
				aAuction.setBidCount(cursor.getInt(columnIndex));
			//StartTime
			columnIndex = cursor.getColumnIndex(
					"StartTime");
			if (columnIndex != -1)
				aAuction.setStartTime(cursor.getLong(columnIndex));
			//EndTime
			columnIndex = cursor.getColumnIndex(
					"EndTime");
			if (columnIndex != -1)
				aAuction.setEndTime(cursor.getLong(columnIndex));
			//UpdateTime
			columnIndex = cursor.getColumnIndex(
					"UpdateTime");
			if (columnIndex != -1)
				aAuction.setUpdateTime(cursor.getLong(columnIndex));			
			//StartPrice
			columnIndex = cursor.getColumnIndex(
					"StartPrice");
			if (columnIndex != -1)
				aAuction.setStartPrice(cursor.getFloat(columnIndex));			
			//CurrentPrice
			columnIndex = cursor.getColumnIndex(
					"CurrentPrice");
			if (columnIndex != -1)
				aAuction.setCurrentPrice(cursor.getFloat(columnIndex));
			//BuyNowPrice
			columnIndex = cursor.getColumnIndex(
					"BuyNowPrice");
			if (columnIndex != -1)
				aAuction.setBuyNowPrice(cursor.getFloat(columnIndex));
			//ReservedPrice
			columnIndex = cursor.getColumnIndex(
					"ReservedPrice");
			if (columnIndex != -1)
				aAuction.setReservedPrice(cursor.getFloat(columnIndex));
			//HitCount
			columnIndex = cursor.getColumnIndex(
					"HitCount");
			if (columnIndex != -1)		
				aAuction.setHitCount(cursor.getLong(columnIndex));
			//SellerLogin
			columnIndex = cursor.getColumnIndex(
					"SellerLogin");
			if (columnIndex != -1)			
				aAuction.setSellerLogin(cursor.getString(columnIndex));
			//Location
			columnIndex = cursor.getColumnIndex(
					"Location");
			if (columnIndex != -1)
				aAuction.setLocation(cursor.getString(columnIndex));
			//Options
			columnIndex = cursor.getColumnIndex(
					"Options");
			if (columnIndex != -1)
				aAuction.setOptions(cursor.getInt(columnIndex));
			//Quantity
			columnIndex = cursor.getColumnIndex(
					"Quantity");
			if (columnIndex != -1)
				aAuction.setQuantity(cursor.getInt(columnIndex));
			//StartQuantity
			columnIndex = cursor.getColumnIndex(
					"StartQuantity");
			if (columnIndex != -1)
				aAuction.setStartQuantity(cursor.getInt(columnIndex));
			//Status
			columnIndex = cursor.getColumnIndex(
					"Status");
			if (columnIndex != -1)
				aAuction.setState(cursor.getLong(columnIndex));
			//HighBidderLogin
			columnIndex = cursor.getColumnIndex(
					"HighBidderLogin");
			if (columnIndex != -1)
				aAuction.setHighBidderLogin(cursor.getString(columnIndex));
			//HighBidderID
			columnIndex = cursor.getColumnIndex(
					"HighBidderID");
			if (columnIndex != -1)
				aAuction.setHighBidderID(cursor.getInt(columnIndex));
			//SellerLoginID
			columnIndex = cursor.getColumnIndex(
					"SellerLoginID");
			if (columnIndex != -1)
				aAuction.setSellerID(cursor.getLong(columnIndex));
			//Alarm
			columnIndex = cursor.getColumnIndex(
					"AlarmType");
			if (columnIndex != -1)
				aAuction.setAlarmType(cursor.getInt(columnIndex));
			//Widget ID
			columnIndex = cursor.getColumnIndex(
					"WidgetID");
			if (columnIndex != -1)
				aAuction.setWidgetId(cursor.getInt(columnIndex));
			//Country
			columnIndex = cursor.getColumnIndex(
					"Country");
			if (columnIndex != -1)
				aAuction.setCountry(cursor.getInt(columnIndex));
			//Thumb
			columnIndex = cursor.getColumnIndex(
					"Thumb");
			// A NULL blob gives no thumbnail; otherwise the stored bytes are decoded, and when
			// decoding fails BitmapFactory returns null, so the thumb is null then too.
			if (cursor.isNull(columnIndex)) {
				aAuction.setThumb(null);
			} else {
				byte[] im = cursor.getBlob(columnIndex);
				aAuction.setThumb(BitmapFactory.decodeByteArray(
						im, 0, im.length));
			}
		}		
		return aAuction;		
	}	
}

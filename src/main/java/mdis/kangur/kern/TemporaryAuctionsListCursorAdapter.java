package mdis.kangur.kern;

import android.database.Cursor;
import android.graphics.BitmapFactory;

import mdis.bidsystem2.kern.Auction;

/**
 * Reads one Auction from a row of the given cursor. The cursor's owner closes it.
 */
public class TemporaryAuctionsListCursorAdapter {

  private Cursor cursor;

  public TemporaryAuctionsListCursorAdapter(Cursor cursor) {
    this.cursor = cursor;
  }

  public Integer getAuctionsCount() {
    return cursor.getCount();
  }

  public Auction getAuction(Integer iIndex) {
    Auction auction = new Auction();
    Integer index = 0;

    // An index at or past the row count returns null.
    if (cursor.getCount() <= iIndex ) {
      auction = null;
    }
    else {
      cursor.moveToPosition(iIndex);

      //column with auction ID
      index = cursor.getColumnIndex("id");
      // Absent columns are skipped, leaving the Auction's own defaults.
      if( index != -1 ) {
        auction.setId(cursor.getLong(index));
      }
      
      //column with auction Update Time
      index = cursor.getColumnIndex("UpdateTime");
      if( index != -1 ) {
        auction.setUpdateTime(cursor.getLong(index));
      }

      //column with auction title
      index = cursor.getColumnIndex("Name");
      if( index != -1 ) {
        auction.setName(cursor.getString(index));
      }

      //description is filled from the title column
      if( index != -1 ) {
        auction.setDescription(cursor.getString(index));
      }
      

      //column with auction image url
      index = cursor.getColumnIndex("ImageURL");
      if( index != -1 ) {
        auction.setThumbUrl(cursor.getString(index));
      }

      //column with auction bid count
      index = cursor.getColumnIndex("BidCout");
      if( index != -1 ) {
        auction.setBidCount(cursor.getInt(index));
      }

      //column with auction start time
      index = cursor.getColumnIndex("StartTime");
      if( index != -1 ) {
        auction.setStartTime(cursor.getLong(index));
      }

      //column with auction end time
      index = cursor.getColumnIndex("EndTime");
      if( index != -1 ) {
        auction.setEndTime(cursor.getLong(index));
      }

      //column with auction start price
      index = cursor.getColumnIndex("StartPrice");
      if( index != -1 ) {
        auction.setStartPrice(cursor.getFloat(index));
      }

      //column with auction current price
      index = cursor.getColumnIndex("CurrentPrice");
      if( index != -1 ) {
        auction.setCurrentPrice(cursor.getFloat(index));
      }

      //column with auction Buy now price
      index = cursor.getColumnIndex("BuyNowPrice");
      if( index != -1 ) {
        auction.setBuyNowPrice(cursor.getFloat(index));
      }

      //column with auction Country
      index = cursor.getColumnIndex("Country");
      if( index != -1 ) {
        auction.setCountry(cursor.getInt(index));
      }

      //column with auction Status
      index = cursor.getColumnIndex("Status");
      if( index != -1 ) {
        auction.setState(cursor.getLong(index));
      }
      
      // Unlike the other columns there is no -1 check here, so the cursor's projection must
      // include Thumb.
      index = cursor.getColumnIndex("Thumb");
      if(cursor.isNull(index)) {
        auction.setThumb(null);
      } else {
        byte[] im = cursor.getBlob(index);
        // Bytes that cannot be decoded yield a null thumb.
        auction.setThumb(BitmapFactory.decodeByteArray(im, 0, im.length));
      }
    }

    return auction;
  }
}

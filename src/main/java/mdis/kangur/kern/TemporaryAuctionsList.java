/*
 * Stores auctions in the content provider's temporary auction table through ContentResolver.
 * Writes (add, updateAuction, removeAll) go straight to the provider and return 1 on success or 0
 * on SQLException. Reads need load() or load(auctionId) first. Loading opens a cursor, wraps it in
 * TemporaryAuctionsListCursorAdapter and caches its row count, so getAuction and size reflect the
 * last load, not later writes. createContent turns an Auction into the column values that the
 * loads read back, and deinit closes the open cursor.
 */
package mdis.kangur.kern;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;

import mdis.bidsystem.content.AuctionProviderMetaData;
import mdis.bidsystem2.kern.Auction;

public class TemporaryAuctionsList implements IAuctionsList {

  /**
   * A ContentResolver, taken once from KangurSystem's context in the constructor.
   */
  private ContentResolver mContext;
  private Cursor mCursor;
  private TemporaryAuctionsListCursorAdapter mCursorAdapter;
  /**
   * Row count of the last successful load; 0 until one happens.
   */
  private Integer mCursorSize;

  public TemporaryAuctionsList() {
    mContext = KangurSystem.getContext().getContentResolver();
    mCursorSize = 0;
  }
  
  @Override
  public Integer add(Auction auction) {

    try {
      KangurSystem.getContext()
      .getContentResolver()
      .insert(AuctionProviderMetaData.TemporaryAuctionTblMetaData.CONTENT_URI,
          createContent(auction));
    } catch (SQLException e) {
      System.err.println(e.getMessage());
      return 0;
    }

    return 1;

  }

  @Override
  public Auction getAuction(Integer index) {

    Auction auction = null;

    // With no load yet, or after a failed load, no auction is available.
    if (mCursorAdapter == null) {
      return null;
    }

    try {
      // The adapter returns null for an index at or past the row count; a SQLException also leaves
      // null.
      auction = mCursorAdapter.getAuction(index);
    } catch (SQLException e) {

    }

    return auction;
  }
  @Override
  public void remove(Integer position) {
    
  }

  @Override
  public void deinit() {
    if (mCursor != null) {
      mCursor.close();
    }
  }

  @Override
  public void load() {

    String columns[];
    // The previous cursor is closed before being replaced, so it is not left open.
    if (mCursor != null) {
      mCursor.close();
    }

    // These names must match those written by createContent and read by the adapter, spelled
    // exactly as they are here.
    columns = new String[] {
        android.provider.BaseColumns._ID,
        "UpdateTime",
        "id",
        "Name",
        "ImageURL",
        "StartPrice",
        "CurrentPrice",
        "BuyNowPrice",
        "BidCout",
        "StartTime",
        "EndTime",
        "Country",
        "Status",
        "Thumb" };

    try {
      mCursor = mContext.query(
          AuctionProviderMetaData.TemporaryAuctionTblMetaData.CONTENT_URI,
          columns, null, null, null);

    } catch (SQLException e) {
      mCursor = null;
      mCursorAdapter = null;
      return;
    }
    mCursorAdapter = new TemporaryAuctionsListCursorAdapter(mCursor);
    mCursorSize = mCursor.getCount();
  }

  @Override
  public void load(Long auctionId) {

    String columns[];
    if (mCursor != null) {
      mCursor.close();
    }

    columns = new String[] {
        android.provider.BaseColumns._ID,
        "UpdateTime",
        "id",
        "Name",
        "ImageURL",
        "StartPrice",
        "CurrentPrice",
        "BuyNowPrice",
        "BidCout",
        "StartTime",
        "EndTime",
        "Country",
        "Status",
        "Thumb" };

    try {
      // The id is appended as a path segment, e.g. 42 gives CONTENT_URI/42, so the cursor holds
      // that auction's row or none.
      mCursor = mContext.query(
          Uri.withAppendedPath(
              AuctionProviderMetaData.TemporaryAuctionTblMetaData.CONTENT_URI,
              auctionId.toString()), columns, null, null, null);

    } catch (SQLException e) {
      mCursor = null;
      mCursorAdapter = null;
      return;
    }
    mCursorAdapter = new TemporaryAuctionsListCursorAdapter(mCursor);
    mCursorSize = mCursor.getCount();
  }

  @Override
  public Integer removeAll() {

    try {
      // A null selection deletes every row of the table.
      KangurSystem
      .getContext()
      .getContentResolver()
      .delete(
          AuctionProviderMetaData.TemporaryAuctionTblMetaData.CONTENT_URI,
          null, null);
    } catch (SQLException e) {
      System.err.println(e.getMessage());
      return 0;
    }

    return 1;
  }

  @Override
  public Integer size() {
    return mCursorSize;
  }

  @Override
  public Integer updateAuction(Auction auction) {

    try {
      // The row is addressed by the auction id appended to the table URI, as in load(auctionId).
      KangurSystem
      .getContext()
      .getContentResolver()
      .update(
          Uri.withAppendedPath(
              AuctionProviderMetaData.TemporaryAuctionTblMetaData.CONTENT_URI,
              auction.getID().toString()), createContent(auction), null,
              null);
    } catch (SQLException e) {
      System.err.println(e.getMessage());
      return 0;
    }

    return 1;
  }

  /**
   * Builds the values for both insert and update; ImageURL is filled from the auction's thumb URL.
   */
  public ContentValues createContent(Auction auction) {

    ContentValues newValues = new ContentValues();

    newValues.put("id", auction.getID());
    newValues.put("Name", auction.getName());
    newValues.put("ImageURL",
        auction.getThumbUrl());
    newValues.put("StartPrice",
        auction.getStartPrice());
    newValues.put("CurrentPrice",
        auction.getCurrentPrice());
    newValues.put("BuyNowPrice",
        auction.getBuyNowPrice());
    newValues
    .put("BidCout", auction.getBidCount());
    newValues.put("StartTime",
        auction.getStartTime());
    newValues.put("EndTime", auction.getEndTime());
    newValues.put("UpdateTime",
        auction.getUpdateTime());
    newValues.put("Country", auction.getCountry());
    newValues.put("Status", auction.getState());

    Bitmap bm = auction.getThumb();
    // The Thumb column is written only when the auction has a bitmap, and the image is stored as
    // PNG bytes.
    if (bm != null) {

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      bm.compress(Bitmap.CompressFormat.PNG, 10, baos);

      byte[] data = baos.toByteArray();
      newValues.put("Thumb", data);
    }

    return newValues;
  }

}

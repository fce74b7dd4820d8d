/*
 * Fills in missing auction thumbnails. For a list type, getNoThumbList asks the content provider
 * for the ids of auctions that have no thumb. synchronizeThumb then loads each auction through
 * KangurSystem's auctions manager, downloads the image at its thumb URL, and decodes it. It
 * re-encodes the image as PNG and inserts the bytes into the thumbs table under the auction id.
 * setThumb and removeThumb write or delete a single thumb directly, with setThumb deleting the old
 * one first.
 */
package mdis.kangur.kern;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import mdis.bidsystem.content.AuctionProviderMetaData;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;

public class ThumbsManager {

  public void init() {
  }
  
  public Vector<Long> getNoThumbList(ListType listType) throws Throwable {
    Vector<Long> vID = new Vector<Long>();
    
    Context context = KangurSystem.getContext();
    String[] projection = new String[] {
      "id"
    };
    Uri uri;
    
    // Each list type has its own no-thumbs URI; any type not listed falls back to the dummy URI.
    switch(listType) {
      case WATCH:
        uri = AuctionProviderMetaData.AUCTION_LIST_WATCH_NO_THUMBS_URI;
      break;
      case WATCH_CL:
        uri = AuctionProviderMetaData.AUCTION_LIST_WATCH_CL_NO_THUMBS_URI;
      break;
      case BID:
        uri = AuctionProviderMetaData.AUCTION_LIST_BID_NO_THUMBS_URI;
      break;
      case SOLD:
        uri = AuctionProviderMetaData.AUCTION_LIST_SOLD_NO_THUMBS_URI;
      break;
      case SELL:
        uri = AuctionProviderMetaData.AUCTION_LIST_SELL_NO_THUMBS_URI;
      break;
      case NOT_SOLD:
        uri = AuctionProviderMetaData.AUCTION_LIST_NOT_SOLD_NO_THUMBS_URI;
      break;
      case WON:
        uri = AuctionProviderMetaData.AUCTION_LIST_WON_NO_THUMBS_URI;
      break;
      case TRASH:
        uri = AuctionProviderMetaData.AUCTION_LIST_TRASH_NO_THUMBS_URI;
      break;
      case NOT_WON:
        uri = AuctionProviderMetaData.AUCTION_LIST_NOT_WON_NO_THUMBS_URI;
      break;
      case WIDGET:
        uri = AuctionProviderMetaData.AUCTION_LIST_WIDGET_NO_THUMBS_URI;
      break;
      default:
        uri = AuctionProviderMetaData.AUCTION_LIST_DUMMY_NO_THUMBS_URI;
      break;
    }
    
    Cursor c = context.getContentResolver().query(uri, projection, null, null, null);
    // A null cursor is turned into an exception, which synchronizeThumb catches and reports as 0.
    if (c == null) {
      throw new Throwable( "Null cursor returned from  query" );
    }

    while( c.moveToNext() ) {
      Long lAuctionID;
      
      lAuctionID = c.getLong( c.getColumnIndex( "id" ));

      vID.add(lAuctionID);
    }
    
    c.close();
        
    return vID;
  }
  
  public Integer synchronizeThumb(ListType listType) {
    Context context = KangurSystem.getContext();
    // Uses the instance registered in KangurSystem, not necessarily this one.
    ThumbsManager thumbsManager = KangurSystem.getThumbsManager();

    Vector<Long> vAuctionsID;

    try {
    vAuctionsID = thumbsManager.getNoThumbList(listType);
    } catch(Throwable e) {
      e.printStackTrace();
      return 0;
    }
    
    // Each id costs a blocking network read on the calling thread; on Android this must run off
    // the main thread.
    for(Long i : vAuctionsID) {
      Auction auction = KangurSystem.getAuctionsManager().getAuction(i);
      
      URL url = null;
      InputStream content = null;
      String sUrl = auction.getThumbUrl();
      
      // Auctions without a thumb URL are skipped without any insert.
      if (sUrl == null) {
       continue;
      }
      
      try {
        url = new URL(auction.getThumbUrl());
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }
      
      try {
        // A null url from a bad address lands in the NullPointerException catch, content stays
        // null and the auction is skipped.
        content = url.openStream();
      } catch (IOException e) {
        e.printStackTrace();
      }
      catch (NullPointerException e) {
        e.printStackTrace();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      
      if (content == null) {
        continue;
      }
      
      // The stream is closed right after decoding, whether or not a bitmap came out.
      Bitmap bm = BitmapFactory.decodeStream(content);
      try {
        content.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      
      // content that is not a decodable image yields no bitmap
      if (bm == null) {
        continue;
      }
      
      ByteArrayOutputStream baos = new ByteArrayOutputStream();  
      bm.compress(Bitmap.CompressFormat.PNG, 100, baos); //bm is the bitmap object   
      byte[] data = baos.toByteArray();
      
      ContentValues newValues = new ContentValues();
      // The id goes both into the auction_id column and onto the URI path.
      newValues.put("auction_id", i);
      newValues.put("Thumb", data);

      Uri qUri = Uri.withAppendedPath(AuctionProviderMetaData.ThumbsTable.CONTENT_URI, i.toString());
      context.getContentResolver().insert(qUri, newValues);
    }
    
    // The count is of auctions found without a thumb, not of thumbs stored: 5 ids with 2 failed
    // downloads still return 5.
    return vAuctionsID.size();
    
  }
  
  public StateCode setThumb( Long id, Bitmap bm ) {
    Context context = KangurSystem.getContext();
    
    // A null bitmap returns ERR before the existing thumb is touched.
    if( bm == null) {
      return StateCode.ERR;
    }
    
    // The stored thumb for this id is deleted before the new one is inserted.
    removeThumb( id );
    
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bm.compress(Bitmap.CompressFormat.PNG, 100, baos); //bm is the bitmap object
    
    byte[] data = baos.toByteArray();
    
    ContentValues newValues = new ContentValues();
    newValues.put("auction_id", id);
    newValues.put("Thumb", data);
    
    Uri qUri = Uri.withAppendedPath(AuctionProviderMetaData.ThumbsTable.CONTENT_URI, id.toString());
    context.getContentResolver().insert(qUri, newValues);

    return StateCode.OK;
  }
  
  public void removeThumb( Long auctionId ) {
    Context context = KangurSystem.getContext();
    
    Uri qUri = Uri.withAppendedPath(AuctionProviderMetaData.ThumbsTable.CONTENT_URI, auctionId.toString());
    // Deletes through the thumbs table URI with the id appended; no selection is passed.
    context.getContentResolver().delete(qUri, null, null);
  }
}

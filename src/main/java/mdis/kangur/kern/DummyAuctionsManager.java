/*
 * Fills the DUMMY list with five sample auctions and gives each one that lacks a thumbnail the
 * same bundled image. generateAuctionsList runs these steps in that order, since thumbnails are
 * only written for IDs already stored in DUMMY.
 */
package mdis.kangur.kern;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import mdis.bidsystem.content.AuctionProviderMetaData;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;

public class DummyAuctionsManager {
	public void generateAuctionsList() throws Throwable {
		try {
			generateAuctions();
			generateThumbs();
		}
		catch (Throwable e) {
			// Any failure is rethrown wrapped in a new Throwable that keeps it as the cause.
			throw new Throwable(e);
		}
	}

	private void generateAuctions() throws Throwable {
		// Five made-up auctions, ending an hour apart, stored in the DUMMY list.
		long now = System.currentTimeMillis();
		for (int i = 1; i <= 5; i++) {
			Auction auction = new Auction();
			auction.setId(Long.valueOf(i));
			auction.setUpdateTime(Long.valueOf(now));
			auction.setName("Aukcja testowa " + i);
			// Prices scale with i: auction 3 starts at 30, stands at 45, has a buy-now price of
			// 150 and ends three hours from now.
			auction.setStartPrice(Float.valueOf(i * 10));
			auction.setCurrentPrice(Float.valueOf(i * 15));
			auction.setBuyNowPrice(Float.valueOf(i * 50));
			auction.setBidCount(Integer.valueOf(i));
			auction.setStartTime(Long.valueOf(now));
			auction.setEndTime(Long.valueOf(now + i * 3600000L));
			KangurSystem.getAuctionsManager().addAuction(auction, ListType.DUMMY);
		}
	}

	private void generateThumbs() throws Throwable {
		Context context = KangurSystem.getContext();
		ThumbsManager thumbsManager = KangurSystem.getThumbsManager();
		Vector<Long> vAuctionsID;
		
		try {
			vAuctionsID = thumbsManager.getNoThumbList(ListType.DUMMY);
		}
		catch (Throwable e) {
			throw new Throwable(e);
		}
		
		Bitmap dummyThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.dummythumb, null);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 100 has no effect; the bytes are encoded once
		// and reused for every row.
		dummyThumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] data = baos.toByteArray(); 

		for (Long i : vAuctionsID) {
			ContentValues newValues = new ContentValues();
			newValues.put("auction_id", i);
			newValues.put("Thumb", data);
			
			// Each row goes to the thumbs content URI with the auction ID appended and carries the
			// ID and the PNG bytes.
			Uri qUri = Uri.withAppendedPath(AuctionProviderMetaData.ThumbsTable.CONTENT_URI, i.toString());
			context.getContentResolver().insert(qUri, newValues);
		}
	}
}

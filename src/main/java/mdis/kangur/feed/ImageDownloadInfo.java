package mdis.kangur.feed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import mdis.kangur.listing.helpers.AuctionListingInfo;

/**
 * Klasa przechowuje informacje o zdjeciu ktore powinno byc pobierane lub jest pobierane w danej chwili
 */
public class ImageDownloadInfo {
	
	/**
	 * nazwa filtra stosowanego dla obrazka
	 */
	public String mFilterName;
	
	/**
	 * informuje czy ten obrazek jest nowy
	 */
	public boolean mNew = true;
	
	/**
	 * pozycja na liscie
	 */
	public Integer mIndex;
	
	/**
	 * obiekt informacji aukcyjnej, jesli dotyczy
	 */
	public AuctionListingInfo mListingInfo;
	
	/**
	 * url pobrania obrazka
	 */
	public String mUrl;
	
	/**
	 * referencja do akutalnie pobierajacego taska (o ile dotyczy)
	 */
	public AsyncTask<String, Void, Bitmap> mTask;
	
	/**
	 * referencja do widoku na ktorym ustawic bitmape
	 */
	public FeedImageView mImageView;
	
	/**
	 * referencja do obrazka (o ile juz jest pobrana)
	 */
	public Bitmap mBitmap;
	
	/**
	 * Ustawia bitmape - albo w widoku albo przechowuje referencje do niej
	 */
	public void setBitmap(Bitmap bitmap) {
		// With a view attached the bitmap goes straight into it and mBitmap stays untouched.
		// Without one it is kept in mBitmap until a view is assigned.
		if (mImageView != null) {
			mImageView.setImageBitmap(bitmap);
		} else {
			mBitmap = bitmap;
		}
	}
}

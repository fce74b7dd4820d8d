/*
 * Display record for one feed entry: bitmap and its size, url, auction index, load state, filter
 * name and listing info. ReleaseBitmap turns the strong bitmap into a weak reference. After that,
 * getBitmap returns the bitmap only until the garbage collector reclaims it.
 */
package mdis.kangur.feed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import mdis.kangur.listing.helpers.AuctionListingInfo;

public class FeedItemInfo {
	
	/**
	 * FeedDataLoader uses LOADED when a bitmap arrived, ERROR when a download returned none, and
	 * NO_BITMAP when the auction had no preview url.
	 */
	public static int LOADED = 1;
	public static int ERROR = 2;
	public static int NOT_LOADED = 3;
	public static int NO_BITMAP = 4;
	private Bitmap mBitmap;
	private WeakReference<Bitmap> refBitmap;
	private int mState = NOT_LOADED;
	private int mWidth = 0;
	private int mHeight = 0;
	private String mName;
	private AuctionListingInfo mListingInfo;
	private Integer mIndex;
	private Integer mViewState = 0;
	private String mUrl;
	
		public FeedItemInfo(Bitmap bitmap, String url, Integer index, int state, String name, AuctionListingInfo listingInfo) {
			mBitmap = bitmap;
			mUrl = url;
			// Width and height are fixed at construction and keep their values after the bitmap is
			// released.
			if(bitmap != null) mWidth = bitmap.getWidth();
			if(bitmap != null) mHeight = bitmap.getHeight();
			
			mIndex = index;
		
			mName = name;
			mState = state;
			
			mListingInfo = listingInfo;
		}
		
		public Bitmap getBitmap() {
			Bitmap bitmap;
			// Once released, mBitmap is null, so this returns null after the weak reference is
			// cleared.
			if(refBitmap != null && refBitmap.get() != null) {
				bitmap = refBitmap.get();
			} else
				bitmap = mBitmap;
			
			
			return bitmap;
		}
			
		public boolean hasBitmap() {
			// Tests only for a url, so ERROR items, which keep their url, report true even with no
			// bitmap.
			return mUrl != null;					
		}
		
		// Keeps only a weak reference so the bitmap can be reclaimed
		public void ReleaseBitmap() {
			// A second call does nothing, because mBitmap is already null.
			if(mBitmap != null) {
				refBitmap = new WeakReference<Bitmap>(mBitmap);
				mBitmap = null;
			}
		}
		
		public String getUrl() {
			return mUrl;
		}
		
		public int getWidth() {
			return mWidth;
		}
		
		public int getHeight() {
			return mHeight;
		}
		
		public AuctionListingInfo getListingInfo() {
			return mListingInfo;
		}
		
		public Integer getIndex() {
			return mIndex;
		}
		
		public void setBitmapState(int state) {
			mState = state;
		}
		
		public int getBitmapState() {
			return mState;
		}
		
		public String getFilterName() {
			return mName;
		}
		
		public Integer getViewState() {
			return mViewState;
		}
		
		public void setViewState(Integer state) {
			mViewState = state;
		}
	}

package mdis.kangur.auctionslist;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.LruCache;

import mdis.bidsystem.utils.BitmapDownloader;
import mdis.bidsystem2.kern.Auction;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

/**
 * Pobiera miniatury aukcji dla wierszy listy w tle i trzyma je w pamieci podrecznej wg Url.
 * A downloaded thumbnail is also stored on its auction and handed to the auctions list, so the
 * next bind of that auction shows it without a download.
 */
public class ListImagesDownloader {

	private static final int			CACHE_SIZE		= 60;

	private DynamicAuctionsList			mAuctionsList;
	private LruCache<String, Bitmap>	mCache			= new LruCache<String, Bitmap>(CACHE_SIZE);

	public ListImagesDownloader(DynamicAuctionsList auctionsList) {
		mAuctionsList = auctionsList;
	}

	public Bitmap getBitmapFromCache(String url) {
		return mCache.get(url);
	}

	/**
	 * Shows the cached thumbnail at once; otherwise starts a download whose task is kept in
	 * info.mTask. A row bound again before the download ends gets another task, and the older
	 * result then only reaches the auction, not the row.
	 */
	public void download(String url, ListImageInfo info) {
		Bitmap bitmap = getBitmapFromCache(url);
		if (bitmap != null) {
			setAuctionThumb(info.mAuction, bitmap);
			info.setImage(bitmap);
		} else {
			BitmapDownloaderTask task = new BitmapDownloaderTask(info);
			info.mTask = task;
			task.execute(url);
		}
	}

	private void setAuctionThumb(Auction auction, Bitmap bitmap) {
		if (auction != null && auction.getThumb() == null) {
			auction.setThumb(bitmap);
			mAuctionsList.updateAuction(auction);
		}
	}

	class BitmapDownloaderTask extends AsyncTask<String, Void, Drawable> {
		private ListImageInfo	mInfo;
		private Auction			mAuction;
		private String			mUrl;

		BitmapDownloaderTask(ListImageInfo info) {
			mInfo = info;
			mAuction = info.mAuction;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			mUrl = params[0];
			Bitmap bitmap = BitmapDownloader.downloadBitmap(mUrl);
			if (bitmap == null)
				return null;
			return new BitmapDrawable(KangurSystem.getContext().getResources(), bitmap);
		}

		@Override
		protected void onPostExecute(Drawable drawable) {
			if (drawable != null) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				mCache.put(mUrl, bitmap);
				setAuctionThumb(mAuction, bitmap);
			}

			if (mInfo.mTask != this)
				return;
			mInfo.mTask = null;
			if (drawable != null) {
				mInfo.setDrawable(drawable);
			} else {
				mInfo.mImageView.setImageResource(R.drawable.no_icon);
				mInfo.stopProgress();
			}
		}
	}
}

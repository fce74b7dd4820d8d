package mdis.kangur.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.LruCache;

import mdis.bidsystem.utils.BitmapDownloader;

/**
 * Pobiera obrazy galerii aukcji w tle i trzyma je w pamieci podrecznej wg Url.
 */
public class GalleryImagesDownloader {

	private static final int			CACHE_SIZE	= 20;

	private LruCache<String, Bitmap>	mCache		= new LruCache<String, Bitmap>(CACHE_SIZE);

	public GalleryImagesDownloader() {
	}

	public Bitmap getBitmapFromCache(String url) {
		return mCache.get(url);
	}

	/**
	 * Shows the cached image at once; otherwise starts a download whose task is kept in
	 * info.mTask. Only the latest task of a cell sets its image.
	 */
	public void download(String url, GalleryImageInfo info) {
		Bitmap bitmap = getBitmapFromCache(url);
		if (bitmap != null) {
			info.setImage(bitmap);
		} else {
			BitmapDownloaderTask task = new BitmapDownloaderTask(info);
			info.mTask = task;
			task.execute(url);
		}
	}

	class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		private GalleryImageInfo	mInfo;
		private String				mUrl;

		BitmapDownloaderTask(GalleryImageInfo info) {
			mInfo = info;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			mUrl = params[0];
			return BitmapDownloader.downloadBitmap(mUrl);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null)
				mCache.put(mUrl, bitmap);

			if (mInfo.mTask != this)
				return;
			mInfo.mTask = null;
			if (bitmap != null)
				mInfo.setImage(bitmap);
			else
				mInfo.setErrImage();
		}
	}
}

package mdis.kangur.feed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import mdis.bidsystem.utils.BitmapDownloader;

/**
 * Pobiera obrazki feedu w tle. A new image (mNew) is handed to the listener, which adds it to the
 * feed; an image fetched again for a grid cell only goes into that cell's view.
 */
public class ImageDownloader {

	private IImageDownloadListener	mListener;

	public ImageDownloader(IImageDownloadListener listener) {
		mListener = listener;
	}

	/**
	 * The task is kept in info.mTask. A cell bound again before its download ends gets another
	 * task, and the older one then leaves the cell alone.
	 */
	public void download(ImageDownloadInfo info) {
		BitmapDownloaderTask task = new BitmapDownloaderTask(info);
		info.mTask = task;
		task.execute(info.mUrl);
	}

	class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		private ImageDownloadInfo	mInfo;

		BitmapDownloaderTask(ImageDownloadInfo info) {
			mInfo = info;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return BitmapDownloader.downloadBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (mInfo.mTask != this)
				return;
			mInfo.mTask = null;
			if (mInfo.mNew) {
				mInfo.mBitmap = bitmap;
				mListener.OnImageDownload(mInfo);
			} else {
				mInfo.setBitmap(bitmap);
			}
		}
	}
}

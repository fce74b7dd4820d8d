/*
 * Supplies gallery cells for a list of auction image URLs. Each new cell is a LinearLayout holding
 * the inflated item layout, tagged with a ViewHolder. The holder's GalleryImageInfo keeps the
 * cell's image view, progress bar and animator, plus a link back to this adapter. getView shows
 * the progress state and hands the URL and that info to GalleryImagesDownloader, whose cache
 * getBitmap also reads. update() notifies the single registered observer so the host view redraws.
 */
package mdis.kangur.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.ViewAnimator;

import java.util.Vector;

import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

/** Adapter dostarczajacy obrazy galerii aukcji. */
public class AuctionGalleryAdapter implements ListAdapter {

	class ViewHolder {
		public GalleryImageInfo		mListImageInfo;
	}

	private int						mAuctionLayout	= R.layout.auction_gallery_item;
	private Context					mContext		= KangurSystem.getContext();
	/**
	 * Only one observer is kept; registering another replaces it.
	 */
	private DataSetObserver			mObserver		= null;
	/**
	 * Starts empty, so getCount is 0 until setImageUrls is called.
	 */
	private Vector<String>			mImageUrls		= new Vector<String>();
	private GalleryImagesDownloader	mImagesDownloader;

	public AuctionGalleryAdapter() {
		mImagesDownloader = new GalleryImagesDownloader();
	}

	public void setImageUrls(Vector<String> iImageUrls) {
		// Keeps the given vector itself and does not notify; update() is what tells the observer.
		mImageUrls = iImageUrls;
	}

	public Bitmap getBitmap(String iUri) {
		return mImagesDownloader.getBitmapFromCache(iUri);
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEnabled(int iPosition) {
		return true;
	}

	public int getCount() {
		return mImageUrls.size();
	}

	public Object getItem(int iPosition) {
		return mImageUrls.elementAt(iPosition);
	}

	public long getItemId(int iPosition) {
		// The position doubles as the item ID.
		return iPosition;
	}

	public int getItemViewType(int iPosition) {
		return 0;
	}

	public View getView(int iPosition, View iConvertView, ViewGroup iParent) {

		Integer iIndex = iPosition;
		String uri = mImageUrls.elementAt(iPosition);
		LinearLayout todoView;
		ViewHolder holder;
		// A null convertView means a fresh cell must be built; otherwise the recycled cell's tag
		// already holds its ViewHolder.
		if (iConvertView == null) {

			todoView = new LinearLayout(mContext);
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(inflater);
			vi.inflate(mAuctionLayout, todoView, true);

			holder = new ViewHolder();
			holder.mListImageInfo = new GalleryImageInfo();
			holder.mListImageInfo.mImageView = (ImageView) todoView
					.findViewById(R.id.thumbImage);
			holder.mListImageInfo.mProgressBar = (ProgressBar) todoView
					.findViewById(R.id.itemProgressBar);
			holder.mListImageInfo.mViewAnimator = (ViewAnimator) todoView
					.findViewById(R.id.loadAnimation);
			holder.mListImageInfo.mAdapter = this;
			todoView.setTag(holder);
		} else {
			holder = (ViewHolder) iConvertView.getTag();
			todoView = (LinearLayout) iConvertView;
		}

		// Progress is shown before every load, so a recycled cell hides its previous image until
		// the downloader supplies the new one.
		holder.mListImageInfo.startProgress();

		if (uri != null) {
			holder.mListImageInfo.mTask = null;
			mImagesDownloader.download(uri, holder.mListImageInfo);
		}
		Log.d("GalleryScroll", "Update: " + iIndex.toString());
		return todoView;
	}

	public int getViewTypeCount() {
		return 1;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isEmpty() {
		return false;
	}

	public void registerDataSetObserver(DataSetObserver arg0) {
		mObserver = arg0;
	}

	public void unregisterDataSetObserver(DataSetObserver arg0) {
		mObserver = null;
	}

	public void update() {
		if (mObserver != null) {
			mObserver.onChanged();
		}
	}
}

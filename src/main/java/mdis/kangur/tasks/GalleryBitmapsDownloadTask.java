/*
 * Downloads the gallery images of one auction in the background and appends them to a vector
 * supplied by the caller. When no urls are passed, doInBackground first updates the auction
 * through the auctions service to learn its image urls. Each downloaded bitmap is published as
 * progress, and onProgressUpdate adds it to the shared vector and reports the running count to the
 * UI connector.
 */
package mdis.kangur.tasks;

import android.graphics.Bitmap;

import java.util.Vector;

import mdis.bidsystem.utils.BitmapDownloader;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;

public class GalleryBitmapsDownloadTask extends KangurTask<Vector<String>, Bitmap, StateCode> 
{
	private Vector<Bitmap> mGalleryImages;
	private Long mAuctionId;
	/**
	 * Set from the task argument in doInBackground; when that argument is an empty vector it is
	 * filled in place, so the caller sees the fetched urls.
	 */
	public Vector <String> mUrls;
	
	public Vector<Bitmap> getImages() {
		return mGalleryImages;
	}

	public GalleryBitmapsDownloadTask(Vector<Bitmap> aGalleryImages, ITaskUIConnetcor aUIConnetcor, ITaskStateChangedListener aStateChangedListener, Long aAuctionId) 
	{
		super(aUIConnetcor, aStateChangedListener);
		mGalleryImages = aGalleryImages;
		mAuctionId = aAuctionId;
	}

	
	
	@Override
	public StateCode doInBackground(Vector<String>... aParams)
	{
		// getting image urls
		mUrls = aParams[0];
		
		StateCode lCode;
		
		if(mUrls==null || mUrls.size()==0)
		{
			// A one-element list holding only the auction id is handed to updateAuction, and the
			// image urls are read back from that same element afterwards.
			Vector <Auction> lAuction = new Vector<Auction>();
			Auction lElement = new Auction();
			lElement.setId(mAuctionId);
			lAuction.add(lElement);
			
			lCode = KangurSystem.getAuctionsService().updateAuction(lAuction);
			
			// On failure the code is returned at once and no bitmaps are downloaded.
			if(lCode!=StateCode.OK)
				return lCode;
			
			if(mUrls==null)
				mUrls = new Vector<String>(); 
			
			for(String s : lAuction.elementAt(0).getImageUrls())
					mUrls.add(s);
		}
		
		// downloading the bitmaps
		for(String u : mUrls)
		{
				Bitmap bitmap = BitmapDownloader.downloadBitmap(u);
				publishProgress(bitmap);
		}
		
		return StateCode.OK;
	}

	@Override
	public void onCancelled() {
		if(mUIConnetcor!=null)
			mUIConnetcor.onCancel();
		if(mStateChangedListener!=null)
			mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
		super.onCancelled();
	}

	@Override
	public void onPostExecute(StateCode result) {
		if(mUIConnetcor!=null)
			mUIConnetcor.onEnd();
		if(mStateChangedListener != null)
			mStateChangedListener.onTaskEnd(getTaskType(), result);
		super.onPostExecute(result);
	}

	
	@Override
	public void onPreExecute() {
		if(mUIConnetcor!=null)
			mUIConnetcor.onTaskStart();
		if(mStateChangedListener != null)
			mStateChangedListener.onTaskStart(TaskType.GALLERY_BITMAPS);
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(Bitmap... values) 
	{
		// Null bitmaps are skipped, so the count can trail the url count: with three urls and a
		// null second result the progress goes 1, 1, 2.
		if(values[0] != null)
			mGalleryImages.add(values[0]);
		if(mUIConnetcor!=null)
			mUIConnetcor.setProgress(mGalleryImages.size());
		super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(CancelReason iReason) {
		mCancelReason = iReason;
		// For other reasons, onCancelled tells the UI and listener of the cancel.
		if(iReason==CancelReason.ACTIVITY_CLOSING && mUIConnetcor!=null)
			mUIConnetcor.onCancel();
		if(iReason==CancelReason.ACTIVITY_CLOSING && mStateChangedListener != null)
			mStateChangedListener.onTaskCancelled(getTaskType(), iReason);
		if(iReason==CancelReason.ACTIVITY_CLOSING)
		{
			mUIConnetcor = null;
			mStateChangedListener = null;
		}
		cancel(false);
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.GALLERY_BITMAPS;
	}
}

/*
 * Holds one auction row's thumbnail views and switches its ViewAnimator between child 1, shown
 * while loading, and child 0, shown with the image; both setters install the picture and then
 * switch back to child 0.
 */
package mdis.kangur.auctionslist;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewAnimator;

import mdis.bidsystem2.kern.Auction;

public class ListImageInfo  
{
	public ProgressBar mProgressBar;
	public ImageView mImageView;
	public ViewAnimator mViewAnimator;
	public Auction mAuction;
	public AsyncTask<String, Void, Drawable> mTask;
	
	public void startProgress(){
		mViewAnimator.setDisplayedChild(1);
	}
	
	public void stopProgress(){
		mViewAnimator.setDisplayedChild(0);
	}
	
	public void setImage(Bitmap bitmap) {
		mImageView.setImageBitmap(bitmap);
		stopProgress();
	}

	public void setDrawable(Drawable drawable) {
		mImageView.setImageDrawable(drawable);
		stopProgress();
	}
}

/*
 * Holds the views and load state of one gallery cell. AuctionGalleryAdapter fills the public view
 * fields, and that must happen before any method here runs, since each method touches mProgressBar
 * or mImageView.
 */
package mdis.kangur.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewAnimator;

import mdis.kangur.R;

/** Klasa która zawiera informacje o obrazie znajdujacej sie w galeri.
 */
public class GalleryImageInfo {
	static int		IMG_STATE_LOADED	= 1;
	static int		IMG_STATE_NOT_LOADED= 2;	
	static int		IMG_STATE_ERROR		= 3;	
	
	public Integer	mImageState			= IMG_STATE_NOT_LOADED;
	public Bitmap	mDrawable;
	public ImageView		mImageView;
	public ProgressBar		mProgressBar;
	public ViewAnimator		mViewAnimator;
	public AsyncTask<String, Void, Bitmap>	mTask;
	public AuctionGalleryAdapter	mAdapter;
	private AlphaAnimation mAnimation = new AlphaAnimation(0.6f, 1.0f);
	
	/**
	 * The fade runs 200 ms with no start delay.
	 */
	public GalleryImageInfo() {
		mAnimation.setDuration(200);
        mAnimation.setStartOffset(0);
	}
	
	public void startProgress() {
		mProgressBar.setVisibility(View.VISIBLE);
		mImageView.setVisibility(View.INVISIBLE);
	}
	
	public void  stopProgress() {
		mProgressBar.setVisibility(View.INVISIBLE);
		mImageView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only setImage marks the image as loaded; setErrImage shows no_icon and leaves mImageState
	 * unchanged.
	 */
	public void setImage(Bitmap iBitmap) {
		mImageView.setImageBitmap(iBitmap);
		mImageState = IMG_STATE_LOADED;
		stopProgress();
	}
	
	public void setErrImage() {
		mImageView.setImageResource(R.drawable.no_icon);
		stopProgress();
	}
}

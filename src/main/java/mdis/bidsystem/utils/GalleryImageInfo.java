/*
 * Holds the views of one gallery item and switches between a progress bar and the image. setImage
 * and setDrawable both finish by calling stopProgress, so callers need not hide the bar
 * themselves; every method except the constructor needs mImageView set, and all but setImage and
 * setDrawable also need mProgressBar.
 */
package mdis.bidsystem.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewAnimator;

import java.util.Vector;

public class GalleryImageInfo 
{
	public ImageView mImageView;
	public ProgressBar mProgressBar;
	public AsyncTask<Vector<String>, Void, Drawable> mTask;
	public ViewAnimator mViewAnimator;
	
	public GalleryImageInfo() 
	{
	}
	
	public void startProgress() 
	{
		// INVISIBLE rather than GONE keeps the image's space in the layout while it loads.
		mImageView.setVisibility( View.INVISIBLE );
		mProgressBar.setVisibility( View.VISIBLE );
	}
	
	public void stopProgress() 
	{
		mProgressBar.setVisibility( View.INVISIBLE );
		mImageView.setVisibility( View.VISIBLE );
	}
	
	public void setImage( Bitmap iBitmap )
	{
		mImageView.setImageBitmap( iBitmap);
		stopProgress();
	}
	
	public void setDrawable( Drawable iDrawable ) 
	{
		mImageView.setImageDrawable( iDrawable );
		stopProgress();
	}
	
}

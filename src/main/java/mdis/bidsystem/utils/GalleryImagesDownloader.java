/*
 * Downloads bitmaps from a list of URLs on a background task and appends each one that decodes to
 * a vector that callers read through getImages. Failed downloads return null and are skipped, so
 * positions in the vector can fall out of step with the URL list. The adapter passed to the
 * constructor reads the same kind of vector, and onProgressUpdate asks it to redraw.
 */
package mdis.bidsystem.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Vector;

import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

/**
 * Przechowuje i prezuzuje pobieranie zdjec z Url do BItmapy
 */
public class GalleryImagesDownloader
{

	private static final String LOG_TAG = "GalleryImagesDownloader";

	/**
	 * Pobrane bitmapy 
	 */
	private Vector<Bitmap> mGalleryImages = new Vector<Bitmap>();
	
	private AuctionImagesGallery.ImageAdapter mAdapter;
	

	public Vector<Bitmap> getImages()
	{
		// Returns the live vector that the task keeps appending to, not a snapshot.
		return mGalleryImages;
	}
	
	public GalleryImagesDownloader( AuctionImagesGallery.ImageAdapter iAdapter )
	{
		mAdapter = iAdapter;
	}
	
	public void download( Vector<String> iUrls )
	{
		// The task is created without a UI connector and without a state listener.
		BitmapDownloaderTask task = new BitmapDownloaderTask( null, null );
		// Each call starts a new task that appends to the same vector, so repeated calls add to
		// the images already there instead of replacing them.
		task.execute( iUrls );
	}
	
	
	
	class BitmapDownloaderTask extends KangurTask<Vector<String>, Integer, StateCode> 
	{
		private Vector<String> url;
		public BitmapDownloaderTask(ITaskUIConnetcor mUIConnetcor, ITaskStateChangedListener mStateChangedListener) 
		{
			super(mUIConnetcor, mStateChangedListener);
			
		}

		@Override
		public StateCode doInBackground( Vector<String>... params )
		{
			// Only the first URL vector passed to execute is read; any further arguments are
			// ignored.
			url = params[0];
			
			Log.d( LOG_TAG, "Bitmap vector size: " + url.toString() );
			
			for( String u : url)
			{
				Bitmap bitmap = BitmapDownloader.downloadBitmap( u );
				if( bitmap != null )
				{
					mGalleryImages.add( bitmap );
					Log.d( LOG_TAG, "Bitmap size: " + Integer.valueOf( bitmap.getHeight() ).toString()+"x"+Integer.valueOf( bitmap.getWidth() ).toString() );
					this.publishProgress( 0 );
				}
			}
			
			
			return  StateCode.OK;
		}

		private void publishProgress( int i )
		{
		}

		@Override
		public void onCancel( CancelReason iReason )
		{
		}

		@Override
		public void onPostExecute( StateCode iResult )
		{
		}

		@Override
		public TaskType getTaskType()
		{
			return null;
		}

		@Override
		public void onProgressUpdate( Integer... values )
		{
			// The adapter takes its count from a bitmap vector, so this makes it read the current
			// size again.
			mAdapter.notifyDataSetChanged();
		}
		
	}
	
	

}

/*
 * Shows an auction's images in a gallery while a background download fills them in. onCreate hands
 * the same mImages vector and URL vector to both the gallery and a GalleryBitmapsDownloadTask,
 * then starts the task. The activity is also the task's UI connector: start, end and cancel toggle
 * the action bar progress indicator, and each progress report refreshes the gallery.
 */
package mdis.kangur;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Gallery;

import java.util.Vector;

import mdis.bidsystem.utils.AuctionImagesGallery;
import mdis.bidsystem.utils.UserTask;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.GalleryBitmapsDownloadTask;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

/**
 * The auction's photos full size. The "mImageUrls" extra lists them; without it they are read by
 * the auction id.
 */
public class AuctionGalleryActivity extends ActionBarActivity2 implements ITaskUIConnetcor
{
	private AuctionImagesGallery mGallery;
	private GalleryBitmapsDownloadTask mDownloadTask;
	private Vector<Bitmap> mImages = new Vector<Bitmap>();
	private TaskType mTaskType;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auction_gallery);
		// Set before the task starts, making this screen KangurSystem's current activity.
		KangurSystem.setActivityContext(this);

		Vector<String> urls = (Vector<String>) getIntent().getSerializableExtra("mImageUrls");
		// The task fills an empty vector in place, so the gallery sees the URLs it reads.
		if (urls == null)
			urls = new Vector<String>();

		mGallery = new AuctionImagesGallery((Gallery) findViewById(R.id.galleryView), this, mImages, urls);
		mDownloadTask = new GalleryBitmapsDownloadTask(mImages, this, null,
				getIntent().getLongExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", 0));
		mDownloadTask.execute(urls);
	}

	@Override
	protected void onDestroy()
	{
		// Only a task that is not yet FINISHED is cancelled, with ACTIVITY_CLOSING as the reason.
		if (mDownloadTask.getStatus() != UserTask.Status.FINISHED)
			mDownloadTask.onCancel(CancelReason.ACTIVITY_CLOSING);
		super.onDestroy();
	}

	// each downloaded image
	@Override
	public void setProgress(Integer iProgress)
	{
		mGallery.update();
	}

	/**
	 * Text messages from the task are ignored here.
	 */
	@Override
	public void setMessage(String aMessage)
	{
	}

	@Override
	public void onCancel()
	{
		showProgressIndicator(false);
	}

	@Override
	public void onTaskStart()
	{
		showProgressIndicator(true);
	}

	@Override
	public void onEnd()
	{
		showProgressIndicator(false);
	}

	@Override
	public void setTaskType(TaskType iTaskType)
	{
		// Only stored here and returned by getTaskType.
		mTaskType = iTaskType;
	}

	@Override
	public TaskType getTaskType()
	{
		return mTaskType;
	}

	@Override
	public void setCancelListener(ITaskCancelListener iCancelListener)
	{
	}
}

/*
 * Callback fired when an image described by ImageDownloadInfo has been downloaded.
 */
package mdis.kangur.feed;

public interface IImageDownloadListener {
	
	public void OnImageDownload(ImageDownloadInfo imageDownloadInfo);

}

/*
 * Callback pair that FeedLoader fires around each loading round, with the end flag telling whether
 * it failed.
 */
package mdis.kangur.feed;

public interface FeedLoaderListener {
	
	public void onLoadingBegin();
	public void onLoadingEnd(Boolean error);

}

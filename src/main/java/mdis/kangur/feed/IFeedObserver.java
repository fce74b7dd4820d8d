/*
 * Feed event callbacks. getObservedFeedId picks which feed's events the observer receives.
 */
package mdis.kangur.feed;

public interface IFeedObserver {
	
	public void onDataStateChanged();
	public void onDataUpdateStateChanged();
	public void onItemInserted(Integer position);
	public Integer getObservedFeedId();

}

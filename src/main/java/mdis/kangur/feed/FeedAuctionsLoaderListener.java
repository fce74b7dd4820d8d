/*
 * Callback reporting that loading for a category id finished with a given state code.
 */
package mdis.kangur.feed;

import mdis.bidsystem2.kern.StateCode;

public interface FeedAuctionsLoaderListener {
	void onLoadingEnded(Integer catId, StateCode stateCode);
}

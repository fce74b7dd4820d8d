/*
 * Callbacks that AuctionsService fires to report the stages and progress of a list
 * synchronization.
 */
package mdis.kangur.kern;

import mdis.bidsystem2.kern.ListType;

public interface ISynchronizeListener {
	void onSynchronizingStart(ListType listType);
	void onSynchronizingEnd();
	void onSynchronizingCanceled();
	void onSynchronized();
	void onCallingService();
	void onSynchronizingThumbs();
}

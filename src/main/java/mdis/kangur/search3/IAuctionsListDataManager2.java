/*
 * Gives list data the shared observer manager that carries its per-category change notices.
 */
package mdis.kangur.search3;

public interface IAuctionsListDataManager2 {
	AuctionsListObserversManager getObserversManager();
}

/*
 * Values used both for data-presence flags and for download-progress flags.
 */
package mdis.kangur.auctiondata;

public enum DataState {
    NOT_INITED,
    INITED,
    NOT_UPDATED,
    UPDATED,
    UPDATING,
    ERROR,
    CANCELED,
    /**
     * Brak danych
     */
    NO_DATA;
}

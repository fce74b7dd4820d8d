/*
 * Names list and view categories as enum constants, from bid and sell lists to search, seller and
 * feedback views.
 */
package mdis.bidsystem2.kern;

public enum  ListType {
			BID,
			SELL,
			WON,
			NOT_WON,
			SOLD,
			NOT_SOLD,
			WATCH,
			WATCH_CL,
			FUTURE,
			DUMMY,
			TRASH,
			ALL,
			WIDGET,
			TEMP,
			CATEGORY,
			SEARCH,
			SELLER,
			UNKNOWN,
			FEEDBACK,
			LINK
			;
}

/*
 * Vector of FilterAuctionsLoader whose index order FeedLoader ties to the loader ids.
 */
package mdis.kangur.feed;

import java.util.Vector;

public class FilterAuctionsLoadersList extends Vector<FilterAuctionsLoader>{
	
	private static final long serialVersionUID = 3827814133791319665L;
	
}

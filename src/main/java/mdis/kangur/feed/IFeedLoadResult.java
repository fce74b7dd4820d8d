/*
 * Per-source summary of a feed load: the number of results, plus each result's name and size by
 * position.
 */
package mdis.kangur.feed;

public interface IFeedLoadResult {
	
	public Integer getResultsCount();
	public String getResultName(Integer position);
	public Integer getResultSize(Integer position);

}

/*
 * Callback that SearchTextEditor invokes once the user confirms new search text.
 */
package mdis.kangur.filter.search.itemvieweditors;

public interface ISearchTextChangeListener 
{
	void onSearchTextChanged(); 
}

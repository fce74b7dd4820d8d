/*
 * Receives change notices for the one category id it reports.
 */
package mdis.kangur.category2.search;

public interface ICategorySearchDataObserver 
{
	void onCategoryDataStateChanged();
	void onCategoryDataUpdateStateChanged();
	
	Integer getObservedCategoryId();
}

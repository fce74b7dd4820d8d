/*
 * Operations the category-list fragments call: observer registration, per-id data and update
 * states, starting and removing fetches, cancelling a category's tasks, and passing navigation and
 * selection events toward the host.
 */
package mdis.kangur.category2;

import mdis.bidsystem2.category.CategoriesList;
import mdis.kangur.auctiondata.DataState;

public interface ICategoriesDataManager {
	void registerObserver(ICategoryDataObserver observer);
	void unregisterObserver(ICategoryDataObserver observer);
	DataState getCategoryDataState(Integer Id);
	DataState getCategoryDataUpdateState(Integer Id);
	void updateCategoryData(Integer catId);
	CategoriesList getCategory(Integer catId);
	void removeCategory(Integer catId);
	void cancelPendingTasks(Integer catId);
	void onCategorySelect(Integer Id, String path);
	void onCurrentCategoryChanged(Integer Id, String path);
	void showCategory(Integer catId);
}

/*
 * Owns the filter data being edited, tells registered observers about state changes, and handles
 * the category result, cancel and save.
 */
package mdis.kangur.filter.category.editor;

import mdis.kangur.auctiondata.DataState;

public interface ICategoryFilterDataManager {
	public void registerObserver(ICategoryFilterDataObserver observer);
	public void unregisterObserver(ICategoryFilterDataObserver observer);
	public DataState getDataState();
	public DataState getDataUpdateState();
	public ICategoryFilterData getCategoryFilterData();
	/**
	 * Receives the chosen category with its path and image path.
	 */
	public void onCategoryChanged(Integer category, String categoryPath, String categoryImagePath);
	public void onCancel();
	public void onSaveFilter();
}

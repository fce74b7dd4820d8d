/*
 * Implemented by the host activity to supply the manager and switch the progress indicator.
 */
package mdis.kangur.filter.category.list;

public interface ICategoryFiltersListDataHolder {
    ICategoryFiltersListDataManager getDataManager();
    void showProgressIndicator(boolean enabled);
}

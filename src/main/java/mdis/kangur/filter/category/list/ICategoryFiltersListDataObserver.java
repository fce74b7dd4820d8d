/*
 * Callbacks the data manager sends to its registered observers when the data or update state
 * changes.
 */
package mdis.kangur.filter.category.list;

public interface ICategoryFiltersListDataObserver {
    void onDataStateChanged();

    void onDataUpdateStateChanged();

    void onMessage(Integer iServerMsg);
}

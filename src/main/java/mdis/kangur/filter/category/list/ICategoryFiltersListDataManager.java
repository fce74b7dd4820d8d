/*
 * Lets the list fragment reach the filter data, read both data states and subscribe to change
 * notifications; onSaveFilter and onCancel are also declared.
 */
package mdis.kangur.filter.category.list;

import mdis.kangur.auctiondata.DataState;

public interface ICategoryFiltersListDataManager {
    void registerObserver(ICategoryFiltersListDataObserver observer);

    void unregisterObserver(ICategoryFiltersListDataObserver observer);

    DataState getDataState();

    DataState getDataUpdateState();

    ICategoryFiltersListData getCategoryFilterData();

    void onSaveFilter();

    void onCancel();


}

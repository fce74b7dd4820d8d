/*
 * Wraps the category filter list for this screen, loading it for the session's country code when
 * built and passing observer registration and teardown on to it.
 */
package mdis.kangur.filter.category.list;

import mdis.bidsystem2.filter.category.CategoryFiltersList;
import mdis.bidsystem2.filter.category.ICategoryFiltersObserver;
import mdis.kangur.kern.KangurSystem;

public class CategoryFiltersListData implements ICategoryFiltersListData {
    private CategoryFiltersList mFiltersList;

    public CategoryFiltersListData() {
        // Requires KangurSystem to be set up first, and load is called here, so the list is
        // requested as soon as the manager is built.
        mFiltersList = new CategoryFiltersList(KangurSystem.getContext(), KangurSystem.GetSessionManager().getCountryCode(), true);
        mFiltersList.load();
    }

    @Override
    public CategoryFiltersList getCategoryFiltersList() {
        return mFiltersList;
    }

    public void registerObserver(ICategoryFiltersObserver filter) {
        mFiltersList.registerObserver(filter);
    }

    public void deinit()
    {
        mFiltersList.deinit();
    }
}

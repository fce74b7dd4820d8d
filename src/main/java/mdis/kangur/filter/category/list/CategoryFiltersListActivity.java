/*
 * Hosts the category filter list screen: it points KangurSystem at itself, builds a
 * CategoryFiltersListDataManager and hands it out through ICategoryFiltersListDataHolder, so the
 * list fragment can fetch it on attach. The options menu opens the filter editor, and onDestroy
 * leaves cleanup of a pending send task to the manager.
 */
package mdis.kangur.filter.category.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.filter.category.editor.CategoryFilterActivity;
import mdis.kangur.kern.KangurSystem;

public class CategoryFiltersListActivity extends ActionBarActivity2 implements ICategoryFiltersListDataHolder {
    private CategoryFiltersListDataManager mDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // KangurSystem has to be ready before the manager is built, because the data object the
        // manager creates reads KangurSystem's context and session country code.
        KangurSystem.setActivityContext(CategoryFiltersListActivity.this);
        KangurSystem.init(getApplicationContext());
        mDataManager = new CategoryFiltersListDataManager();
        mDataManager.init(this, this);

        // This runs after the manager exists, because fragments restored inside super.onCreate
        // call onAttach and ask for getDataManager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_select);
        // On recreation the fragment manager restores the list fragment itself, so only a fresh
        // start adds it and records the screen view.
        if (savedInstanceState == null)
            mDataManager.show();
        if (savedInstanceState == null) KangurSystem.track("/CategoryFiltersList");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.category_filters_list_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.itemNewCategoryFilter) {
            Intent intent = new Intent(CategoryFiltersListActivity.this, CategoryFilterActivity.class);
            startActivityForResult(intent, 0);
        } else result = super.onOptionsItemSelected(item);
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDataManager.deinit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points KangurSystem back at this activity each time the activity returns to the
        // foreground.
        KangurSystem.setActivityContext(CategoryFiltersListActivity.this);
        KangurSystem.init(getApplicationContext());
    }

    @Override
    public void showProgressIndicator(boolean enabled) {
        super.showProgressIndicator(enabled);
    }

    @Override
    public ICategoryFiltersListDataManager getDataManager() {
        return mDataManager;
    }
}

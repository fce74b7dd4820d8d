/*
 * Shows the auctions of one category in a list and lets the user search within it. onCreate hands
 * the list view to a DCACategoryDynamicAuctionsList adapter and asks it for the category from the
 * "mCategoryId" extra, using the stored view options, and onDestroy releases the adapter.
 * startSearch attaches the same category id and the adapter's category path as the search's app
 * data, so the search activity receives this category as its scope.
 */
package mdis.kangur;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import mdis.kangur.auctionslist.DCACategoryDynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.options.ViewOptionsEditor;

public class CategoryAuctionsActivity extends ActionBarActivity2 {

  /**
   * Created in onCreate and used later by onDestroy and startSearch, so both depend on onCreate
   * having run first.
   */
  private DCACategoryDynamicAuctionsList mDCAdapter = null;
  private ListView mListView = null;
  public static final String SHOW_CATEGORY = "mdis.kangur.CategoryAuctionsActivity.SHOW_CATEGORY";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.auctionslistactivity);

    mListView = (ListView)findViewById(R.id.list);

    Intent callIntent = getIntent();

    mDCAdapter = new DCACategoryDynamicAuctionsList(mListView, this,
        savedInstanceState);

    // A missing "mCategoryId" extra falls back to 0.
    mDCAdapter.newCategory(callIntent.getIntExtra("mCategoryId", 0),
        ViewOptionsEditor.loadViewOptions());

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  public void setTitle(final int titleId) {
    super.setTitle(titleId);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.auctionslistmenu, menu);
    return(super.onCreateOptionsMenu(menu));
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    super.onOptionsItemSelected(item);

    boolean result = true;
    int itemId = item.getItemId();
    // The view-settings item returns true without further action; an unknown item returns false so
    // other handlers may take it.
    if (itemId == R.id.id_viewsetting) {
      // consumed without further action
    } else if (itemId == R.id.id_menu_search_cat) {
      // Activity.onSearchRequested ends in the startSearch override below, which adds the category
      // data.
      onSearchRequested();
    } else {
      result = false;
    }

    return(result);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    KangurSystem.setActivityContext(this);
  }


  @Override
  protected void onDestroy() {
    mDCAdapter.deinit();
    super.onDestroy();
  }

  @Override
  public void startSearch(String aInitialQuery, boolean aSelectInitialQuery, Bundle aAppSearchData, boolean aGlobalSearch) {
    // The caller's aAppSearchData is replaced, not merged: the new bundle holds only the category
    // id and path, which KangurSearchableActivity reads back from its "app_data" extra.
    Intent itnt = getIntent();
    Bundle bundle = new Bundle();
    bundle.putInt("mCategoryId",itnt.getIntExtra("mCategoryId", 0));
    bundle.putString("mCategoryPath", mDCAdapter.getCategoryPathForSearch());
    super.startSearch(aInitialQuery, aSelectInitialQuery, bundle, aGlobalSearch);
  }
}

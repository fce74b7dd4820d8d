/*
 * Relays a search request to CategorySearchActivity without showing results of its own. The query
 * comes either from the platform search intent or from ACTION_SEARCH_BY_NAME, and the category
 * scope comes from the "app_data" bundle that the list activities fill in their startSearch. The
 * query is saved as a recent suggestion, the next activity is started with the name, category id
 * and path, and this activity then finishes. A bundle carrying a positive "mIgnoreFlag" ends the
 * activity before any of this happens.
 */
package mdis.kangur;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.widget.ListView;

import mdis.kangur.kern.KangurSystem;
import mdis.kangur.search2.CategorySearchActivity;

public class KangurSearchableActivity extends ActionBarActivity2 {

  public static final String ACTION_SEARCH_BY_NAME = "mdis.kangur.KangurSearchableActivity.ACTION_SEARCH_BY_NAME";
  public static final String ACTION_SEARCH_BY_CODE = "mdis.kangur.KangurSearchableActivity.ACTION_SEARCH_BY_CODE";

  private String mCategoryPath;
  private ListView mListView = null;
  /**
   * Stays 0, and mCategoryPath stays null, when no "app_data" bundle arrives; these defaults are
   * then passed on unchanged.
   */
  private Integer mCategoryId = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.auctionslistactivity);

    mListView = (ListView)findViewById(R.id.list);
    Intent callIntent = getIntent();

    KangurSystem.track("SearchableActivity");

    // "app_data" is the key under which the platform delivers the bundle that an activity passed
    // to startSearch.
    if(callIntent.getBundleExtra("app_data") != null){
      // finish() only schedules closing, so return right after it.
      if(callIntent.getBundleExtra("app_data").getInt("mIgnoreFlag",0) > 0){
        finish();
        return;
      }
      mCategoryId = callIntent.getBundleExtra("app_data").getInt("mCategoryId",0);
      mCategoryPath = callIntent.getBundleExtra("app_data").getString("mCategoryPath");
    }

    final String action = callIntent.getAction();
    // A search by name (from a product) is a search for that name.
    if ("android.intent.action.SEARCH".equals(action) || ACTION_SEARCH_BY_NAME.equals(action)) {
      // For the platform search action the text is read from SearchManager.QUERY; for the name
      // action it comes from the "Name" extra that ProductActivity sets.
      final String query = ACTION_SEARCH_BY_NAME.equals(action) ? callIntent.getStringExtra("Name")
          : callIntent.getStringExtra(SearchManager.QUERY);
      // Recording the query lets the suggestion provider with this authority offer it again in
      // later searches.
      SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,"mdis.kangur.search.KangurSuggestionProvider",1); 
      suggestions.saveRecentQuery(query, null);
      Intent nextActivity2 = new Intent(KangurSearchableActivity.this,CategorySearchActivity.class);
      nextActivity2.putExtra("Name", query);
      nextActivity2.putExtra("mCategoryId", mCategoryId);
      nextActivity2.putExtra("mCategoryPath", mCategoryPath);
      KangurSearchableActivity.this.startActivityForResult(nextActivity2,0);
      // Finishing right after the start removes this relay from the back stack, so going back
      // skips it.
      finish();
     }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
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
    super.onDestroy();
  }

  @Override
  public boolean onSearchRequested() {
    return(false);
  }
  
  @Override
  public void onLowMemory(){
    super.onLowMemory();
  }
  
}

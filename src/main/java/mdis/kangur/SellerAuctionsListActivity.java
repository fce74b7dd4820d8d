/*
 * Lists the auctions of one seller and lets the user search among them. onCreate hands the list
 * view to a DCASellerDynamicAuctionsList and requests the seller given by the "mSellerId",
 * "mCountryId" and "mSellerName" extras, which fall back to 0 or null. onDestroy releases the
 * adapter. The search menu item ends in startSearch, which passes the seller id and name as the
 * search's app data.
 */
package mdis.kangur;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import mdis.kangur.auctionslist.DCASellerDynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;

public class SellerAuctionsListActivity extends ActionBarActivity2 {

  private DCASellerDynamicAuctionsList mDCAdapter = null;
  private ListView mListView = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.auctionslistactivity);
    // Set here as well as in onResume, so KangurSystem holds this activity before the adapter is
    // built.
    KangurSystem.setActivityContext(this);

    mListView = (ListView)findViewById(R.id.list);
    Intent callIntent = getIntent();

    mDCAdapter = new DCASellerDynamicAuctionsList(mListView, this, 0);

    mDCAdapter.newListRequest(callIntent.getLongExtra("mSellerId", 0),
                              callIntent.getIntExtra("mCountryId", 0),
                              callIntent.getStringExtra("mSellerName"));
    KangurSystem.track("/SellerAuctions");
  }

  @Override 
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.search_only_menu, menu);
    return(true);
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
  public boolean onOptionsItemSelected(final MenuItem item) {
    super.onOptionsItemSelected(item);
    
    boolean result = true;
    int itemId = item.getItemId();
    if (itemId == R.id.id_item_search) {
      // Activity.onSearchRequested ends in the startSearch override below.
      onSearchRequested();
    } else {
      result = false;
    }

    return(result);
  }
  
  @Override
  public void startSearch(String aInitialQuery, boolean aSelectInitialQuery, Bundle aAppSearchData, boolean aGlobalSearch) {
    // The caller's aAppSearchData is replaced by a bundle that carries only the seller fields.
    Bundle bundle = new Bundle();
    Intent itnt = getIntent();
    
    // The long id extra is narrowed to int because it is stored with putInt.
    bundle.putInt("mSellerId", Long.valueOf(itnt.getLongExtra("mSellerId", 0)).intValue());
    bundle.putString("mSellerName", itnt.getStringExtra("mSellerName"));
    super.startSearch(aInitialQuery, aSelectInitialQuery, bundle ,aGlobalSearch);
  }
}

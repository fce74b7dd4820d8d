/*
 * Shows one of the user's auction lists, chosen by a ListType name passed in the intent, possibly
 * on behalf of a home-screen widget. onCreate initialises KangurSystem, reads the widget id and
 * the list type, sets the title and asks a DCAUserDynamicAuctionsList adapter for that list.
 * Activity results are forwarded to the adapter, and onDestroy releases it.
 */
package mdis.kangur;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.auctionslist.DCAUserDynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;

public class DynamicAuctionsListActivity extends ActionBarActivity2 {

  private DCAUserDynamicAuctionsList mDCAdapter = null;
  private ListView mListView = null;
  private ListType mListType;
  private Integer mAppWidgetId = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.auctionslistactivity);
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    mListView = (ListView)findViewById(R.id.list);

    Intent callIntent = getIntent();    

    Bundle extras = callIntent.getExtras();

    Bundle b = callIntent.getExtras();

    initBidSystem();

    if (extras != null) {
      // If the widget extra is missing the id becomes INVALID_APPWIDGET_ID; with no extras at all
      // it stays 0, which is the same value.
      mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }
    // The extra must hold the exact name of a ListType constant, since Enum.valueOf accepts
    // nothing else.
    this.mListType= ListType.valueOf(b.getString("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE"));
    setTitle(KangurSystem.getListName(mListType));
    mDCAdapter = new DCAUserDynamicAuctionsList(mListView,this, mAppWidgetId);
    mDCAdapter.newListRequest(mListType);
  }

  @Override
  protected void onResume() {
    super.onResume();
    initBidSystem();
  }

  /**
   * Called from both onCreate and onResume so KangurSystem is pointed at this activity again each
   * time it returns to the front.
   */
  public void initBidSystem() {
    KangurSystem.init(getApplicationContext());
    KangurSystem.setActivityContext(this);
  }

  @Override
  public boolean onSearchRequested() {
    // Returning false turns off the search request on this screen.
    return(false);
  }

  @Override
  protected void onDestroy() {
    mDCAdapter.deinit();
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(final int request, final int result, final Intent data) {
    super.onActivityResult(request, result, data);
    mDCAdapter.onActivityResult(request, result, data);
  }
}

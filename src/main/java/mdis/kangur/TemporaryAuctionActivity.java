/*
 * Shows one temporary auction on top of AuctionBaseActivity. The auction is taken from the
 * temporary auctions manager by id, from a serialized extra, or from saved state. When an auction
 * is found, initActivity builds the expandable detail list and starts an update task on a fresh
 * start, or after a restore when the saved state asks for one; otherwise it shows a not-found
 * layout. Menu items start a watch task or the gallery, task callbacks are passed straight to the
 * base class, and initAd runs only outside debug mode.
 */
package mdis.kangur;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import mdis.bidsystem.auctionutil.DCAAuctionExpandableListAdapter;
import mdis.bidsystem.auctionutil.ExpandableListInfoFactory;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.TaskType;

public class TemporaryAuctionActivity extends AuctionBaseActivity {
  public static final String TMP_AUCTION_SHOW = "mdis.kangur.AuctionActivity.TMP_AUCTION_SHOW";

  @Override
  public void onCreate(final Bundle icicle) {
    super.onCreate(icicle);

    initActivity(getIntent(), icicle);

    if (!KangurSystem.isDebugMode()) {
      initAd();
    }

    KangurSystem.track("/TemporaryAuctionActivity");
  }

  @Override
  public void initActivity(final Intent newIntent, final Bundle icicle) {
    // The list type is fixed to TEMP for every auction shown here.
    mListType = ListType.TEMP;

    Bundle b = newIntent.getExtras();
    mAction = newIntent.getAction();

    // A missing id falls back to INVALID_AUCTION_ID, which rules out the manager lookup below.
    mAuctionID = b.getLong("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", KangurSystem.INVALID_AUCTION_ID.longValue());

    // A non-null adapter means initActivity already built the list once, so its state is saved
    // before a new adapter replaces it; loadInfo below then works on the new adapter.
    if(mAdapter != null) {
      saveInfo();
    }
    if(icicle != null) {
      mAuction = (Auction)icicle.getSerializable("mAuction");
    }

    // When no valid id is given, or an auction was restored from icicle, the auction is read from
    // the EXTRA_AUCTION extra instead.
    if((mAuction == null) && (mAuctionID != KangurSystem.INVALID_AUCTION_ID)) {
        mAuction = KangurSystem.getTemporaryAuctionsManager().getAuction(mAuctionID);
    } else {

      mAuction = (Auction)newIntent.getSerializableExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION");
    }

    if (mAuction != null) {
      setContentView(R.layout.auctionactivity);

      mListView = (ExpandableListView) findViewById(R.id.ExpandableListView01);
      mListView.setGroupIndicator(null);

      mAdapter = new DCAAuctionExpandableListAdapter(ExpandableListInfoFactory.getAuctionListInfo(mAuction));
      mListView.setAdapter(mAdapter);

      updateAuctionStateView();
      loadInfo();
      // On a fresh start the auction is refreshed at once; after a restore, only if the saved
      // "mUpdateAuctionTask" flag is true.
      if (icicle == null) {
        startAuctionUpdateTask();
      } else if (icicle.getBoolean("mUpdateAuctionTask")) {
        startAuctionUpdateTask();
      }
    } else {
      setContentView(R.layout.auctionactivity_auction_not_found);
    }
  }

  @Override
  protected void updateAuctionStateView() {
    super.updateAuctionStateView();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // No menu items are inflated when no auction was found, so watch and gallery cannot act on a
    // null auction.
    if (mAuction != null) {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.tmp_auction_menu, menu);
      mMenu = menu;
    }
    

    return(true);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    super.onOptionsItemSelected(item);

    boolean result = true;
    int itemId = item.getItemId();
    if (itemId == R.id.id_item_watch) {
      startWatchAuctionTask();
    } else if (itemId == R.id.id_item_gallery) {
      startGallery();
    } else {
      result = false;
    }
    return(result);
  }

  @Override
  public void onTaskStart(final TaskType iTaskType) {
    super.onTaskStart(iTaskType);
  }

  @Override
  public void onTaskCancelled(final TaskType iTaskType, final CancelReason iReason) {
    super.onTaskCancelled(iTaskType, iReason);
  }

  @Override
  public void onTaskEnd(final TaskType iTaskType, final StateCode state) {
    super.onTaskEnd(iTaskType, state);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onResume() {
    KangurSystem.setActivityContext(this);
    super.onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }
}

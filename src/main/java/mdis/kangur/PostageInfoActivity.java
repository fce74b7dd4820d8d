/*
 * Shows postage information for one auction passed as a serialized extra. The window shows a
 * loading layout while a DCAdapterPostageInfo, given this activity and the auction, fills it, and
 * onDestroy releases the adapter.
 */
package mdis.kangur;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.postage.DCAdapterPostageInfo;

public class PostageInfoActivity extends Activity {
  private DCAdapterPostageInfo mDCAdapter;
  private Auction mAuction;

  @Override
  public void onCreate(final Bundle icicle) {
    // Window features must be requested before any content is set, so this comes before
    // super.onCreate and setContentView.
    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    super.onCreate(icicle);

    Intent newIntent = getIntent();
    newIntent.getExtras();

    mDCAdapter = new DCAdapterPostageInfo();

    setContentView(R.layout.loading_content);

    mAuction = (Auction)newIntent.getSerializableExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION");

    mDCAdapter.init(this,mAuction);
    KangurSystem.track("/PostageInfo");
  }

  @Override
  protected void onDestroy() {
    mDCAdapter.deinit();
    super.onDestroy();
  }
}

/*
 * Hosts the finish-item screen. It reads the auction id, name and bid count from the launching
 * intent (missing numbers become 0) and gives itself to a FinishItemDataManager as both data
 * holder and activity. The manager then adds the form fragment, which reaches the manager through
 * getSellAgainDataManager.
 */
package mdis.kangur.sell.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class FinishItemActivity extends ActionBarActivity2 implements IFinishItemDataHolder {

    private FinishItemDataManager mDataManager = new FinishItemDataManager();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        KangurSystem.setActivityContext(this);
        Intent intent = getIntent();
        String name = intent.getStringExtra("mName");
        Long id = intent.getLongExtra("mAuctionId", 0);
        Integer bidCount = intent.getIntExtra("mBidCount", 0);
        // init runs before super.onCreate, so the manager already holds this activity and its task
        // counter when super.onCreate restores an earlier fragment.
        mDataManager.init(this, this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_select);
        // After recreation the fragment returns from saved state, so a new one is added only on a
        // fresh start.
        if (savedInstanceState == null) {
            mDataManager.show(id, name, bidCount);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { 
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.refresh_only, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request that has not finished, so it reports nothing back to the closing
        // screen.
        mDataManager.deinit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KangurSystem.setActivityContext(this);
    }
    
    public IFinishItemDataManager getSellAgainDataManager() {
        return mDataManager;
    }

    @Override
    public void showProgressIndicator(boolean show) {
        super.showProgressIndicator(show);
    }
}

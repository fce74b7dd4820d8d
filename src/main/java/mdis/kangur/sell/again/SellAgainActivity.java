/*
 * Hosts the sell-again screen and owns one SellAgainDataManager, which fragments reach through the
 * holder interface. On a fresh start it asks the manager to add the form fragment for the auction
 * id and name taken from the intent extras. On destroy it lets the manager cancel any request
 * still running.
 */
package mdis.kangur.sell.again;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class SellAgainActivity extends ActionBarActivity2 implements ISellAgainDataHolder {
    
    private SellAgainDataManager mDataManager = new SellAgainDataManager();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        KangurSystem.setActivityContext(this);
        Intent intent = getIntent();
        String name = intent.getStringExtra("mName");
        Long id = intent.getLongExtra("mAuctionId", 0L);
        // init runs before super.onCreate, so the manager already has its activity and task
        // counter when a fragment restored during super.onCreate attaches and registers.
        mDataManager.init(this, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_select);
        // After recreation the restored fragment is reused, so the fragment is added only on a
        // fresh start.
        if (savedInstanceState == null) {
            mDataManager.show(id, name);
        }
    }    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	MenuInflater inflater = getMenuInflater();
	inflater.inflate(R.menu.refresh_only, menu);
	return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onDestroy() {
	super.onDestroy();
	mDataManager.deinit();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        KangurSystem.setActivityContext(this);
    }

    @Override
    public ISellAgainDataManager getSellAgainDataManager() {
	return mDataManager;
    }
    
    @Override
    public void showProgressIndicator(boolean b) {
	super.showProgressIndicator(b);
    }
}

/*
 * Tabbed pager with watching, bidding and selling tabs, each backed by a fragment class added in
 * that order.
 */
package mdis.kangur.ui;

import android.os.Bundle;
import android.view.MenuItem;

import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

/**
 *  Widok aktywnosci z zakladkami aukcji uzytkownika: obserwowane,
 *  licytowane i sprzedawane.
 */
public class MyAuctionsActivity extends FragmentTabsPager {

    /** Nazwa wywolywana po utworzeniu aktywnosci. Tworzy zakladki.
     *  
     *  @param savedInstanceState argumenty przesylane po utworzeniu aktywnosci  
     */
    @Override
    protected void	onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered again in onResume, so KangurSystem's activity context points at this activity
        // whenever it returns to the foreground.
        KangurSystem.setActivityContext(this);
        
        addTab(getResources().getString(R.string.stringMyWatching), 
        		MyObservingFragment.class, null);
        addTab(getResources().getString(R.string.stringMyBidding), 
        		MyBuyingFragment.class, null);
        addTab(getResources().getString(R.string.stringMySelling), 
        		MySellingFragment.class, null);
        setupSize();
		// Tracked only on first creation, not when recreated from saved state.
		if (savedInstanceState == null) {
			 KangurSystem.track("/MyAuctions");
		}
    }

	@Override
    public boolean	onOptionsItemSelected(MenuItem item) {
		// Reports false whatever super returned.
		super.onOptionsItemSelected(item);
		item.getItemId();
        return false;
    }

	
	@Override
	protected void onResume() {
		super.onResume();
		KangurSystem.setActivityContext(this);
	}	
}

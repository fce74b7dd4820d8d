/*
 * Adapts the shared auction-list behaviour to bid lists, built with ListType.BID. The context menu
 * is the common auction menu without its remove entry. The options menu is the watch menu without
 * remove-all.
 */
package mdis.bidsystem.adapter;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;

public class DCABidAucionsList extends DCAdapterAuctionsList {
	
	public DCABidAucionsList() {
		super(ListType.BID);
	}

	
	/**
	 * Menu handling on context menu creation
	 */
	@Override
	public void onAuctionContextMenu(ContextMenu menu, Integer iPosition) {
		getAuction(iPosition);

		MenuInflater inflater = mActivity.getMenuInflater();
		inflater.inflate(R.menu.auctionslist_context_menu, menu);
		
		// The remove entry is dropped after inflation, so the rest of the shared menu keeps its
		// order.
		menu.removeItem(R.id.id_item_remove);
	}	

	
	/**
	 * Menu handling on options menu creation
	 */
	@Override
	public boolean onCreateListMenu(Menu menu) {
		MenuInflater inflater = mActivity.getMenuInflater();
		inflater.inflate(R.menu.watchoptionmenu, menu);
		menu.removeItem(R.id.id_item_remove_all);
		return false;
	}

}

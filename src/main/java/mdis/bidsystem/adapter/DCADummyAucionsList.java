/*
 * Adapts the shared auction-list behaviour to the dummy list type. Its context menu keeps every
 * entry of the common auction menu and gains a header naming the auction. Its options menu is the
 * watch menu without remove-all.
 */
package mdis.bidsystem.adapter;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;

public class DCADummyAucionsList extends DCAdapterAuctionsList {
	
	public DCADummyAucionsList() {
		super(ListType.DUMMY);
	}

	
	/**
	 * Menu handling on context menu creation
	 */
	@Override
	public void onAuctionContextMenu(ContextMenu menu, Integer iPosition) {
		Auction auct = getAuction(iPosition);

		MenuInflater inflater = mActivity.getMenuInflater();
		inflater.inflate(R.menu.auctionslist_context_menu, menu);
		
		// The header is the menu-name string with the auction ID appended directly, so ID 123 adds
		// "123" with no separator. getAuction must return an auction here, or reading its ID
		// throws.
		menu.setHeaderTitle(mActivity.getString(R.string.nameAuctionContextMenu)+auct.getID().toString());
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

package mdis.bidsystem.adapter;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;

/**
 * Not-won list: the context menu loses update and remove, and the option menu loses remove-all.
 */
public class DCANotWonAucionsList extends DCAdapterAuctionsList {
	
	public DCANotWonAucionsList() {
		super(ListType.NOT_WON);
	}

	
	/**
	 * Menu handling on context menu creation
	 */
	@Override
	public void onAuctionContextMenu(ContextMenu menu, Integer iPosition) {
		getAuction(iPosition);

		MenuInflater inflater = mActivity.getMenuInflater();
		inflater.inflate(R.menu.auctionslist_context_menu, menu);
		
		/// No update or remove entries for not-won auctions
		menu.removeItem(R.id.id_item_update);
		menu.removeItem(R.id.id_item_remove);
	}	

	
	/**
	 * Menu handling on options menu creation
	 */
	@Override
	public boolean onCreateListMenu(Menu menu) {
		MenuInflater inflater = mActivity.getMenuInflater();
		inflater.inflate(R.menu.watchoptionmenu, menu);
		// The option menu is the shared watch menu with remove-all taken out.
		menu.removeItem(R.id.id_item_remove_all);
		return false;
	}

}

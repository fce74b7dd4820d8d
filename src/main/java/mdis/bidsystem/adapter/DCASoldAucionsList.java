/*
 * Configures the shared auctions-list adapter for the SOLD list type. Each row's context menu is
 * the shared auction menu with update and remove taken out. The list's options menu is the shared
 * watch menu without remove-all.
 */
package mdis.bidsystem.adapter;

import android.view.ContextMenu;
import android.view.Menu;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;

public class DCASoldAucionsList extends DCAdapterAuctionsList {
  public DCASoldAucionsList()
  {
    super(ListType.SOLD);
  }
  @Override
  public void    onAuctionContextMenu(ContextMenu menu, Integer iPosition)
  {
    getAuction(iPosition);
    mActivity.getMenuInflater().inflate(R.menu.auctionslist_context_menu, menu);
    // Both ids come from the menu inflated just above, so removal must follow inflation; the
    // remaining entries of that resource stay.
    menu.removeItem(R.id.id_item_update);
    menu.removeItem(R.id.id_item_remove);
    
  }
  @Override
  public boolean onCreateListMenu(Menu menu)  
  {
    mActivity.getMenuInflater().inflate(R.menu.watchoptionmenu, menu);
    menu.removeItem(R.id.id_item_remove_all);
    return false;
  }

}

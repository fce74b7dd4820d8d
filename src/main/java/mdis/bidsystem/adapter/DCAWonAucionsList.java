/*
 * Configures the shared auctions-list adapter for the WON list type. Row context menus match the
 * sold list's: the shared auction menu without update and remove. The options menu drops
 * remove-all.
 */
package mdis.bidsystem.adapter;

import android.view.ContextMenu;
import android.view.Menu;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;

public class DCAWonAucionsList extends DCAdapterAuctionsList {
  public DCAWonAucionsList()
  {
    super(ListType.WON);
  }
  @Override
  public void    onAuctionContextMenu(ContextMenu menu, Integer iPosition)
  {
    getAuction(iPosition);
    mActivity.getMenuInflater().inflate(R.menu.auctionslist_context_menu, menu);
    // Removal by id works only after the inflate above has added these items to the menu.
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

/*
 * Configures the shared auctions-list adapter for the WATCH list type. Rows get the shared context
 * menu unchanged, and the options menu drops remove-all.
 */
package mdis.bidsystem.adapter;

import android.view.ContextMenu;
import android.view.Menu;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;

public class DCAWatchAucionsList extends DCAdapterAuctionsList
{
  public DCAWatchAucionsList()
  {
    super(ListType.WATCH);
  }
  @Override
  public void    onAuctionContextMenu(ContextMenu menu, Integer iPosition)
  {

    // No auction is looked up for the position, so every row shows the same menu.
    mActivity.getMenuInflater().inflate(R.menu.auctionslist_context_menu, menu);

  }
  @Override
  public boolean onCreateListMenu(Menu menu)  
  {
    mActivity.getMenuInflater().inflate(R.menu.watchoptionmenu, menu);
    menu.removeItem(R.id.id_item_remove_all);
    return false;
  }

}

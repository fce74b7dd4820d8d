/*
 * Configures the shared auctions-list adapter for the WATCH_CL list type. The menus match the
 * watch list's: the full shared row menu and an options menu without remove-all.
 */
package mdis.bidsystem.adapter;

import android.view.ContextMenu;
import android.view.Menu;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;

public class DCAWatchedAucionsList extends DCAdapterAuctionsList {
  public DCAWatchedAucionsList()
  {
    super(ListType.WATCH_CL);
  }
  @Override
  public void    onAuctionContextMenu(ContextMenu menu, Integer iPosition)
  {
    getAuction(iPosition);

    mActivity.getMenuInflater().inflate(R.menu.auctionslist_context_menu, menu);
    
  }
  @Override
  public boolean onCreateListMenu(Menu menu)  
  {
    mActivity.getMenuInflater().inflate(R.menu.watchoptionmenu, menu);
    // Remove-all is dropped after inflating the shared options menu, leaving its other entries.
    menu.removeItem(R.id.id_item_remove_all);
    return false;
  }

}

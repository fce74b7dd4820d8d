/*
 * Configures the shared auctions-list adapter for the TRASH list type. Rows keep the full shared
 * context menu. The options menu keeps remove-all but drops update, the reverse of the other
 * lists.
 */
package mdis.bidsystem.adapter;

import android.view.ContextMenu;
import android.view.Menu;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;

public class DCATrashAucionsList extends DCAdapterAuctionsList {
  public DCATrashAucionsList()
  {
    super(ListType.TRASH);
  }
  public void    onAuctionContextMenu(ContextMenu menu, Integer iPosition)
  {
    getAuction(iPosition);
    mActivity.getMenuInflater().inflate(R.menu.auctionslist_context_menu, menu);
    
  }
  public boolean onCreateListMenu(Menu menu)  
  {
    mActivity.getMenuInflater().inflate(R.menu.watchoptionmenu, menu);
    // Update is removed here instead of remove-all, so clearing the whole trash stays available.
    menu.removeItem(R.id.id_item_update);
    return false;
  }

}

/*
 * Configures the shared auctions-list adapter for the WIDGET list type and keeps widgets in step
 * with finished tasks. Menus follow the watch list's. onTaskEnd first passes the result to the
 * base adapter, then asks the widgets manager to update widgets only when a list synchronisation
 * or auction update ends with OK.
 */
package mdis.bidsystem.adapter;

import android.view.ContextMenu;
import android.view.Menu;

import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.TaskType;

public class DCAWidgetAucionsList extends DCAdapterAuctionsList {
  public DCAWidgetAucionsList()
  {
    super(ListType.WIDGET);
  }
  @Override
  public void    onAuctionContextMenu(ContextMenu menu, Integer iPosition)
  {
    mActivity.getMenuInflater().inflate(R.menu.auctionslist_context_menu, menu);
  }
  @Override
  public boolean onCreateListMenu(Menu menu)  
  {
    mActivity.getMenuInflater().inflate(R.menu.watchoptionmenu, menu);
    menu.removeItem(R.id.id_item_remove_all);
    return false;
  }
  @Override
  public void onTaskEnd(TaskType iTaskType, StateCode state)
  {

    // The base adapter handles every task end before the widget check runs.
    super.onTaskEnd(iTaskType, state);
    // Any other task type, or any state other than OK, leaves the widgets untouched.
    if (iTaskType == TaskType.SYNCHRONIZE_LIST)
    {
      if (state == StateCode.OK)
        KangurSystem.getWidgetsManager().updateWidgets();

    }
    else if (iTaskType == TaskType.UPDATE_AUCTION)
    {
      if (state == StateCode.OK)
        KangurSystem.getWidgetsManager().updateWidgets();

    }    
    
  }
  

}

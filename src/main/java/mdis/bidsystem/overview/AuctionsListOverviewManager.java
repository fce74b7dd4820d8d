/*
 * Base for one overview row per auctions list type: subclasses supply the ListType and the row
 * view, and update copies that list's size from the auctions manager into mCount.
 */
package mdis.bidsystem.overview;

import android.view.View;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.kern.KangurSystem;

public abstract class AuctionsListOverviewManager
{
	protected Integer mCount;
	
	public AuctionsListOverviewManager()
	{
		mCount = 0;
		// update runs here, so the subclass getListType is called before the subclass constructor
		// body has run.
		initManager();
	}

	public  Boolean initManager()
	{
		update();
		return true;
	}


	public abstract String getName();	
	public abstract Long getUpdateTime();	
	public abstract Integer getAuctionsCount();
	public abstract ListType getListType();

	public void update()
	{
		mCount = KangurSystem.getAuctionsManager().getAuctionsListSize(getListType());
	}
	
	public abstract View getView(View convertView);
}

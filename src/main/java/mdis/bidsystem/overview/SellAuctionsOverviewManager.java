/*
 * Overview row for the SELL list type, one of the three rows in widget mode as well as in full
 * mode; a click on it opens DynamicAuctionsListActivity. getView labels the shared overview
 * layout.
 */
package mdis.bidsystem.overview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class SellAuctionsOverviewManager extends AuctionsListOverviewManager 
{

	public SellAuctionsOverviewManager() 
	{
		super();		
	}

	@Override
	public String getName() 
	{
		return null;
	}

	@Override
	public Long getUpdateTime() 
	{
		return null;
	}

	@Override
	public Integer getAuctionsCount() 
	{
		return null;
	}

	@Override
	public ListType getListType() 
	{
		return ListType.SELL;
	}

	@Override
	public View getView(View convertView) 
	{
		LinearLayout todoView = null;
		// Fresh rows are inflated from the overview layout into a new LinearLayout built on
		// KangurSystem's context; recycled rows are cast back and reused without inflating.
		if (convertView == null)
		{
			todoView = new LinearLayout(KangurSystem.getContext());
			LayoutInflater inflater = (LayoutInflater) KangurSystem.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.overview, todoView, true);
		}		
		else 
			todoView=(LinearLayout) convertView;
		
		((TextView)todoView.findViewById(R.id.viewListType)).setText(R.string.nameSellList);
		
		return todoView;
	}
}

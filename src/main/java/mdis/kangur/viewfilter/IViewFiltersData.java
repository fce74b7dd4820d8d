/*
 * Row-indexed access to one category's filter options for list screens: count, name, formatted
 * parameters, a row view, editing and reset, plus a change flag that isChanged reads and
 * setNotChanged clears.
 */
package mdis.kangur.viewfilter;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;

import mdis.bidsystem2.viewfilter.ViewFilterOption;

public interface IViewFiltersData {
	
	public Integer getCount();
	
	public String getName(Integer index);
	public Spanned getParameters(Integer index);
	
	public View getView(Integer index, LayoutInflater inflater);
	
	public void editViewFilterOption(Integer index);
	
	public ViewFilterOption getViewFilterOption(Integer index);
	
	public Boolean isAnyViewFilterOptionSet();
	
	public String getInfoText(Integer index);
	
	public void reset();
	
	public Boolean isChanged();
	
	public void setNotChanged();
	
	public void updateFilterDependecy();
}

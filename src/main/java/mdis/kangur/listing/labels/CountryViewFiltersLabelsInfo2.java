/*
 * Turns a view-filter options list into a flat list of display strings and serves them through
 * ILabelsInfo. The constructor stores the list and runs init once, so later changes to the options
 * list are not reflected. Every collected string counts as active, so getFullText joins all of
 * them, each followed by a semicolon.
 */
package mdis.kangur.listing.labels;

import java.util.Vector;

import mdis.bidsystem2.viewfilter.OptionsListAnalyser;
import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;

public class CountryViewFiltersLabelsInfo2 implements ILabelsInfo{

	Vector<String> mValues = new Vector<String>();
	
	ViewFilterOptionsList mData;
	
	public CountryViewFiltersLabelsInfo2( ViewFilterOptionsList iViewFiltersData ){
		mData = iViewFiltersData;
		init();
	}
	
	/**
	 * Appends to mValues without clearing it, so a second call adds every entry again.
	 */
	public void init(){
		for( Integer i=0; i<mData.size(); i++ ){
			ViewFilterOption option = mData.elementAt(i);			
			if( !OptionsListAnalyser.IsOptionExcluded( mData, option ) &&
				option.isSet() ){
				// The text source depends on the filter. Range filters and the three time filters
				// give their label text, and closed and description give the option name. City
				// gives the value id, and any other filter adds every set value description, so
				// one option can add several entries.
				if( option.getViewFilter().isRange() ){
					mValues.add( option.getLabelText() );
				}else{
					if( option.getViewFilter().filterId.compareTo("shippingTime") == 0 
						|| option.getViewFilter().filterId.compareTo("endingTime") == 0
						|| option.getViewFilter().filterId.compareTo("startingTime") == 0 ){
							mValues.add( option.getLabelText() );						
					}
					else{
						if( option.getViewFilter().filterId.compareTo("closed") == 0
							|| option.getViewFilter().filterId.compareTo("description") == 0 ){
							mValues.add( option.getName() );
						} else {
							if( option.getFilterId().compareTo( "city" ) == 0 ){
								mValues.add( option.getValueId() );
							}else{
								mValues.addAll( option.getSetValuesDescriptions() );
							}
						}
					}
				}
			}
		}
		
	}

	@Override
	public Integer getCount() {
		return mValues.size();
	}

	@Override
	public Boolean isActive(Integer index) {
		return true;
	}

	@Override
	public String getLabelText(Integer index) {
		return mValues.get(index);
	}

	@Override
	public String getFullText() {
		String fullText ="";
		for( Integer i=0; i< getCount(); i++ ){
			if( isActive(i) ){
				fullText += getLabelText(i) +";";
			}
		}
		return fullText;
	}
	
}

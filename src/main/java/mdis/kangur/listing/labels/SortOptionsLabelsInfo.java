/*
 * Describes six sort labels over a ViewSortOptions object: indexes 0 to 3 are sort keys and 4 and
 * 5 are directions. Each is active when its own bit in mSortOptions is set, and the bits are
 * checked one by one without exclusion. getFullText concatenates the active labels in index order,
 * each with a trailing semicolon.
 */
package mdis.kangur.listing.labels;

import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class SortOptionsLabelsInfo implements ILabelsInfo{

	ViewSortOptions mSortOptions;
	
	public SortOptionsLabelsInfo( ViewSortOptions iSortOptions ){
		mSortOptions = iSortOptions;
	}
	
	@Override
	public Integer getCount() {
		return 6;
	}

	@Override
	public Boolean isActive(Integer index) {
		
		switch( index ){
		// For example, with only SORT_BY_END_TIME and SORT_DIRECTION_DOWN set, indexes 0 and 5 are
		// active. getFullText then gives the end-time text and the descending text, each followed
		// by a semicolon.
		case 0: return ( mSortOptions.mSortOptions & ViewSortOptions.SORT_BY_END_TIME ) > 0
						? true : false;
		case 1: return ( mSortOptions.mSortOptions & ViewSortOptions.SORT_BY_NAME ) > 0
						? true : false;
		case 2: return ( mSortOptions.mSortOptions & ViewSortOptions.SORT_BY_PRICE ) > 0
						? true : false;
		case 3: return ( mSortOptions.mSortOptions & ViewSortOptions.SORT_BY_OFFERS_COUNT )	> 0
						? true : false;
		case 4: return ( mSortOptions.mSortOptions & ViewSortOptions.SORT_DIRECTION_UP ) > 0
						? true : false;
		case 5: return ( mSortOptions.mSortOptions & ViewSortOptions.SORT_DIRECTION_DOWN ) > 0 
						? true : false;
		}		
		// An index past 5 is active but gets an empty label from getLabelText.
		return true;
	}

	@Override
	public String getLabelText(Integer index) {
		
		switch( index ){
		case 0: return KangurSystem.getContext().getResources().getString( R.string.stringSortByEndTime ); 
		case 1: return KangurSystem.getContext().getResources().getString( R.string.stringSortName  );
		case 2: return KangurSystem.getContext().getResources().getString( R.string.stringSortByPrice  );
		case 3: return KangurSystem.getContext().getResources().getString( R.string.stringSortByBidCount  );
		case 4: return KangurSystem.getContext().getResources().getString( R.string.stringSortAsc );
		case 5: return KangurSystem.getContext().getResources().getString( R.string.stringSortDesc );
		}
		
		return "";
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

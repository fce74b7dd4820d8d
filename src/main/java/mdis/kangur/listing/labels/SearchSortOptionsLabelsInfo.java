/*
 * Describes six sort labels backed by a SearchSortOptions object: four sort keys, then the
 * ascending and descending directions. Each is active when its bit in mSortOptions is set. The
 * bits are tested independently, so several keys or both directions can be active at once.
 * getFullText joins the active texts in index order, each followed by a semicolon.
 */
package mdis.kangur.listing.labels;

import mdis.bidsystem2.options.SearchSortOptions;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class SearchSortOptionsLabelsInfo implements ILabelsInfo{

	SearchSortOptions mSearchSortOptions;
	
	public SearchSortOptionsLabelsInfo( SearchSortOptions iSearchSortOptions ){
		mSearchSortOptions = iSearchSortOptions;
	}
	
	@Override
	public Integer getCount() {
		return 6;
	}

	@Override
	public Boolean isActive(Integer index) {
		
		switch( index ){
		// For example, with only SORT_BY_PRICE and SORT_DIRECTION_UP set, indexes 2 and 4 are
		// active. getFullText then returns the price text, a semicolon, the ascending text and a
		// semicolon.
		case 0: return ( mSearchSortOptions.mSortOptions & SearchSortOptions.SORT_BY_END_TIME ) > 0
						? true : false;
		case 1: return ( mSearchSortOptions.mSortOptions & SearchSortOptions.SORT_BY_NAME ) > 0
						? true : false;
		case 2: return ( mSearchSortOptions.mSortOptions & SearchSortOptions.SORT_BY_PRICE ) > 0
						? true : false;
		case 3: return ( mSearchSortOptions.mSortOptions & SearchSortOptions.SORT_BY_OFFERS_COUNT )	> 0
						? true : false;
		case 4: return ( mSearchSortOptions.mSortOptions & SearchSortOptions.SORT_DIRECTION_UP ) > 0
						? true : false;
		case 5: return ( mSearchSortOptions.mSortOptions & SearchSortOptions.SORT_DIRECTION_DOWN ) > 0 
						? true : false;
		}		
		// Indexes outside 0 to 5 are active, and getLabelText gives them an empty string.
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

/*
 * Describes nine search-option labels backed by a SearchOptions object. isActive tests a flag bit
 * or field for each index, and getLabelText builds the localized text for it. Options are read on
 * every call, so the labels follow later changes to the object. getFullText joins the active
 * labels, each followed by a semicolon, and indexes outside 0 to 8 are active with empty text.
 */
package mdis.kangur.listing.labels;

import mdis.bidsystem2.options.SearchOptions;
import mdis.kangur.R;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.stateinfo.CountryStateInfo;

public class SearchOptionsLabelInfo implements ILabelsInfo{

	SearchOptions mSearchOptions;
	
	public SearchOptionsLabelInfo( SearchOptions iSearchOptions ){
		mSearchOptions = iSearchOptions;
	}
	
	@Override
	public Integer getCount() {
		return 9;
	}

	@Override
	public Boolean isActive(Integer index) {
		
		switch( index ){
		case 0: return ( mSearchOptions.mSearchOptions & 0x200 ) > 0
						? true : false;
		case 1: return ( mSearchOptions.mSearchOptions & SearchOptions.BUYNOW_ONLY ) > 0
						? true : false;
		case 2: return ( mSearchOptions.mSearchOptions & SearchOptions.NEW_ONLY ) > 0
						? true : false;
		case 3: return ( mSearchOptions.mSearchOptions & SearchOptions.SEARCH_IN_FINISHED ) > 0
						? true : false;
		case 4: return ( mSearchOptions.mSearchOptions & SearchOptions.FREE_SHIPMENT_ONLY ) > 0
						? true : false;
		case 5: return mSearchOptions.mSearchCountryState == 0
						? false : true;
		// An empty city string counts as not set, and a null mSearchCity would throw
		// NullPointerException here.
		case 6: return mSearchOptions.mSearchCity.compareTo( "" ) == 0 
						? false : true;
		// Both price bounds at 0 means no price filter; one nonzero bound is enough to show the
		// range.
		case 7:	return mSearchOptions.mMaxPrice == 0 
						&& mSearchOptions.mMinPrice == 0 ? false : true;
		// Index 8 is active when either item-state flag is set. getLabelText then picks entry 1 of
		// arraySearchNewUsed if the new-only flag is set and entry 2 otherwise, so with both flags
		// set the new-only text wins.
		case 8:	return ( mSearchOptions.mSearchOptions & SearchOptions.ITEM_STATE_ONLY_NEW ) > 0
						|| ( mSearchOptions.mSearchOptions & SearchOptions.ITEM_STATE_ONLY_USED ) > 0
						? true : false;
		}		
		return true;
	}

	@Override
	public String getLabelText(Integer index) {
		
		switch( index ){
		case 0: return KangurSystem.getContext().getResources().getString( R.string.stringSearchInDescription ); 
		case 1: return KangurSystem.getContext().getResources().getString( R.string.stringSearchBuyNowOnly );
		case 2: return KangurSystem.getContext().getResources().getString( R.string.stringSearchNewOnly );
		case 3: return KangurSystem.getContext().getResources().getString( R.string.stringSearchEnded );
		case 4: return KangurSystem.getContext().getResources().getString( R.string.stringShowFreeShipment );
		// The state name and the price range use the user's country code from the user info
		// manager.
		case 5: return CountryStateInfo.getStateName( KangurSystem.getUserInfoManager().getCountryCode(), mSearchOptions.mSearchCountryState );
		case 6: return 	mSearchOptions.mSearchCity;
		case 7:	return ListUtil.getPriceRange( mSearchOptions.mMinPrice, mSearchOptions.mMaxPrice, KangurSystem.getUserInfoManager().getCountryCode()  );
		case 8: return ( mSearchOptions.mSearchOptions & SearchOptions.ITEM_STATE_ONLY_NEW ) > 0 
							? KangurSystem.getContext().getResources().getStringArray( R.array.arraySearchNewUsed )[1]
							: KangurSystem.getContext().getResources().getStringArray( R.array.arraySearchNewUsed )[2];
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

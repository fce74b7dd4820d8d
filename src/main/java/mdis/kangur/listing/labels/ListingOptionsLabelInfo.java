/*
 * Describes a fixed set of nine listing-option labels backed by a ViewOptions object. isActive
 * tests a flag bit or field for each index, and getLabelText builds the matching localized text.
 * Both methods read the options on every call, so changes to the object show up on the next call.
 * getFullText joins the active labels, each followed by a semicolon, and an index outside 0 to 8
 * is active with empty text.
 */
package mdis.kangur.listing.labels;

import mdis.bidsystem2.options.ViewOptions;
import mdis.kangur.R;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.stateinfo.CountryStateInfo;

public class ListingOptionsLabelInfo implements ILabelsInfo{

	ViewOptions mListingOptions;
	
	public ListingOptionsLabelInfo( ViewOptions iListingsOption ){
		mListingOptions = iListingsOption;
	}
	
	@Override
	public Integer getCount() {
		return 9;
	}

	@Override
	public Boolean isActive(Integer index) {
		
		// Index 0 pairs the BUYNOW_ONLY test with the show-auctions text, and index 1 pairs
		// AUCTIONS_ONLY with the show-buy-now text, so a set flag hides the label for the other
		// kind.
		switch( index ){
		// cases 0 and 1 are active when their flag is not set
		case 0: return ( mListingOptions.mViewOptions & ViewOptions.BUYNOW_ONLY ) != 0
						? false : true;
		case 1: return ( mListingOptions.mViewOptions & ViewOptions.AUCTIONS_ONLY ) != 0
						? false : true;
		case 2: return ( mListingOptions.mViewOptions & ViewOptions.PERSONAL_PICK_UP ) > 0
						? true : false;
		case 3: return ( mListingOptions.mViewOptions & ViewOptions.FREE_SHIPMENT ) > 0
						? true : false;
		case 4: return ( mListingOptions.mViewOptions & ViewOptions.VAT_INVOICE ) > 0
						? true : false;
		case 5: return ( mListingOptions.mViewOptions & ViewOptions.ENDING_SOON ) > 0
						? true : false;
		case 6: return ( mListingOptions.mViewOptions & ViewOptions.LAST_ADDED ) > 0
						? true : false;
		// A state of 0 counts as not set, and so does a price range whose bounds are both 0; one
		// nonzero bound is enough to show the range.
		case 7: return mListingOptions.mState == 0 ? false : true;
		case 8:	return mListingOptions.mMaxPrice == 0 
						&& mListingOptions.mMinPrice == 0 ? false : true;
		}		
		return true;
	}

	@Override
	public String getLabelText(Integer index) {
		
		switch( index ){
		case 0: return KangurSystem.getContext().getResources().getString(R.string.stringShowAuctions); 
		case 1: return KangurSystem.getContext().getResources().getString(R.string.stringShowBuyNow);
		case 2: return KangurSystem.getContext().getResources().getString(R.string.stringShowersonalPickUp);
		case 3: return KangurSystem.getContext().getResources().getString(R.string.stringShowFreeShipment);
		case 4: return KangurSystem.getContext().getResources().getString(R.string.stringShowVatInvoice);
		// mEndingSoon and mLastAdded index arrayAddedEndedPeriods directly, so a value outside
		// that array throws ArrayIndexOutOfBoundsException.
		case 5: return KangurSystem.getContext().getResources().getString(R.string.stringEndingSoon) 
					   + " " + KangurSystem.getContext().getResources().getStringArray( R.array.arrayAddedEndedPeriods)[ mListingOptions.mEndingSoon ];
		case 6: return KangurSystem.getContext().getResources().getString(R.string.stringLastAdded)
				       + " " + KangurSystem.getContext().getResources().getStringArray( R.array.arrayAddedEndedPeriods)[  mListingOptions.mLastAdded  ];
		// The state name and the price range are formatted for the country code from the user info
		// manager, not for any country held in the options.
		case 7: return CountryStateInfo.getStateName( KangurSystem.getUserInfoManager().getCountryCode(), mListingOptions.mState  );		   
		case 8:	return ListUtil.getPriceRange( mListingOptions.mMinPrice, mListingOptions.mMaxPrice, KangurSystem.getUserInfoManager().getCountryCode()  );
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

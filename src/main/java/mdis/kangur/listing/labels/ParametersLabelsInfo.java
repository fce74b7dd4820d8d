/*
 * Adapts IViewFiltersData to ILabelsInfo: each view-filter option is active when set and is
 * labeled by its own label text.
 */
package mdis.kangur.listing.labels;

import mdis.kangur.viewfilter.IViewFiltersData;

public class ParametersLabelsInfo implements ILabelsInfo{

	IViewFiltersData mData;
	
	public ParametersLabelsInfo( IViewFiltersData iViewFiltersData ){
		mData = iViewFiltersData;
	}

	@Override
	public Integer getCount() {
		// Null data gives a count of 0, but isActive and getLabelText dereference mData unchecked,
		// so callers must stay below getCount.
		return (mData != null ) ? mData.getCount() : Integer.valueOf(0);
	}

	@Override
	public Boolean isActive(Integer index) {
		return mData.getViewFilterOption(index).isSet();
	}

	@Override
	public String getLabelText(Integer index) {
		return mData.getViewFilterOption(index).getLabelText();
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

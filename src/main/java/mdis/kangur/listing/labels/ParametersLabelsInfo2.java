/*
 * Adapts a ViewFilterOptionsList to ILabelsInfo, reading each element's set state and label text
 * by position on every call.
 */
package mdis.kangur.listing.labels;

import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;

public class ParametersLabelsInfo2 implements ILabelsInfo{

	ViewFilterOptionsList mData;
	
	public ParametersLabelsInfo2( ViewFilterOptionsList iViewFiltersData2 ){
		mData = iViewFiltersData2;
	}

	@Override
	public Integer getCount() {
		// A null list reports 0 labels, while isActive and getLabelText use mData unchecked and
		// need an index below getCount.
		return (mData != null ) ? mData.size() : 0;
	}

	@Override
	public Boolean isActive(Integer index) {
		return mData.elementAt(index).isSet();
	}

	@Override
	public String getLabelText(Integer index) {
		return mData.elementAt(index).getLabelText();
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

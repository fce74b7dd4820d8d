/*
 * Fills the show-options row with a label and a summary of the filter's country view-filter
 * options, falling back to a not-set text.
 */
package mdis.kangur.filter.search.editor.itemviews;

import android.widget.TextView;

import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.kangur.R;
import mdis.kangur.filter.search.editor.ISearchFilterData;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.labels.CountryViewFiltersLabelsInfo2;

public class SearchOptionsItemView extends SearchFilterItemView {

    public SearchOptionsItemView() {
        mLayoutId = R.layout.categoryname_itemview;
	}

	/**
	 * Id 3 makes a click ask the holder to show the country view filters.
	 */
	@Override
	public Integer getViewDataId() {
		return 3;
	}

	@Override
	public void initViewData(ISearchFilterData categoryFilterData) {
		
		ViewFilterOptionsList valuesList = null;
		
		TextView mNameView = (TextView)mView.findViewById(R.id.categoryName);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringShowOptions));
        
        TextView mExtView = (TextView)mView.findViewById(R.id.categoryPath);
        
        // valuesList stays null when there is no country data, and both that case and a list with
        // no attribute set show the not-set text; otherwise CountryViewFiltersLabelsInfo2 builds
        // the summary from the list.
        if (categoryFilterData.getVFDataCountry() != null)
        	valuesList = categoryFilterData.getVFDataCountry().getViewFilterOptionsList();
        
        if ( (valuesList != null) && (valuesList.isAnyAttributeSet()) ) {
        	
    		String infoText = (new CountryViewFiltersLabelsInfo2(valuesList)).getFullText();
        	mExtView.setText(infoText);
        } else
        	mExtView.setText(KangurSystem.getContext().getString(R.string.stringFilterParametersNotSet));
	}
}

/*
 * Fills the category parameters row with a label and a summary of the options held in the filter's
 * category view-filter data.
 */
package mdis.kangur.filter.search.editor.itemviews;

import android.widget.TextView;

import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.kangur.R;
import mdis.kangur.filter.search.editor.ISearchFilterData;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.labels.ParametersLabelsInfo2;

/** Элемент окна фильтра поиска: параметры категории. */
public class SearchParametersItemView extends SearchFilterItemView {
	
    public SearchParametersItemView() {
        mLayoutId = R.layout.categoryname_itemview;	
	}

    /**
     * Id 7 makes a click ask the holder to show the attributes.
     */
    @Override
	public Integer getViewDataId() {
		return 7;
	}
	
	@Override
    public void initViewData(ISearchFilterData categoryFilterData) {
		
		ViewFilterOptionsList valuesList = null;
		
        TextView mNameView = (TextView)mView.findViewById(R.id.categoryName);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringFilterParameters));
        
        TextView mExtView = (TextView)mView.findViewById(R.id.categoryPath);
        
        // The options list is read straight from the category data's mFilterOptionsList field; a
        // missing category data object, a null list or a list with nothing set all show the same
        // not-set text as the options row.
        if (categoryFilterData.getVFDataCategory() != null)
        	valuesList = categoryFilterData.getVFDataCategory().mFilterOptionsList;
        
        if ( (valuesList != null) && (valuesList.isAnyAttributeSet()) ) {
        	
        	String infoText = (new ParametersLabelsInfo2(valuesList)).getFullText();
        	mExtView.setText(infoText);
        } else
        	mExtView.setText(KangurSystem.getContext().getString(R.string.stringFilterParametersNotSet));
	}
}

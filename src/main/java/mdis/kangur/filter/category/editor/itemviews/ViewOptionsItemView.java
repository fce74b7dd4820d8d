/*
 * Row summarising the country view-filter options. It follows the same pattern as the parameters
 * row, but reads the list through getViewFilterOptionsList of the country data and formats it with
 * CountryViewFiltersLabelsInfo2.
 */
package mdis.kangur.filter.category.editor.itemviews;

import android.widget.TextView;

import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.kangur.R;
import mdis.kangur.filter.category.editor.ICategoryFilterData;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.labels.CountryViewFiltersLabelsInfo2;

public class ViewOptionsItemView extends CategoryFilterItemView
{
    public ViewOptionsItemView()
    {
    	mLayoutId=R.layout.categoryname_itemview;
    }

    @Override
    public void initViewData(ICategoryFilterData categoryFilterData) 
    {
        TextView mNameView = (TextView) mView.findViewById(R.id.categoryName);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringShowOptions));

        TextView mExtView = (TextView)  mView.findViewById(R.id.categoryPath);
        
        ViewFilterOptionsList valuesList=null;
        // Missing country data leaves valuesList null, so it gets the not-set label just like a
        // null list.
        if(categoryFilterData.getVFDataCountry()!=null)
        {
        	valuesList=categoryFilterData.getVFDataCountry().getViewFilterOptionsList();
        }
        
        if(valuesList==null)
        {
            mExtView.setText(KangurSystem.getContext().getString(R.string.stringFilterParametersNotSet));
			return;
        }
        
        // An existing list with nothing set shows the same not-set label, reusing the parameters
        // string; only a list with at least one attribute set reaches the labels helper.
        if(!valuesList.isAnyAttributeSet())
        {
            mExtView.setText(KangurSystem.getContext().getString(R.string.stringFilterParametersNotSet));
			return;
		}

		CountryViewFiltersLabelsInfo2 labelsInfo=new CountryViewFiltersLabelsInfo2(valuesList);
		
        String infoText=labelsInfo.getFullText();
			
		mExtView.setText(infoText);
    }

	@Override
	public Integer getViewDataId()
	{
		// Returns 2, while the row's list position is 3 when bUser is true and 2 otherwise.
		return 2;
	}
	
	
}

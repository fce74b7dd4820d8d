/*
 * Row summarising the category filter parameters. It looks up the option list in the category
 * view-filter data and shows either a not-set label or the text that ParametersLabelsInfo2 builds
 * from that list.
 */
package mdis.kangur.filter.category.editor.itemviews;

import android.widget.TextView;

import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.kangur.R;
import mdis.kangur.filter.category.editor.ICategoryFilterData;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.labels.ParametersLabelsInfo2;

public class ParametersItemView extends CategoryFilterItemView
{
    public ParametersItemView()
    {
    	mLayoutId=R.layout.categoryname_itemview;
    }

    @Override
    public void initViewData(ICategoryFilterData categoryFilterData) 
    {
        TextView mNameView = (TextView) mView.findViewById(R.id.categoryName);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringFilterParameters));

        TextView mExtView = (TextView)  mView.findViewById(R.id.categoryPath);
        
        ViewFilterOptionsList valuesList=null;
        // Missing category data leaves valuesList null, which falls into the same not-set label as
        // an absent list.
        if(categoryFilterData.getVFDataCategory()!=null)
        {
        	valuesList=categoryFilterData.getVFDataCategory().mFilterOptionsList;
        }
        
        
        if(valuesList==null)
        {
            mExtView.setText(KangurSystem.getContext().getString(R.string.stringFilterParametersNotSet));
			return;
        }
        
        // A list that exists but has no attribute set is also shown as not set, so the labels text
        // is built only when at least one attribute is set.
        if(!valuesList.isAnyAttributeSet())
        {
            mExtView.setText(KangurSystem.getContext().getString(R.string.stringFilterParametersNotSet));
			return;
		}

		ParametersLabelsInfo2 labelsInfo=new ParametersLabelsInfo2(valuesList);
		
        String infoText=labelsInfo.getFullText();
			
		mExtView.setText(infoText);
		
    }

	@Override
	public Integer getViewDataId()
	{
		return 4;
	}
	
	
}

/*
 * Row that labels itself as the image entry and shows the filter's thumbnail, falling back to a
 * stock picture icon.
 */
package mdis.kangur.filter.category.editor.itemviews;

import android.widget.ImageView;
import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.filter.category.editor.ICategoryFilterData;
import mdis.kangur.kern.KangurSystem;

public class CategoryFilterImageItemView extends CategoryFilterItemView
{
    public CategoryFilterImageItemView()
    {
    	mLayoutId=R.layout.search_filter_image_view;
    }

    @Override
    public void initViewData(ICategoryFilterData categoryFilterData) 
    {
        TextView mNameView = (TextView) mView.findViewById(R.id.categoryName);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringFilterImage));
        ImageView iv = (ImageView) mView.findViewById(R.id.thumbImage);
        // The placeholder is set both when there is no thumb object and when the thumb has no
        // bitmap, so every branch replaces whatever image the reused view showed from an earlier
        // bind.
        if(categoryFilterData.getThumb()==null)
        {
        	iv.setImageResource(R.drawable.ic_content_picture);
        }
        else
        {
			if(categoryFilterData.getThumb().getBitmap()==null)
			{
				iv.setImageResource(R.drawable.ic_content_picture);
			}
			else
			{
				iv.setImageBitmap(categoryFilterData.getThumb().getBitmap());
			}
        }
    }

	@Override
	public Integer getViewDataId()
	{
		// Returns 5, distinct from the ids returned by the other item views in this package.
		return 5;
	}
	
	
}

/*
 * Fills the image row of the search filter list, which has its own layout, with a fixed label and
 * the filter's thumbnail bitmap.
 */
package mdis.kangur.filter.search.editor.itemviews;

import android.widget.ImageView;
import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.filter.search.editor.ISearchFilterData;
import mdis.kangur.kern.KangurSystem;

/** Элемент окна фильтра поиска, в котором отображается изображение фильтра. */
public class SearchFilterImageItemView extends SearchFilterItemView {

	public SearchFilterImageItemView() {
        mLayoutId = R.layout.search_filter_image_view;
	}

	@Override
	public Integer getViewDataId() {
		return 5;
	}

	@Override
	public void initViewData(ISearchFilterData categoryFilterData) {
	    TextView mNameView = (TextView)mView.findViewById(R.id.categoryName);
        mNameView.setText(KangurSystem.getContext().getString(R.string.stringFilterImage));

	    ImageView iv = (ImageView)mView.findViewById(R.id.thumbImage);
		
		// The placeholder picture is shown both when there is no thumb and when the thumb has no
		// bitmap, so every fill sets the image and none leaves a bitmap from an earlier fill.
		if (categoryFilterData.getThumb() == null) {
			iv.setImageResource(R.drawable.ic_content_picture);
		} else
			if (categoryFilterData.getThumb().getBitmap() == null)
				iv.setImageResource(R.drawable.ic_content_picture);
		    else
		    	iv.setImageBitmap(categoryFilterData.getThumb().getBitmap());
	}
}

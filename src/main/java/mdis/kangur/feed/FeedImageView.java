package mdis.kangur.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Obrazek elementu feedu. Its height follows the width of the grid column in the proportions of
 * the shown image, or of the size set by setSize while no real image is shown, so the staggered
 * grid can place an item before its bitmap arrives.
 */
public class FeedImageView extends ImageView {

	private boolean	mImageFlag	= false;
	private int		mWidth		= 0;
	private int		mHeight		= 0;

	public FeedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * true: a real image is shown and its own size counts; false: the size from setSize counts.
	 */
	public void SetImageFlag(boolean bImage) {
		mImageFlag = bImage;
		requestLayout();
	}

	public void setSize(int width, int height) {
		mWidth = width;
		mHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = mWidth;
		int height = mHeight;
		Drawable drawable = getDrawable();
		if (mImageFlag && drawable != null) {
			width = drawable.getIntrinsicWidth();
			height = drawable.getIntrinsicHeight();
		}

		if (width <= 0 || height <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
			height = height * measuredWidth / width;
			width = measuredWidth;
		}
		setMeasuredDimension(width, height);
	}
}

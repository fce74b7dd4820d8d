/*
 * Lays out every adapter item side by side in one row and lets the row be dragged sideways when it
 * is wider than the view. A DataSetObserver marks the data stale and asks for layout, and the next
 * onMeasure rebuilds the children from the adapter, so other passes reuse the same children.
 * onLayout places the children and sets the limit that scrollTo clamps to. A GestureDetector fed
 * from dispatchTouchEvent turns drags into scrolls and taps into item clicks.
 */
package mdis.kangur.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pozioma lista obrazow galerii. All items are laid out left to right in one row, which scrolls
 * sideways by touch when it is wider than the view. Items are fetched from the adapter again only
 * when its data changes.
 */
public class GalleryHorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter		mAdapter;
	private boolean			mDataChanged	= false;
	private int				mMaxScrollX		= 0;
	private GestureDetector	mGestureDetector;

	private DataSetObserver	mDataObserver	= new DataSetObserver() {
		@Override
		public void onChanged() {
			// The flag defers the refill to onMeasure; requestLayout makes sure that pass runs.
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public GalleryHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector go on to report scrolls and taps for
				// this gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so the row scrolls right;
				// scrollTo keeps the result within 0..mMaxScrollX.
				scrollTo(getScrollX() + (int) distanceX, 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Children sit in content coordinates, so the scroll is added: a tap at 50 px with
				// scroll 300 hits the child covering 350.
				int x = (int) e.getX() + getScrollX();
				int y = (int) e.getY();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
						// The child index doubles as the adapter position because fillChildren
						// adds one child per item, in order.
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Old views came from the previous adapter, so they are dropped; the change is signalled
		// directly so the new items load even if the adapter never notifies.
		removeAllViewsInLayout();
		scrollTo(0, 0);
		mDataObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Asks the adapter for every item again, handing each one the view it gave before at that
	 * position to reuse.
	 */
	private void fillChildren() {
		View[] oldViews = new View[getChildCount()];
		for (int i = 0; i < oldViews.length; i++) {
			oldViews[i] = getChildAt(i);
		}
		removeAllViewsInLayout();

		int count = (mAdapter == null) ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// Reuse is by position: the view that held item i before is offered for item i;
			// positions past the old child count get null.
			View child = mAdapter.getView(i, i < oldViews.length ? oldViews[i] : null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = generateDefaultLayoutParams();
			}
			addViewInLayout(child, -1, params, true);
		}
		mDataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			fillChildren();
		}

		int verticalPadding = getPaddingTop() + getPaddingBottom();
		int childrenHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// Width is unbounded so each child takes its own width and the row may exceed the
			// view; height is bounded by the parent's spec less padding.
			child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
					getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height));
			childrenHeight = Math.max(childrenHeight, child.getMeasuredHeight());
		}

		int width = MeasureSpec.getSize(widthMeasureSpec);
		// For example, AT_MOST 200 with a 150 px tallest child and 10 px padding gives 160.
		int height = resolveSize(childrenHeight + verticalPadding, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childLeft = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			childLeft += child.getMeasuredWidth();
		}
		// Three 120 px children, no padding, in a 300 px view give a limit of 360 - 300 = 60; a
		// narrower row gives 0.
		mMaxScrollX = Math.max(0, childLeft + getPaddingRight() - (right - left));
		// Re-applying the current offset clamps it to the new limit, e.g. after items were
		// removed.
		scrollTo(getScrollX(), 0);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(Math.max(0, Math.min(x, mMaxScrollX)), y);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Children see the event first, yet the detector still gets every event, so dragging also
		// works over clickable children.
		return mGestureDetector.onTouchEvent(ev) || handled;
	}
}

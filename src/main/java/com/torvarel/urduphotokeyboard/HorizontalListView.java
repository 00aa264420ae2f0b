/*
 * A minimal horizontal adapter view that lays every adapter item side by side from x = 0 and
 * scrolls them with finger drags. The adapter's observer only requests a new layout, and each
 * layout rebuilds all children and recomputes the scroll limit. Touches are handled here alone: a
 * move past the touch slop scrolls, and a lift without dragging counts as a tap on the child under
 * the finger.
 */
package com.torvarel.urduphotokeyboard;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	/**
	 * Largest allowed scrollX, set on each layout; touch scrolling is clamped to the range
	 * 0..mMaxScroll.
	 */
	private int mMaxScroll;
	private float mDownX, mLastX;
	private boolean mDragging;
	private final int mTouchSlop;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// A new adapter always starts scrolled to its first item.
		scrollTo(0, 0);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Every layout discards all children and inflates each item again with no convertView, so
		// cost grows with the item count.
		removeAllViewsInLayout();
		int x = 0;
		int height = bottom - top;
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			addViewInLayout(child, -1, params == null ? generateDefaultLayoutParams() : params, true);
			// The width is left unspecified, so each item takes its natural width, while its
			// height is forced to the view's height.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			child.layout(x, 0, x + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
		// Example: items 120 + 200 + 180 = 500 px wide in a 300 px view give mMaxScroll 200; when
		// the items fit, it is 0.
		mMaxScroll = Math.max(0, x - (right - left));
		// Pulls scrollX back in range when the content has shrunk, for example after the adapter's
		// data changed.
		scrollTo(Math.min(getScrollX(), mMaxScroll), 0);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting every event means children never see touches, so taps are resolved in
		// onTouchEvent instead.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				// Moving the finger left (lastX 100 to 90) raises scrollX by 10, so the content
				// follows the finger.
				int x = getScrollX() + (int) (mLastX - ev.getX());
				scrollTo(Math.max(0, Math.min(x, mMaxScroll)), 0);
			}
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (!mDragging) {
				// Converts the touch to content coordinates. Example: x = 50 with scrollX 200 hits
				// the child spanning 200..320. Child index equals adapter position, because layout
				// adds the children in order.
				int x = (int) ev.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
			}
			break;
		}
		return true;
	}
}

/*
 * ListView that can host a fast scroller, which is drawn after the list, told of size and adapter
 * changes, and offered each touch event before the list handles it. The scroller exists only while
 * fast scrolling is enabled: enabling creates it once, and disabling disposes it and drops the
 * reference. Touches the scroller does not take go through a gesture detector built on first use,
 * which passes flings to the scroller, and then on to the normal ListView handling.
 */
package com.is.android.components.view.list;

import scroller.FastScroller;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IndexableListView extends ListView {

	public boolean fastScrollEnabled = false;
	public FastScroller fastScroller = null;
	public GestureDetector gestureDetector = null;

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static FastScroller getFastScroller(IndexableListView view) {
		return view.fastScroller;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (fastScroller != null)
			fastScroller.draw(canvas);
	}

	@Override
	public boolean isFastScrollEnabled() {
		return this.fastScrollEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Always intercepting sends every touch to this view's onTouchEvent, so the scroller sees
		// it even when the gesture starts over a child row.
		return true;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (this.fastScroller != null) {
			this.fastScroller.onSizeChanged(w, h, oldw, oldh);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// If the scroller returns true the event counts as consumed and the list itself does not
		// scroll.
		if (fastScroller == null || !this.fastScroller.onTouchEvent(event)) {
			if (this.gestureDetector == null) {
				this.gestureDetector = new GestureDetector(getContext(),
						new GestureDetector.SimpleOnGestureListener() {
							@Override
							public boolean onFling(MotionEvent e1,
									MotionEvent e2, float velocityX,
									float velocityY) {
								FastScroller scroller = IndexableListView.getFastScroller(IndexableListView.this);
								if (scroller != null) {
									scroller.onFling();
								}
								return super.onFling(e1, e2, velocityX, velocityY);
							}
						});
			}
			this.gestureDetector.onTouchEvent(event);
			return super.onTouchEvent(event);
		}
		return true;
	}

	@Override
	public void setFastScrollEnabled(boolean arg) {
		this.fastScrollEnabled = arg;
		if (fastScrollEnabled) {
			if (this.fastScroller == null) {
				this.fastScroller = new FastScroller(getContext(), this);
			}
		} else if (this.fastScroller != null) {
			this.fastScroller.dispose();
			this.fastScroller = null;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (this.fastScroller != null) {
			this.fastScroller.setAdapter(adapter);
		}
	}
}

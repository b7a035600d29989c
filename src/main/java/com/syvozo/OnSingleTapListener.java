/*
 * Callback for a single tap, returning a boolean for the event.
 */
package com.syvozo;

import android.view.MotionEvent;

public interface OnSingleTapListener {
	public abstract boolean onSingleTap(MotionEvent e);
}

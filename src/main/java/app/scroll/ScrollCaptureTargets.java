/*
 * Static factory that returns a new ScrollCaptureTarget on each call. It passes the view, scroll
 * bounds, window position and callback straight to the constructor in that order.
 */
package app.scroll;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public final class ScrollCaptureTargets {
    public static ScrollCaptureTarget createScrollCaptureTarget(View view, Rect scrollBounds,
            Point positionInWindow, ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, scrollBounds, positionInWindow, callback);
    }
}

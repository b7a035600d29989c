package com.is.android.views.base.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Layout wrapping a map and reporting touches on it
 */
public class GenericMapTouchableWrapperLayout extends FrameLayout {

    /**
     * Null means touches are not reported.
     */
    public TouchListener touchListener;

    /**
     * Touch listener
     */
    public interface TouchListener {
        /**
         * When the user touches the view
         */
        void onDown();

        /**
         * When the user lifts the finger
         */
        void onUp();
    }

    /**
     * @param context  {@link Context}
     * @param attrSet  {@link AttributeSet}
     */
    public GenericMapTouchableWrapperLayout(final Context context, final AttributeSet attrSet) {
        super(context, attrSet);
    }

    /**
     * Set listener on the view
     *
     * @param listener {@link TouchListener}
     */
    public void setTouchListener(final TouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent e) {
        // Only ACTION_DOWN and ACTION_UP reach the listener. ACTION_CANCEL and pointer actions
        // fall to default, so a cancelled gesture never produces onUp.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener is notified before the children see the event, whether or not they
                // consume it.
                if (touchListener != null) {
                    touchListener.onDown();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    touchListener.onUp();
                }
                break;

            default:
                break;
        }
        // An IllegalArgumentException from the children's dispatch is swallowed, and the event is
        // reported as not handled.
        try {
            return super.dispatchTouchEvent(e);
        } catch (final IllegalArgumentException ex) {
            return false;
        }
    }
}

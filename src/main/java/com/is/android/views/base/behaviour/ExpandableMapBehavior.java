/*
 * Lets the user resize an AppBarLayout by dragging a target view, found in the CoordinatorLayout
 * by the configured id, between a fixed minimum height and the height the parent offers, and
 * settles the height with a fling animation on release. onMeasureChild records the available
 * height and caps the first measure. The intercept and touch handlers share pointer, slop and
 * velocity state to turn vertical moves into height changes, and HeightAnimator runs the fling
 * within the same bounds. While a drag runs, the scroll flags of an inner CollapsingToolbarLayout
 * are saved and cleared, then restored on release or when the fling ends.
 */
package com.is.android.views.base.behaviour;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.config3.AttrIds;

import app.compat3.ViewCompat;

import statuscheck.maps.nestedscroll.NestedScrollMapView;

import animation.FeatureKey;
import animation.StartActivityForResultContract;
import animation.LineDirection;

public class ExpandableMapBehavior extends AppBarLayout.Behavior {
    /**
     * Smallest height in pixels a drag may shrink the app bar to; zero or less turns off the
     * custom measuring in onMeasureChild.
     */
    private int fixedHeight;
    /**
     * Id of the view whose bounds a touch must fall in to start a drag; zero when the attribute is
     * absent.
     */
    private final int targetId;

    /**
     * Scaled touch slop, loaded on the first touch because a Context is needed; -1 means it is not
     * loaded yet.
     */
    private int touchSlop = -1;
    private int lastY;
    /**
     * Id of the pointer being tracked, or -1 when no gesture is in progress.
     */
    private int activePointerId = -1;
    private boolean dragging;
    /**
     * Height taken from the parent's measure spec on each onMeasureChild; it is the upper bound
     * for both drag and fling.
     */
    private int availableHeight;
    private VelocityTracker velocityTracker;
    /**
     * True while the app bar is scrolled away from offset zero; canDrag refuses any resize then.
     */
    private boolean hasOffset;
    private boolean enabled = false;
    /**
     * Scroll flags of the collapsing toolbar, kept while a drag clears them so they can be put
     * back.
     */
    private int savedScrollFlags;

    private HeightAnimator animator;

    /**
     * Registered in onMeasureChild; keeps hasOffset in step with the app bar's vertical offset.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            hasOffset = (verticalOffset != 0);
        }
    };

    /**
     * Constructs a new {@code ExpandableMapBehavior}.
     *
     * @param context The application environment.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public ExpandableMapBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Reads the fixed height and target id from the behavior's own XML attributes; the
        // TypedArray is recycled once both are read.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ExpandableMapBehavior);
        fixedHeight = a.getDimensionPixelSize(AttrIds.ExpandableMapBehavior_fixedHeight, 0);
        targetId = a.getResourceId(AttrIds.ExpandableMapBehavior_targetId, 0);
        a.recycle();
    }

    private int minOffsetOf(@NonNull View child) {
        return computeMinOffset(child);
    }

    /**
     * Negative offset that brings the child down to fixedHeight: with fixedHeight 300 and a height
     * of 500 this is -200.
     */
    private int computeMinOffset(@NonNull View child) {
        return fixedHeight - child.getHeight();
    }

    private int maxOffsetOf(@NonNull View child) {
        return computeMaxOffset(child);
    }

    /**
     * Offset that grows the child to the available height: with availableHeight 1200 and a height
     * of 500 this is 700.
     */
    private int computeMaxOffset(@NonNull View child) {
        return availableHeight - child.getHeight();
    }

    /**
     * Decides whether the current gesture may resize the app bar, using the tracker's vertical
     * velocity in pixels per second, or zero when there is no tracker.
     */
    private boolean canDrag(@NonNull View child) {
        float velocity = 0;
        if (velocityTracker != null) {
            final int PIXELS_PER_SECOND = 1000;
            velocityTracker.computeCurrentVelocity(PIXELS_PER_SECOND);
            velocity = velocityTracker.getYVelocity(activePointerId);
        }

        // Growing needs room below availableHeight and no upward movement; shrinking needs room
        // above fixedHeight and no downward movement. Both are refused while the app bar has an
        // offset.
        boolean canIncreaseHeight = child.getHeight() < availableHeight && velocity >= 0;
        boolean canDecreaseHeight = (child.getHeight() > fixedHeight) && velocity <= 0;

        return (canDecreaseHeight && !hasOffset) || (canIncreaseHeight && !hasOffset);
    }

    /**
     * Decides whether to take the touch stream from the children. A press inside the target view
     * arms tracking and clears the toolbar scroll flags, a move past the slop sets dragging, and
     * up or cancel resets the state. It returns dragging, so once the slop is crossed the events
     * go to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent event) {
        // With the feature off, every event goes to the stock AppBarLayout handling.
        if (!enabled) {
            return super.onInterceptTouchEvent(parent, child, event);
        }

        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext())
                    .getScaledTouchSlop();
        }

        // Once a drag is under way, each further move is claimed at once without more checks.
        if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                final int x = (int) event.getX();
                final int touchY = (int) event.getY();
                View touchedView = parent.findViewById(targetId);
                // Presses outside the target view leave activePointerId at -1, so the move branch
                // below breaks early.
                if (touchedView != null && parent.isPointInChildBounds(touchedView, x, touchY)) {
                    lastY = touchY;
                    activePointerId = event.getPointerId(0);
                    ensureVelocityTracker();
                    // clear the scroll flags of the collapsing toolbar while dragging
                    setScrollFlagsEnabled(child, false);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) break;

                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1) break;

                final int y = (int) event.getY(pointerIndex);
                final int diff = y - lastY;
                // Only a move farther than the slop counts as a drag, and lastY moves on only
                // then, so small jitters add up. For example, with slop 8 and a press at y 100, a
                // move to 105 is ignored and a move to 110 starts the drag.
                if (Math.abs(diff) > touchSlop) {
                    dragging = true;
                    lastY = y;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                activePointerId = -1;
                // restore scroll flags
                setScrollFlagsEnabled(child, true);
                // The tracker goes back to the pool and is dropped, so the next press obtains a
                // fresh one.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }

        // super still sees the event so its own press and drag bookkeeping stays consistent, but
        // its answer is ignored.
        super.onInterceptTouchEvent(parent, child, event);
        return dragging;
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Turns a drag into height changes. A press is taken only inside the target view and when
     * canDrag allows, each move changes the height by the distance since lastY, and release flings
     * with the measured velocity. Any event it does not take goes to the stock handling.
     */
    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(parent, child, event);
        }

        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext())
                    .getScaledTouchSlop();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                final int x = (int) event.getX();
                final int touchY = (int) event.getY();
                View touchedView = parent.findViewById(targetId);
                if (touchedView != null && parent.isPointInChildBounds(touchedView, x, touchY) && canDrag(child)) {
                    lastY = touchY;
                    activePointerId = event.getPointerId(0);
                    ensureVelocityTracker();
                } else {
                    return super.onTouchEvent(parent, child, event);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // If the tracked pointer is not in this event, the move is left to super.
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1) return super.onTouchEvent(parent, child, event);

                final int y = (int) event.getY(pointerIndex);
                int diff = y - lastY;

                if (!dragging && Math.abs(diff) > touchSlop) {
                    dragging = true;
                    // remove the touch slop from the first drag step
                    if (diff > 0) {
                        // For example, with slop 8 a first move of 20 pixels gives a step of 12,
                        // so the height does not jump by the slop.
                        diff -= touchSlop;
                    } else {
                        diff += touchSlop;
                    }
                }

                // Moves before the slop is crossed, or ones canDrag refuses, leave lastY alone, so
                // their distance counts in the next step.
                if (!dragging || !canDrag(child))
                    return super.onTouchEvent(parent, child, event);

                lastY = y;

                // Bounds are computed from the current height so the new height stays between
                // fixedHeight and availableHeight.
                applyHeightDelta(child, diff, maxOffsetOf(child), minOffsetOf(child));
                break;

            case MotionEvent.ACTION_UP:
                // Without a tracker, or when canDrag refuses, the release is left to super and no
                // fling starts.
                if (velocityTracker == null || !canDrag(child))
                    return super.onTouchEvent(parent, child, event);

                velocityTracker.addMovement(event);
                // The velocity is in pixels per second and becomes the fling's start velocity.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity(activePointerId);

                // No break here: after the fling starts, the release also runs the cancel cleanup
                // below.
                animateFling(child, velocity);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                activePointerId = -1;
                // restore scroll flags
                setScrollFlagsEnabled(child, true);

                // Both paths hand the event to super; the tracker is recycled only while canDrag
                // still allows a resize.
                if (velocityTracker != null && canDrag(child)) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                    return super.onTouchEvent(parent, child, event);
                }
                return super.onTouchEvent(parent, child, event);
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }

        // Events handled above are consumed whenever canDrag allows; otherwise super decides.
        return canDrag(child) || super.onTouchEvent(parent, child, event);
    }

    /**
     * Removes any pending animator runnable before posting a new one, so only the latest fling is
     * queued.
     */
    private void animateFling(@NonNull AppBarLayout child, float velocity) {
        if (animator != null) {
            child.removeCallbacks(animator);
            animator = null;
        }
        animator = new HeightAnimator(child, velocity);
        ViewCompat.postOnAnimation(child, animator);
    }

    /**
     * Adds dy to the current height, clamping the step to maxOffset when growing and to minOffset
     * when shrinking. With fixedHeight 300, height 500 and availableHeight 1200, dy 50 gives 550,
     * dy 900 gives 1200 and dy -250 gives 300.
     */
    private void applyHeightDelta(@NonNull AppBarLayout child, int dy, int maxOffset, int minOffset) {
        if (dy > 0) {
            if (dy <= maxOffset) {
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
                lp.height = child.getHeight() + dy;
                child.setLayoutParams(lp);
            } else {
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
                lp.height = child.getHeight() + maxOffset;
                child.setLayoutParams(lp);
            }
        } else if (dy >= minOffset) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            lp.height = child.getHeight() + dy;
            child.setLayoutParams(lp);
        } else {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            lp.height = child.getHeight() + minOffset;
            child.setLayoutParams(lp);
        }
    }

    /**
     * Clears or restores the scroll flags of the CollapsingToolbarLayout found under the app bar;
     * nothing happens if none is found.
     */
    private void setScrollFlagsEnabled(@NonNull AppBarLayout layout, boolean enabled) {
        View collapsingToolbar = findCollapsingToolbar(layout);
        if (collapsingToolbar != null) {
            AppBarLayout.LayoutParams lp =
                    (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            if (!enabled) {
                // Zero is never saved, so a second clear in a row keeps the flags saved by the
                // first. For example, flags 3 are saved and set to 0; a second clear leaves
                // savedScrollFlags at 3.
                savedScrollFlags = lp.getScrollFlags() == 0 ? savedScrollFlags : lp.getScrollFlags();
                lp.setScrollFlags(0);
            } else {
                // If nothing was saved, the current flags are left as they are.
                lp.setScrollFlags(savedScrollFlags == 0 ? lp.getScrollFlags() : savedScrollFlags);
            }
            collapsingToolbar.setLayoutParams(lp);
        }
    }

    /**
     * Returns the view itself when it is a CollapsingToolbarLayout; otherwise it recurses into the
     * first child that is a ViewGroup and returns that result.
     */
    private CollapsingToolbarLayout findCollapsingToolbar(View child) {
        if (child instanceof CollapsingToolbarLayout) {
            return (CollapsingToolbarLayout) child;
        }
        if (child instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                View appBarChild = ((ViewGroup) child).getChildAt(i);
                if (appBarChild instanceof ViewGroup) {
                    return findCollapsingToolbar(appBarChild);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, AppBarLayout child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Without a positive fixed height, the coordinator measures the app bar in its default
        // way.
        if (fixedHeight <= 0) {
            return false;
        }

        availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        if (availableHeight > fixedHeight) {
            // measure the app bar with at most the fixed height
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                    View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.AT_MOST), heightUsed);
            // The listener is added here, where the app bar is at hand, so canDrag can follow its
            // offset.
            child.addOnOffsetChangedListener(offsetListener);
            return true;
        }
        // When the parent offers no more than fixedHeight there is no room to grow, so the stock
        // measuring is used.
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull AppBarLayout abl, @NonNull View target, int dx, int dy,
                                  @NonNull int[] consumed, int type) {
        // The app bar does not consume pre-scrolls from a NestedScrollMapView, so the map view
        // keeps its whole scroll distance.
        if (!(target instanceof NestedScrollMapView)) {
            super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        }
    }

    /**
     * Runnable posted on the app bar's animation step; each run starts one fling of the height
     * from its current value.
     */
    private class HeightAnimator implements Runnable {
        /**
         * Holds the release velocity in pixels per second from onTouchEvent, used as the start
         * velocity.
         */
        private float targetHeight;
        private final AppBarLayout appBarLayout;

        HeightAnimator(AppBarLayout child, float targetHeight) {
            appBarLayout = child;
            this.targetHeight = targetHeight;
        }

        @Override
        public void run() {
            final int currentHeight = appBarLayout.getHeight();
            // The bounds work out to fixedHeight and availableHeight: with height 500, min is 500
            // + (300 - 500) = 300 and max is 500 + (1200 - 500) = 1200.
            new StartActivityForResultContract(new LineDirection())
                    .setStartVelocity(targetHeight)
                    .setMinimumVisibleChange(0.5f)
                    .setMinValue(currentHeight + minOffsetOf(appBarLayout))
                    .setMaxValue(currentHeight + maxOffsetOf(appBarLayout))
                    .setStartValue(currentHeight)
                    .addUpdateListener(this::applyHeight)
                    .addEndListener(this::onAnimationEnd)
                    .start();
        }

        private void applyHeight(FeatureKey animation, float value, float velocity) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            // Animated values are floats; rounding gives the nearest whole pixel for the layout
            // height.
            lp.height = Math.round(value);
            appBarLayout.setLayoutParams(lp);
        }

        /**
         * The scroll flags cleared at the press are restored when the fling ends.
         */
        private void onAnimationEnd(FeatureKey animation, boolean canceled, float value, float velocity) {
            setScrollFlagsEnabled(appBarLayout, true);
        }
    }
}

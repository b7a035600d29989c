/*
 * Turns touch gestures on this frame into nested-scroll events for an enclosing nested-scrolling
 * parent. onInterceptTouchEvent decides on ACTION_DOWN, through BetaSettingsScreenKt.a, whether to
 * take the gesture, and claims every move once a nested parent exists. onTouchEvent then sends
 * move deltas as pre-scroll and scroll, and the lift velocity as a fling. Nested scrolling starts
 * when the attached BetaSettingsState reports state 1. Both touch paths share the pointer id, last
 * touch point and velocity tracker, which stopNestedScroll resets.
 */
package statuscheck.maps.nestedscroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import kw.BetaSettingsState;
import kw.NodeModifier;

import sc1.BetaSettingsScreenKt;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;

public class NestedScrollMapView extends FrameLayout implements NodeModifier, NestedScrollingChild, BetaSettingsState.StartActivityForResultContract, BetaSettingsState.Callback {

    public final NestedScrollingChildHelper nestedHelper;
    /**
     * Receives from dispatchNestedPreScroll how far this view moved in its window, so the parent's
     * shift is not counted as finger movement; reused across events.
     */
    public final int [] scrollOffset = new int[]{0,0};
    public int activePointerId = -1;
    /**
     * Last accepted touch point in view coordinates, truncated to int; deltas are last minus
     * current, so a finger moving up gives a positive dy.
     */
    public int lastTouchX,lastTouchY;
    public BetaSettingsState nestedCallback;
    public VelocityTracker velocityTracker;
    /**
     * One less than the system slop and tested with a strict greater-than: with a system slop of
     * 8, touchSlop is 7, so a move of exactly 8 px already counts.
     */
    public final int touchSlop;
    public final int minimumFlingVelocity,maximumFlingVelocity;
    /**
     * Returned by onInterceptTouchEvent; true routes the rest of the gesture to onTouchEvent
     * instead of the children.
     */
    public boolean isDragging;

    public NestedScrollMapView(Context context) {
        super(context);
        this.nestedHelper = new NestedScrollingChildHelper(this);
        // The frame draws nothing itself, though children still draw; nested scrolling is on from
        // the start.
        setWillNotDraw(true);
        nestedHelper.setNestedScrollingEnabled(true);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop()-1;
        minimumFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }


    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * When the lifted pointer is the tracked one, tracking passes to index 1 if index 0 lifted,
     * else to index 0. The baseline moves to the new pointer so the next delta doesn't jump, and
     * the old pointer's velocity samples are dropped.
     */
    private void onSecondaryPointerUp(MotionEvent e) {
        final int actionIndex = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = e.getPointerId(actionIndex);
        if (pointerId == activePointerId) {
            final int newIndex = actionIndex == 0 ? 1 : 0;
            activePointerId = e.getPointerId(newIndex);
            lastTouchX = (int) e.getX(newIndex);
            lastTouchY = (int) e.getY(newIndex);
            if (velocityTracker != null)
                velocityTracker.clear();
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
    @Override
    public void onStopNestedScroll() {
        stopNestedScroll();
    }

    @Override
    public void onStateChanged(int newState) {
        // 3 = horizontal | vertical scroll axes
        if(newState == 1)
            startNestedScroll(3);
    }

    /**
     * The field is stored before this view is registered through E and B; a null argument fails
     * with NullPointerException at the E call.
     */
    @Override
    public void attachNestedCallback(BetaSettingsState behavior) {
        this.nestedCallback = behavior;
        nestedCallback.E(this);
        nestedCallback.B(this);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }


    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    public final void requestParentDisallowIntercept() {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }


    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }


    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(nestedCallback != null){
            nestedCallback.E(null);
            nestedCallback.B(null);
            nestedCallback = null;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Whether to take the gesture is left to BetaSettingsScreenKt.a, given this view
                // and the down event.
                isDragging = BetaSettingsScreenKt.a(this, ev);
                if (isDragging) {
                    activePointerId = ev.getPointerId(0);
                    lastTouchX = (int) ev.getX();
                    lastTouchY = (int) ev.getY();
                    resetVelocityTracker();
                    velocityTracker.addMovement(ev);
                    requestParentDisallowIntercept();
                }else
                    stopNestedScroll();
                break;

            }

            case MotionEvent.ACTION_MOVE: {
                // With a nested parent, every move is claimed so onTouchEvent can send its deltas;
                // isDragging is not updated here.
                if (hasNestedScrollingParent())
                    return true;
                if (activePointerId == -1 || ev.findPointerIndex(activePointerId) == -1)
                    break;
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1)
                    break;
                final int x = (int) ev.getX(pointerIndex);
                final int y = (int) ev.getY(pointerIndex);
                final boolean yDiff = Math.abs(y - lastTouchY) > touchSlop;
                final boolean xDiff = Math.abs(x - lastTouchX) > touchSlop;
                // Vertical motion past the slop passes alone; horizontal only while already
                // dragging. The baseline moves only on a pass, so small moves add up: with
                // touchSlop 7, vertical steps of 3 px reach 3, 6, 9 and only the third passes.
                if ((isDragging && xDiff) || yDiff) {
                    lastTouchX = x;
                    lastTouchY = y;
                    ensureVelocityTracker();
                    velocityTracker.addMovement(ev);
                    requestParentDisallowIntercept();
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                break;

            case MotionEvent.ACTION_POINTER_UP:

                onSecondaryPointerUp(ev);
                break;
        }

        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ensureVelocityTracker();
        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                final int index = MotionEventCompat.getActionIndex(ev);
                activePointerId = ev.getPointerId(index);
                lastTouchX = (int) ev.getX(index);
                lastTouchY = (int) ev.getY(index);
                break;
            case MotionEvent.ACTION_DOWN:
                requestParentDisallowIntercept();
                activePointerId = ev.getPointerId(0);
                lastTouchX = (int) ev.getX();
                lastTouchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
            case MotionEvent.ACTION_UP: {
                if (hasNestedScrollingParent()) {
                    // Velocity is read only with a nested parent present, in pixels per second and
                    // capped at maximumFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                    // Negated to match the last-minus-current delta sign: a finger moving up at
                    // 2000 px/s reads -2000 and flings with 2000.
                    final float velocityX = -velocityTracker.getXVelocity(activePointerId);
                    final float velocityY = -velocityTracker.getYVelocity(activePointerId);
                    releaseVelocityTracker();
                    if ((Math.abs(velocityX) > minimumFlingVelocity
                            || Math.abs(velocityY) > minimumFlingVelocity)) {
                        // The fling is offered first as a pre-fling; if the parent consumes it, no
                        // fling follows, and false tells the parent this view used none.
                        if (!dispatchNestedPreFling(velocityX, velocityY)) {
                            dispatchNestedFling(velocityX, velocityY,
                                    false);
                        }
                    }
                }
                stopNestedScroll();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1)
                    break;
                final int x = (int) ev.getX(pointerIndex);
                final int y = (int) ev.getY(pointerIndex);
                if (hasNestedScrollingParent()) {
                    // Example: last y 500 and current y 480 give dy 20, the finger having moved up
                    // 20 px.
                    final int dx = lastTouchX - x;
                    final int dy = lastTouchY - y;
                    // The parent's consumption is not read; the whole delta is then reported as
                    // consumed by this view with nothing left over.
                    dispatchNestedPreScroll(dx, dy, null, scrollOffset);

                    dispatchNestedScroll(dx, dy, 0, 0, null);
                }

                // If the parent moved this view up 20 px in its window, scrollOffset[1] is -20, so
                // a finger at y 480 sets the baseline to 500.
                lastTouchX = x - scrollOffset[0];
                lastTouchY = y - scrollOffset[1];
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                onSecondaryPointerUp(ev);
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1)
                    break;
                lastTouchX = (int) ev.getX(pointerIndex);
                lastTouchY = (int) ev.getY(pointerIndex);
                break;
            }

        }
        if (velocityTracker != null)
            velocityTracker.addMovement(ev);
        // Every event also goes to the first child, whose result is returned; a child must exist
        // at index 0, since getChildAt returns null otherwise.
        return getChildAt(0).dispatchTouchEvent(ev);
    }



    @Override
    public void setNestedScrollingEnabled(boolean nestedScrollingEnabled) {
        nestedHelper.setNestedScrollingEnabled(nestedScrollingEnabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedCallback != null && nestedHelper.startNestedScroll(axes);
    }


    /**
     * Besides ending the nested scroll, this resets drag, pointer and tracker state; gesture ends
     * and rejected ACTION_DOWN events all come through here.
     */
    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
        isDragging = false;
        activePointerId = -1;
        releaseVelocityTracker();
    }



}

package app.motion;

import android.view.View;

import app.data.c_2;
import app.data.f_2;

public abstract class ViewTimedAnimator extends f_2 {

    public abstract boolean applyTimed(View view, float lastMinX, long elapsedMillis, c_2 state);

    /**
     * Every call throws: applyTimed gives UnsupportedOperationException, and applyTimedPath's
     * throw null gives NullPointerException.
     */
    public static class ViewTimedAnimatorStub extends ViewTimedAnimator {

        @Override
        public boolean applyTimed(View view, float lastMinX, long elapsedMillis, c_2 state) {
            throw new UnsupportedOperationException("Stub!");
        }

        public boolean applyTimedPath(View view, c_2 state, float value, long elapsedMillis, double first, double second) {
            throw null;
        }
    }
}

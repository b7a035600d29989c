/*
 * Extends TimeCycleSplineSet with an abstract applyTimed hook, which takes a View, a float, the
 * elapsed milliseconds and a KeyCache and returns a boolean. The nested subclass is the concrete
 * form and adds applyTimedPath, which also takes two doubles.
 */
package app.motion;

import android.view.View;
import androidx.constraintlayout.core.motion.utils.KeyCache;
import androidx.constraintlayout.core.motion.utils.TimeCycleSplineSet;

public abstract class ViewTimedAnimator extends TimeCycleSplineSet {

    public abstract boolean applyTimed(View view, float lastMinX, long elapsedMillis, KeyCache state);

    public static class ViewTimedAnimatorStub extends ViewTimedAnimator {

        @Override
        public boolean applyTimed(View view, float lastMinX, long elapsedMillis, KeyCache state) {
            throw new UnsupportedOperationException("Stub!");
        }

        public boolean applyTimedPath(View view, KeyCache state, float value, long elapsedMillis, double first, double second) {
            throw null;
        }
    }
}

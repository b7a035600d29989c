/*
 * Extends KeyCycleOscillator with an abstract hook that writes one float value onto a View; the
 * nested subclass is the concrete form and adds applyPath.
 */
package app.motion;

import android.view.View;
import androidx.constraintlayout.core.motion.utils.KeyCycleOscillator;

public abstract class ViewFloatAnimator extends KeyCycleOscillator {

	public abstract void applyToView(View view, float value);

	public static class ViewFloatAnimatorStub extends ViewFloatAnimator {

		@Override
		public void applyToView(View view, float value) {
			throw new UnsupportedOperationException("Stub!");
		}

		public void applyPath(View view, float start, double end, double percent) {
			throw null;
		}
	}
}

package animation;

import android.view.animation.Interpolator;

/**
 * Collection of {@link Interpolator}s for different purposes
 */
public class InterpolatorFactory
{
    /**
     * Ease In Out Cubic bezier timing function
     * @return {@link Interpolator} for ease in out animation
     */
    public static Interpolator easeInOut()
    {
        // Same control points as the CSS ease-in-out curve, so the motion is symmetric around its
        // midpoint.
        return BezierInterpolators.cubicBezier(0.42f, 0f, 0.58f, 1f);
    }
}

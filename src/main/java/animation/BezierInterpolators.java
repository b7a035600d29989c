package animation;

import android.view.animation.Interpolator;

/**
 * Class with cubic bezier timing functions{@link Interpolator}
 */
public class BezierInterpolators
{

    /**
     * Enter a cubic-bezier timing function
     *
     * @param x1 X coordinate of the first control point
     * @param y1 Y coordinate of the first control point
     * @param x2 X coordinate of the second control point
     * @param y2 Y coordinate of the second control point
     * @return {@link Interpolator} for animation
     */
    public static Interpolator cubicBezier(float x1, float y1, float x2, float y2)
    {
        // Arguments follow CSS cubic-bezier(): the curve runs from (0,0) to (1,1), and these two
        // points shape it in between.
        return PathInterpolatorCompat.createPathInterpolator(x1 ,y1 , x2, y2);
    }
}

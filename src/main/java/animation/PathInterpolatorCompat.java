package animation;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Creates {@link PathInterpolator}s for cubic Bezier curves.
 */
public class PathInterpolatorCompat
{
    /**
     * Creates an interpolator for a cubic Bezier curve.
     * @param controlX1 the X coordinate of the first control point of the cubic
     *                  Bezier curve.
     * @param controlY1 the Y coordinate of the first control point of the cubic
     *                  Bezier curve.
     * @param controlX2 the X coordinate of the second control point of the cubic
     *                  Bezier curve.
     * @param controlY2 the Y coordinate of the second control point of the cubic
     *                  Bezier curve.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Interpolator createPathInterpolator(float controlX1, float controlY1,
            float controlX2, float controlY2)
    {
            // This PathInterpolator constructor exists only from API 21. @TargetApi silences lint
            // but adds no runtime check, so callers must already be on Lollipop or later.
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }

}

package animation;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

/**
 * Piece wise interpolator
 */
public class PiecewiseInterpolator implements Interpolator
{

    // Interpolator to be used
    public TimeInterpolator interpolator;
    // keypoints array
    public float[] keyPoints;

    /**
     * Create piecewise interpolator
     *
     * @param interpolator {@link TimeInterpolator} to be used in piecewise
     * @param keyPoints Normalised array of keyPoints between (0 - 1).
     * Keypoints must be in increasing order. No keypoint may be greater than its
     * next neighbour keypoint.
     */
    public PiecewiseInterpolator(TimeInterpolator interpolator, float... keyPoints)
    {
        this.interpolator = interpolator;
        // The array is kept, not copied; later changes made by the caller alter the curve.
        this.keyPoints = keyPoints;
    }


    /**
     * Return default piecewise interpolator with ease in out animation function
     * @param keyPoints keypoints of piecewise function.
     * @return the piecewise interpolator
     */
    public static PiecewiseInterpolator createDefault(float... keyPoints)
    {
        // No key points reach the constructor here, so it starts with an empty array until
        // setKeyPoints replaces it.
        PiecewiseInterpolator interpolator = new PiecewiseInterpolator(InterpolatorFactory.easeInOut());
        interpolator.setKeyPoints(keyPoints);
        return interpolator;
    }

    /**
     * Return piecewise interpolator with the given cubic bezier animation function
     * @return the piecewise interpolator
     */
    public static PiecewiseInterpolator createWithCurve(float p1x, float p1y, float p2x, float p2y, float... keyPoints)
    {
        PiecewiseInterpolator interpolator = new PiecewiseInterpolator(BezierInterpolators.cubicBezier(p1x ,p1y, p2x, p2y));
        interpolator.setKeyPoints(keyPoints);
        return interpolator;
    }


    /**
     * Set keypoints of piecewise function
     *
     * @param keyPoints keypoints of piecewise function.
     */
    public void setKeyPoints(float... keyPoints)
    {
        this.keyPoints = keyPoints;
    }

    @Override
    public float getInterpolation(float input)
    {
        // Each segment maps its slice to 0–1, runs the curve, then scales back. With key points 0,
        // 0.5, 1, input 0.25 becomes 0.5, stays 0.5 under ease-in-out, and returns 0.25.
        if (keyPoints.length > 1)
            for (int i = 0; i < keyPoints.length - 1; i++)
            {
                float start = keyPoints[i];
                float end = keyPoints[i + 1];
                float delta = end - start;
                // Both ends are inclusive, so an input on a shared key point is taken by the
                // earlier segment.
                if (input >= start && input <= end)
                    return delta == 0 ? start : start + interpolator.getInterpolation((input - start) / delta) * (delta);
            }
        // Fewer than two key points, or an input outside every segment, falls back to the curve
        // over the whole range.
        return interpolator.getInterpolation(input);
    }
}

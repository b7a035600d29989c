package app.accessibility2;

import android.content.Context;

import zb.AnimationScale;

/**
 * Default implementation of {@link MotionPreferenceResolver}
 * based on the animation scale.
 *
 * <p>If the animation scale is 0, motion is considered reduced.</p>
 */
public class DefaultMotionPreferenceResolver implements MotionPreferenceResolver {

    /**
     * Resolves motion preference from the animation scale.
     *
     * @param context Android context
     * @return reduced motion if the animation scale is 0, otherwise standard
     */
    @Override
    public MotionPreference resolve(Context context) {
        // A null context falls back to standard motion without reading the scale.
        if (context == null) {
            return MotionPreference.STANDARD_MOTION;
        }

        float scale = AnimationScale.durationScale(context);

        // Exact comparison with zero, so any nonzero scale, however small, keeps standard motion.
        if (scale == 0f) {
            return MotionPreference.REDUCED_MOTION;
        }

        return MotionPreference.STANDARD_MOTION;
    }
}

package app.accessibility2;

import android.content.Context;

/**
 * Resolves the current {@link MotionPreference} for a given context.
 */
public interface MotionPreferenceResolver {

    /**
     * Resolves the current motion preference.
     *
     * @param context Android context, may be null
     * @return the resolved motion preference
     */
    MotionPreference resolve(Context context);
}

/*
 * Static helper that returns a new BlendModeColorFilter for the given color and blend mode on
 * every call.
 */
package app.graphics2;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class BlendModeFilters {
    public static BlendModeColorFilter createColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }
}

/*
 * Creates a fresh, empty Android EditorBoundsInfo builder for the caller to fill in and build.
 */
package app.cursor2;

import android.view.inputmethod.EditorBoundsInfo;

public final class EditorBoundsFactory {
    public static EditorBoundsInfo.Builder createBuilder() {
        return new EditorBoundsInfo.Builder();
    }
}

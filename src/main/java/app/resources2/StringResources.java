/*
 * Exposes a single string resource identifier as a mutable static field.
 */
package app.resources2;

import androidx.annotation.StringRes;

public final class StringResources {

    @StringRes
    public static int stringResId = 2131957752;
}

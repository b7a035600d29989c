/*
 * Reads a Parcelable from a Bundle and returns it only if it is of the requested class, otherwise
 * null.
 */
package app.compat2;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public final class BundleCompat {

    public static <T> T getParcelable(
            Bundle bundle,
            String key,
            Class<T> clazz) {
        // From API 34 the typed getParcelable is used; below that, the untyped call is followed by
        // an isInstance check, which also yields null for a missing key.
        if (Build.VERSION.SDK_INT >= 34) {
            return Api33Impl.getParcelable(
                    bundle,
                    key,
                    clazz
            );
        } else {
            Parcelable parcelable;
            parcelable = bundle.getParcelable(key);

            if (clazz.isInstance(parcelable)) {
                return (T) parcelable;
            } else {
                return null;
            }
        }
    }

    public static class Api33Impl {
        public static <T> T getParcelable(
                Bundle bundle,
                String key,
                Class<T> clazz) {
            return bundle.getParcelable(key, clazz);
        }
    }
}

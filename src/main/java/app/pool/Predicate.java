/*
 * Single-method test on one value, usable as a lambda target, returning true when the value
 * passes.
 */
package app.pool;

import android.annotation.SuppressLint;

@SuppressLint({"UnknownNullness"})
public interface Predicate<T> {
    boolean test(T value);
}

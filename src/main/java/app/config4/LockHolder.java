/*
 * A single final object that code can synchronize on.
 */
package app.config4;

public class LockHolder {
    public static final Object LOCK = new Object();
}

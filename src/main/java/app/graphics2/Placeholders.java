/*
 * Offers one static method that takes no arguments and does nothing.
 */
package app.graphics2;

public final class Placeholders {
    public static void noop() {}
}

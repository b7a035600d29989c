/*
 * One fixed integer id, kept in a reassignable public static field.
 */
package app.resources6;

public final class TextIds {
    public static int textIdA = 2132017170;
}

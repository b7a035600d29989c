/*
 * Three fixed integer ids, each kept in a reassignable public static field.
 */
package app.resources6;

public final class LayoutIds {
    public static int layoutIdA = 2131427329;

    public static int layoutIdB = 2131427330;

    public static int layoutIdC = 2131427480;
}

/*
 * Two int ids, each equal to the number in its name.
 */
package app.config3;

public final class StyleIds2 {

    public static int style2132018122 = 2132018122;
    public static int style2132018818 = 2132018818;
}

/*
 * Holds two int ids, each assigned once by the static initializer when the class loads.
 */
package app.compose;

/**
 * Raw resource ids.
 */
public final class TextResourceIds {
    public static int titleRes;
    public static int messageRes;

    static {
        TextResourceIds.titleRes = 2131954197;
        TextResourceIds.messageRes = 2131954231;
    }
}

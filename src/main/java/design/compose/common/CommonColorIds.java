package design.compose.common;

/**
 * Resource ids named by the files that use them: each field holds the id of the color resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class CommonColorIds {
    public static int borderColor = com.is.android.R.color.border_color;
    public static int cardContentBackground = com.is.android.R.color.cardContentBackground;
    public static int highlightBorder = com.is.android.R.color.highlightBorder;
    public static int outline = com.is.android.R.color.outline;
    public static int placeholder = com.is.android.R.color.placeholder;
    public static int z = com.is.android.R.color.z;
}

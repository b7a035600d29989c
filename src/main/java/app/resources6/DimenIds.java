package app.resources6;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class DimenIds {
    public static int lineIconCornerRadius = com.is.android.R.dimen.lineIconCornerRadius;
    public static int lineIconHeight = com.is.android.R.dimen.lineIconHeight;
    public static int lineIconImageSize = com.is.android.R.dimen.lineIconImageSize;
    public static int lineIconTextPadding = com.is.android.R.dimen.lineIconTextPadding;
    public static int lineIconTextSize = com.is.android.R.dimen.lineIconTextSize;
    public static int lineIconWidth = com.is.android.R.dimen.lineIconWidth;
}

package resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StyleableIds {
    public static int strokeView = com.is.android.R.style.strokeView;
    public static int strokeViewColor = com.is.android.R.color.strokeViewColor;
    public static int strokeViewGap = com.is.android.R.dimen.strokeViewGap;
    public static int strokeViewLength = com.is.android.R.dimen.strokeViewLength;
    public static int strokeViewOrientation = com.is.android.R.style.strokeViewOrientation;
    public static int strokeViewWidth = com.is.android.R.dimen.strokeViewWidth;
}

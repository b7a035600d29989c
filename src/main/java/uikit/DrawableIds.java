package uikit;

/**
 * Drawable ids of the design kit named by the files that use them. Public, static and not final,
 * as in the other id tables.
 */
public final class DrawableIds {
    /** The Android phone's icon: the smartphone drawable the support screens show. */
    public static int osAndroidPhoneIcon = com.is.android.R.drawable.ic_smartphone;
}

package app.common.resources;

/**
 * Drawable ids named by the files that use them. Public, static and not final, as in the other id
 * tables.
 */
public final class IconResources {
    public static int back = com.is.android.R.drawable.ic_back;
}

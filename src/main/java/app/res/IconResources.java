package app.res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class IconResources {
    public static int imageFallback = com.is.android.R.drawable.image_fallback;
    public static int readingTimeIcon = com.is.android.R.drawable.reading_time_icon;
    public static int sourceIcon = com.is.android.R.drawable.source_icon;
}

package app.res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringResources {
    public static int newsSource = com.is.android.R.string.newsSource;
    public static int readingTime = com.is.android.R.string.readingTime;
}

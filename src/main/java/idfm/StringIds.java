package idfm;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringIds {
    public static int news = com.is.android.R.string.news;
}

package app.ids;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class TitleIds {
    public static int title = com.is.android.R.id.title;
}

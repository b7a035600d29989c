package res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringIds {
    public static int exportError = com.is.android.R.string.exportError;
    public static int shareChooserTitle = com.is.android.R.string.shareChooserTitle;
}

package app.resources.shared;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class SharedStrings {
    public static int alertCardTitle = com.is.android.R.string.alertCardTitle;
    public static int genericError = com.is.android.R.string.genericError;
}

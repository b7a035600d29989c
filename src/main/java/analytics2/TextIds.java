package analytics2;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class TextIds {
    public static int sheetButtonLabel = com.is.android.R.string.go_there;
    public static int sheetLinkLabel = com.is.android.R.string.go_from_location;
}

package savresources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class DimenIds {
    public static int end_icon_padding = com.is.android.R.dimen.end_icon_padding;
    public static int horizontal_padding = com.is.android.R.dimen.horizontal_padding;
    public static int title_vertical_padding = com.is.android.R.dimen.title_vertical_padding;
}

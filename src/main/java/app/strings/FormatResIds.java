package app.strings;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class FormatResIds {
    public static int format_num_basic = com.is.android.R.string.format_num_basic;
}

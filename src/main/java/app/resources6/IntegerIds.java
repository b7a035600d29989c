package app.resources6;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class IntegerIds {
    public static int setting_network = com.is.android.R.integer.setting_network;
}

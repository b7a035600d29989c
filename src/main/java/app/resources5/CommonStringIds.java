package app.resources5;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class CommonStringIds {
    public static int BL_HOME_ACCOUNT = com.is.android.R.string.BL_HOME_ACCOUNT;
    public static int button_ok = com.is.android.R.string.button_ok;
    public static int ok = com.is.android.R.string.ok;
}

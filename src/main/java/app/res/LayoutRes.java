package app.res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class LayoutRes {
    public static int switchList = com.is.android.R.layout.switch_list;
}

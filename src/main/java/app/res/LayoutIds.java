package app.res;

/**
 * View ids of the switch list layout, named by the files that use them: each field holds the id
 * of the view of the same name. Public, static and not final, as in the other id tables.
 */
public final class LayoutIds {
    public static int contentLayout = com.is.android.R.id.contentLayout;
    public static int recyclerView = com.is.android.R.id.recyclerView;
    public static int switchView = com.is.android.R.id.switchView;
    public static int titleView = com.is.android.R.id.titleView;
}

package app.res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class LayoutIds {
    public static int contentLayout = com.is.android.R.layout.content_layout;
    public static int recyclerView = com.is.android.R.layout.recycler_view;
    public static int switchView = com.is.android.R.layout.switch_view;
    public static int titleView = com.is.android.R.layout.title_view;
}

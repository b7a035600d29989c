package lj0;

/** The layouts that the recycler bindings (app.recyclerbinding) inflate. */
public final class RecyclerLayouts {
    public static int recyclerList = com.is.android.R.layout.recycler_list;
    public static int recyclerView = com.is.android.R.layout.recycler_view;
}

package lj0;

/** The view ids that the recycler bindings (app.recyclerbinding) look up. */
public final class RecyclerIds {
    public static int recyclerView = com.is.android.R.id.recyclerView;
}

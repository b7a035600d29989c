package app.widgets.res;

/**
 * Drawables of the home widgets' placeholders, each the id of the drawable of the same name.
 */
public final class WidgetDrawableIds {
    public static int ic_velo_24 = com.is.android.R.drawable.ic_velo_24;
    public static int ic_bus_24dp = com.is.android.R.drawable.ic_bus_24dp;
    public static int ic_trip_order_24dp = com.is.android.R.drawable.ic_trip_order_24dp;
}

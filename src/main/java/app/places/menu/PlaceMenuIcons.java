package app.places.menu;

/**
 * Ids of the drawables of the place search's menu entries that the shared tables do not hold.
 */
public final class PlaceMenuIcons {
    public static int ADD = com.is.android.R.drawable.ic_add;
}

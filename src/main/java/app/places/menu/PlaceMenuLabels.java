package app.places.menu;

/**
 * Ids of the labels of the place search's delete entries.
 */
public final class PlaceMenuLabels {
    public static int DELETE_FAVORITE = com.is.android.R.string.DELETE_FAVORITE;
    public static int DELETE_RECENT = com.is.android.R.string.DELETE_RECENT;
}

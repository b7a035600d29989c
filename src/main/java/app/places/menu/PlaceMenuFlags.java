package app.places.menu;

/**
 * Ids of the bool resources that switch the place search's menu entries on: editing a favorite
 * place and deleting a recent one.
 */
public final class PlaceMenuFlags {
    public static int SHOW_FAVORITE_ACTIONS = com.is.android.R.bool.SHOW_FAVORITE_ACTIONS;
    public static int SHOW_RECENT_DELETE = com.is.android.R.bool.SHOW_RECENT_DELETE;
}

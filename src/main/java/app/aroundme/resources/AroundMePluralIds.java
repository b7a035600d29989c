package app.aroundme.resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class AroundMePluralIds {
    public static int cargoPlaces = com.is.android.R.plurals.cargoPlaces;
    public static int places = com.is.android.R.plurals.places;
}

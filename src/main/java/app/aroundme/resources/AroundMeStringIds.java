package app.aroundme.resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class AroundMeStringIds {
    public static int bikeParkDescription = com.is.android.R.string.bikeParkDescription;
    public static int errorMaxBikeStationFavorites = com.is.android.R.string.errorMaxBikeStationFavorites;
}

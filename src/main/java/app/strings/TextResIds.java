package app.strings;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class TextResIds {
    public static int unknown = com.is.android.R.string.unknown;
    public static int mobility_bike_rental_description = com.is.android.R.string.mobility_bike_rental_description;
}

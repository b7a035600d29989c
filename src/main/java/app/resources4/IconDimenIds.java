package app.resources4;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class IconDimenIds {
    public static int MarkerIconSize = com.is.android.R.drawable.marker_icon_size;
}

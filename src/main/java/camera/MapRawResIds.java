package camera;

/**
 * Raw resource ids named by the map code: each field holds the id of the raw resource of the
 * same name. Public, static and not final, as in the other id tables.
 */
public final class MapRawResIds {
    public static int mapStyle = com.is.android.R.raw.map_style;
}

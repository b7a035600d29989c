package app.strings;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of the
 * same name. Public, static and not final, as in the other id tables.
 */
public final class StringResIds {
    public static int layersTitle = com.is.android.R.string.layersTitle;
    public static int operatorLayersTitle = com.is.android.R.string.operatorLayersTitle;
    public static int mapStyleTitle = com.is.android.R.string.mapStyleTitle;
    public static int mapInfoTitle = com.is.android.R.string.mapInfoTitle;
    public static int mapStyleDefault = com.is.android.R.string.mapStyleDefault;
    public static int mapStyleSatellite = com.is.android.R.string.mapStyleSatellite;
    public static int walkRadiusLayer = com.is.android.R.string.walkRadiusLayer;
    public static int icMapDefault = com.is.android.R.drawable.ic_map_2d;
    public static int icMapSatellite = com.is.android.R.drawable.ic_map_3d;
    public static int icWalkRadius = com.is.android.R.drawable.ic_walk;
}

package camera;

/**
 * Boolean resource ids of the map's feature switches, read with isFeatureEnabled. Public,
 * static and not final, as in the other id tables.
 */
public final class MapFeatures {
    public static int LOGO = com.is.android.R.bool.map_brand_logo;
}

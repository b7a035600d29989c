package dimens;

/**
 * Dimension ids of the map points' rendering sizes (MapShapeKt's getRenderingDimensionPx): each
 * field holds the id of the map_point_* dimension of the same size. Public, static and not final,
 * as in the other id tables.
 */
public final class DimenResIds {
    public static int small = com.is.android.R.dimen.map_point_small;

    public static int medium = com.is.android.R.dimen.map_point_medium;

    public static int large = com.is.android.R.dimen.map_point_large;
}

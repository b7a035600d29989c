package app.resources;

/**
 * Drawable resource ids, kept as non-final static values.
 */
public final class DrawableIds {

    /**
     * Non-final, so readers see any value assigned later at runtime.
     */
    public static int firstDrawableId = R.drawable.ic_transport_train;

    public static int secondDrawableId = R.drawable.mf_common_sheet_bg;

    public static int thirdDrawableId = R.drawable.ic_launcher_foreground;
}

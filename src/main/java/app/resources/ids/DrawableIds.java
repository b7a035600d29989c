package app.resources.ids;

/**
 * Drawable ids as static non-final ints. iconG and iconH break the run of values.
 */
public final class DrawableIds {

    public static int iconA = 2131231449;
    public static int iconB = 2131231450;
    public static int iconC = 2131231451;
    public static int iconD = 2131231452;
    public static int iconE = 2131231453;
    public static int iconF = 2131231454;
    public static int iconG = 2131231886;
    public static int iconH = 2131232501;
}

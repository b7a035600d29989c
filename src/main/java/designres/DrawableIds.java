package designres;

/**
 * The design system's drawable ids that the screens name.
 */
public final class DrawableIds {
    public static int ic_error_background = com.is.android.R.drawable.ic_error_background;
    public static int ic_warning = com.is.android.R.drawable.ic_warning;
    public static int endScreenIcon = com.is.android.R.drawable.circle_check;
}

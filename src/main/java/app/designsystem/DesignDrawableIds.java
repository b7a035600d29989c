package app.designsystem;

/**
 * Drawable ids of the design system named by the files that use them: each field holds the id of
 * the resource of the same name. Public, static and not final, as in the other id tables.
 */
public final class DesignDrawableIds {
    public static int backgroundGradient = com.is.android.R.drawable.background_gradient;
}

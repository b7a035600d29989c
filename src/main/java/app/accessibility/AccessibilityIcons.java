package app.accessibility;

/**
 * The drawable ids of the accessibility pictograms that texts put inline.
 */
public final class AccessibilityIcons {
    public static int accessibilityIcon = com.is.android.R.drawable.ic_accessibility;
}

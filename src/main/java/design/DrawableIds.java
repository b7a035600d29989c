package design;

/**
 * Drawable resource identifiers of the design system that LineIconView reads.
 */
public final class DrawableIds {
    // The mark of a line status without a disruption icon.
    public static int noIcon = com.is.android.R.drawable.no_icon;
}

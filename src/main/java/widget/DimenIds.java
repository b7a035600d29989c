/*
 * Static holders for four dimension resource ids read from R. The fields are not final, so any
 * code can reassign them.
 */
package widget;

/**
 * Dimension resource ids.
 */
public final class DimenIds {
    public static int dimenLarge = R.dimen.dimen_large;
    public static int dimenMedium = R.dimen.dimen_medium;
    public static int dimenSmall = R.dimen.dimen_small;
    public static int dimenXLarge = R.dimen.dimen_xlarge;
}

package res;

/**
 * Styleable attribute sets named by the files that use them. Public, static and not final, as in
 * the other id tables.
 */
public final class Styleables {
    /** The attribute set of PreferenceTravelView, which reads no attribute from it. */
    public static int[] attrs = com.is.android.R.styleable.PreferenceTravelView;

    /** The attribute set of TravelLightView, which reads no attribute from it. */
    public static int[] travelLightView() {
        return com.is.android.R.styleable.TravelLightView;
    }
}

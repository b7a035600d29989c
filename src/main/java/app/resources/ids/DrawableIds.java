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

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int ICON_CO2 = com.is.android.R.drawable.icon_co2;
    public static int iconCar = com.is.android.R.drawable.icon_car;
    public static int iconCo2 = com.is.android.R.drawable.icon_co2;
    public static int iconDidYouKnow = com.is.android.R.drawable.icon_did_you_know;
    public static int iconDistance = com.is.android.R.drawable.icon_distance;
    public static int iconFeedback = com.is.android.R.drawable.icon_feedback;
    public static int myLorviLinOnboardingImage = com.is.android.R.drawable.my_lorvi_lin_onboarding_image;
}

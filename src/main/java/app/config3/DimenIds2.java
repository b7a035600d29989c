/*
 * Two literal int ids and one copied from the R class's strings.
 */
package app.config3;

public final class DimenIds2 {

    public static int dimen2131953090 = 2131953090;
    public static int dimen2131955022 = 2131955022;
    public static int defaultPlanDirectory = com.is.android.R.string.defaultPlanDirectory;
}

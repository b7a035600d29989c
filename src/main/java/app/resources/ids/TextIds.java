/*
 * Collects resource ids as public static ints for other code to reference by field name. The
 * lettered fields, textIdA to textIdZ and textIdUpperA to textIdUpperI, hold integers written
 * here, while the named fields copy the id of the same-named R.string entry at build time. None of
 * the fields is final, so an assignment anywhere changes the id every reader sees.
 */
package app.resources.ids;

public final class TextIds {

    /**
     * These hold their numbers directly and are not read from R, so the written literal is the
     * value used; they are not contiguous (textIdE to textIdF skips one), so no id can be computed
     * from a neighbour.
     */
    public static int textIdA = 2131952508;
    public static int textIdB = 2131952509;
    public static int textIdC = 2131952510;
    public static int textIdD = 2131952511;
    public static int textIdE = 2131952512;
    public static int textIdF = 2131952514;
    public static int textIdG = 2131952515;
    public static int textIdH = 2131952516;
    public static int textIdI = 2131952517;
    public static int textIdJ = 2131952518;
    public static int textIdK = 2131952519;
    public static int textIdL = 2131952520;
    public static int textIdM = 2131952521;
    public static int textIdN = 2131952522;
    public static int textIdO = 2131952523;
    public static int textIdP = 2131952524;
    public static int textIdQ = 2131952527;
    public static int textIdR = 2131953220;
    public static int textIdS = 2131953222;
    public static int textIdT = 2131954878;
    public static int textIdU = 2131954879;
    public static int textIdV = 2131956038;
    public static int textIdW = 2131956039;
    public static int textIdX = 2131956040;
    public static int textIdY = 2131956041;
    public static int textIdZ = 2131956042;



    /**
     * This series continues one past textIdZ's value up to textIdUpperF, then jumps forward at
     * textIdUpperG.
     */
    public static int textIdUpperA = 2131956043;
    public static int textIdUpperB = 2131956044;
    public static int textIdUpperC = 2131956045;
    public static int textIdUpperD = 2131956046;
    public static int textIdUpperE = 2131956047;
    public static int textIdUpperF = 2131956048;
    public static int textIdUpperG = 2131956055;
    public static int textIdUpperH = 2131956056;
    public static int textIdUpperI = 2131956057;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int CO2DisableTrackingAlertDisabledContent = com.is.android.R.string.CO2DisableTrackingAlertDisabledContent;
    public static int CO2DisableTrackingCTA = com.is.android.R.string.CO2DisableTrackingCTA;
    public static int CO2EnableTrackingCTA = com.is.android.R.string.CO2EnableTrackingCTA;
    public static int co2Unit = com.is.android.R.string.co2Unit;
    public static int didYouKnowDescription = com.is.android.R.string.didYouKnowDescription;
    public static int didYouKnowTitle = com.is.android.R.string.didYouKnowTitle;
    public static int distanceUnit = com.is.android.R.string.distanceUnit;
    public static int feedbackButton = com.is.android.R.string.feedbackButton;
    public static int feedbackText = com.is.android.R.string.feedbackText;
    /**
     * labelKg and unitKg, like labelKm and unitKm, read separate R.string entries, so they can
     * hold different text even though their names look alike.
     */
    public static int labelKg = com.is.android.R.string.labelKg;
    public static int labelKm = com.is.android.R.string.labelKm;
    public static int lorviLinPageName = com.is.android.R.string.lorviLinPageName;
    public static int myLorviLinHelpUrl = com.is.android.R.string.myLorviLinHelpUrl;
    public static int myLorviLinOnboardingDescription = com.is.android.R.string.myLorviLinOnboardingDescription;
    public static int myLorviLinOnboardingTitle = com.is.android.R.string.myLorviLinOnboardingTitle;
    public static int myLorviLinTitle = com.is.android.R.string.myLorviLinTitle;
    public static int overviewTitle = com.is.android.R.string.overviewTitle;
    public static int unitKg = com.is.android.R.string.unitKg;
    public static int unitKm = com.is.android.R.string.unitKm;
}

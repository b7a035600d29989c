/*
 * Groups resource ids as public static ints. The ten lettered fields hold literal integers that
 * are not contiguous, while the named fields copy the id of the same-named R.string entry, so
 * those follow the generated resources. None is final, so an assignment anywhere changes the value
 * every reader sees.
 */
package app.resources.icons;

public final class StringIds {

    public static int stringIdA = 2131955663;
    public static int stringIdB = 2131955672;
    public static int stringIdC = 2131955673;
    public static int stringIdD = 2131955675;
    public static int stringIdE = 2131955677;
    public static int stringIdF = 2131955678;
    public static int stringIdG = 2131955679;
    public static int stringIdH = 2131955680;
    public static int stringIdI = 2131955681;
    public static int stringIdJ = 2131955682;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int alertMessage = com.is.android.R.string.alertMessage;
    public static int onBoardingText1 = com.is.android.R.string.onBoardingText1;
    public static int onBoardingText2 = com.is.android.R.string.onBoardingText2;
    public static int onBoardingText3 = com.is.android.R.string.onBoardingText3;
    public static int onBoardingTitle1 = com.is.android.R.string.onBoardingTitle1;
    public static int onBoardingTitle2 = com.is.android.R.string.onBoardingTitle2;
    public static int onBoardingTitle3 = com.is.android.R.string.onBoardingTitle3;
}

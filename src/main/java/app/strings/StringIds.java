package app.strings;

/**
 * Resource ids named by the files that use them: each field holds the id of the string resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringIds {
    public static int actionIconDescription = com.is.android.R.string.actionIconDescription;
    public static int addCardHelperTitle = com.is.android.R.string.addCardHelperTitle;
    public static int betaSettingsTitle = com.is.android.R.string.betaSettingsTitle;
    public static int dialogPrimaryAction = com.is.android.R.string.dialogPrimaryAction;
    public static int dialogSecondaryAction = com.is.android.R.string.dialogSecondaryAction;
    public static int enableAllTitle = com.is.android.R.string.enableAllTitle;
    public static int groupedDisruptionSummary = com.is.android.R.string.groupedDisruptionSummary;
    public static int learnMore = com.is.android.R.string.learnMore;
    public static int normalTraffic = com.is.android.R.string.normalTraffic;
    public static int normalTrafficOpen = com.is.android.R.string.normalTrafficOpen;
    public static int parkInfoTitle = com.is.android.R.string.parkInfoTitle;
    public static int returnToYourghtPasses = com.is.android.R.string.returnToYourghtPasses;
    public static int savJourneyTitle = com.is.android.R.string.savJourneyTitle;
    public static int trafficInfoDisabledDescription = com.is.android.R.string.trafficInfoDisabledDescription;
    public static int trafficInfoEnabledDescription = com.is.android.R.string.trafficInfoEnabledDescription;
    public static int widgetsHint = com.is.android.R.string.widgetsHint;
    public static int r1 = com.is.android.R.string.r1;
    public static int s1 = com.is.android.R.string.s1;
}

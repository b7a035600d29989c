package operators;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringResources {
    public static int betaPageName = com.is.android.R.string.betaPageName;
    public static int bookingSecondaryAction = com.is.android.R.string.bookingSecondaryAction;
    public static int incentiveAction = com.is.android.R.string.incentiveAction;
    public static int incentivePageMessage = com.is.android.R.string.incentivePageMessage;
    public static int incentiveTitle = com.is.android.R.string.incentiveTitle;
    public static int linkFailureMessage = com.is.android.R.string.linkFailureMessage;
    public static int linkFailureTitle = com.is.android.R.string.linkFailureTitle;
    public static int linkNeededBrandMessage = com.is.android.R.string.linkNeededBrandMessage;
    public static int linkNeededBrandTitle = com.is.android.R.string.linkNeededBrandTitle;
    public static int linkResultAction = com.is.android.R.string.linkResultAction;
    public static int operatorAlertMessage = com.is.android.R.string.operatorAlertMessage;
    public static int operatorAlertTitle = com.is.android.R.string.operatorAlertTitle;
    public static int servicesIncentiveMessage = com.is.android.R.string.servicesIncentiveMessage;
}

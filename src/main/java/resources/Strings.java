package resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class Strings {
    public static int bikeInfoTitle = com.is.android.R.string.bikeInfoTitle;
    public static int bikeInfoUnavailable = com.is.android.R.string.bikeInfoUnavailable;
    public static int bikeStandInfoTitle = com.is.android.R.string.bikeStandInfoTitle;
    public static int nlMissingCardAlertMessage = com.is.android.R.string.nlMissingCardAlertMessage;
    public static int nlMissingCardAlertTitle = com.is.android.R.string.nlMissingCardAlertTitle;
    public static int nlUnpaidAlertMessage = com.is.android.R.string.nlUnpaidAlertMessage;
    public static int nlUnpaidAlertTitle = com.is.android.R.string.nlUnpaidAlertTitle;
    public static int nlUnusableSoldeNixAlertMessage = com.is.android.R.string.nlUnusableSoldeNixAlertMessage;
    public static int nlUnusableSoldeNixAlertTitle = com.is.android.R.string.nlUnusableSoldeNixAlertTitle;
}

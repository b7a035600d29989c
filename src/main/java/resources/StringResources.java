/*
 * Holds string ids read from R.string at class initialization into static, non-final fields, so
 * each read happens at run time and no field can be a switch case label.
 */
package resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringResources {
    public static int CONFIRMATION_MESSAGE = com.is.android.R.string.CONFIRMATION_MESSAGE;
    public static int CONFIRMATION_TITLE = com.is.android.R.string.CONFIRMATION_TITLE;
    /**
     * CROWDSOURCED, NO_REALTIME and REALTIME each come with HIGH, LOW and MEDIUM, nine fields in
     * all; there is no array or lookup keyed by the pair, so code that maps a source and level to
     * text must name the field, and a fourth level would need three new fields.
     */
    public static int CROWDSOURCED_HIGH = com.is.android.R.string.CROWDSOURCED_HIGH;
    public static int CROWDSOURCED_LOW = com.is.android.R.string.CROWDSOURCED_LOW;
    public static int CROWDSOURCED_MEDIUM = com.is.android.R.string.CROWDSOURCED_MEDIUM;
    public static int NO_REALTIME_HIGH = com.is.android.R.string.NO_REALTIME_HIGH;
    public static int NO_REALTIME_LOW = com.is.android.R.string.NO_REALTIME_LOW;
    public static int NO_REALTIME_MEDIUM = com.is.android.R.string.NO_REALTIME_MEDIUM;
    public static int REALTIME_HIGH = com.is.android.R.string.REALTIME_HIGH;
    public static int REALTIME_LOW = com.is.android.R.string.REALTIME_LOW;
    public static int REALTIME_MEDIUM = com.is.android.R.string.REALTIME_MEDIUM;
    /**
     * From here on the names are camelCase, sorted apart from the upper-case block above; each
     * initializer stands alone, so moving or adding a field changes no other value.
     */
    public static int afterSalesTitle = com.is.android.R.string.afterSalesTitle;
    public static int altetroAnnualUnavailableIcon = com.is.android.R.string.altetroAnnualUnavailableIcon;
    public static int callConfirmation = com.is.android.R.string.callConfirmation;
    public static int changeEmailButton = com.is.android.R.string.changeEmailButton;
    public static int changePasswordButton = com.is.android.R.string.changePasswordButton;
    public static int crowdsourcingLinesTitle = com.is.android.R.string.crowdsourcingLinesTitle;
    public static int emailLabel = com.is.android.R.string.emailLabel;
    public static int enterpriseSupportTitle = com.is.android.R.string.enterpriseSupportTitle;
    public static int followMyRequest = com.is.android.R.string.followMyRequest;
    public static int hoursTitle = com.is.android.R.string.hoursTitle;
    public static int moreInfo = com.is.android.R.string.moreInfo;
    public static int passwordLabel = com.is.android.R.string.passwordLabel;
    public static int passwordSupportingText = com.is.android.R.string.passwordSupportingText;
    public static int rideSharingStationInfo = com.is.android.R.string.rideSharingStationInfo;
    public static int salesTitle = com.is.android.R.string.salesTitle;
    public static int searchLineTitle = com.is.android.R.string.searchLineTitle;
    /**
     * successAlertButton, successAlertMessage and successAlertTitle match only by name; each holds
     * its own id.
     */
    public static int successAlertButton = com.is.android.R.string.successAlertButton;
    public static int successAlertMessage = com.is.android.R.string.successAlertMessage;
    public static int successAlertTitle = com.is.android.R.string.successAlertTitle;
}

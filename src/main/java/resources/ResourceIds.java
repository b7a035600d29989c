package resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class ResourceIds {
    public static int billsTitle = com.is.android.R.string.billsTitle;
    public static int blacklist_before_recovery_title = com.is.android.R.string.blacklist_before_recovery_title;
    public static int contracts_recovery_subtitle = com.is.android.R.string.contracts_recovery_subtitle;
    public static int contracts_recovery_title = com.is.android.R.string.contracts_recovery_title;
    public static int default_sold_title = com.is.android.R.string.default_sold_title;
    public static int downloadFailureMessage = com.is.android.R.string.downloadFailureMessage;
    public static int downloadSuccessMessage = com.is.android.R.string.downloadSuccessMessage;
    public static int howToValidateAction = com.is.android.R.string.howToValidateAction;
    public static int howToValidateActionDescription = com.is.android.R.string.howToValidateActionDescription;
    public static int recovery_action_label = com.is.android.R.string.recovery_action_label;
    public static int recovery_card_message = com.is.android.R.string.recovery_card_message;
    public static int recovery_detail_label = com.is.android.R.string.recovery_detail_label;
    public static int select_destination_subtitle = com.is.android.R.string.select_destination_subtitle;
    public static int select_destination_title = com.is.android.R.string.select_destination_title;
    public static int service_not_installed_title = com.is.android.R.string.service_not_installed_title;
    public static int warnRemovePhoneCase = com.is.android.R.string.warnRemovePhoneCase;
}

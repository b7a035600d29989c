/*
 * Holds string resource ids of the app's R class under the names callers use. Each field is set
 * from the string of the same name when the class is initialized, and callers read the field
 * instead of R.
 */
package app.resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class ResourceIds {
    /**
     * Because the fields are not final, Java callers read each value at run time instead of
     * inlining it as a constant. An assignment to a field changes it for every reader.
     */
    public static int contractsRecoveryTitle = com.is.android.R.string.contractsRecoveryTitle;
    public static int contractsTitle = com.is.android.R.string.contractsTitle;
    public static int eseFirstCardTitle = com.is.android.R.string.eseFirstCardTitle;
    /**
     * The snake_case names keep each resource name unchanged, group_ and group_segment_ prefixes
     * included, so searching for a resource name finds its field.
     */
    public static int group_id_invoice_single_complaint = com.is.android.R.string.group_id_invoice_single_complaint;
    public static int group_id_unsubscribe = com.is.android.R.string.group_id_unsubscribe;
    public static int group_segment_rejected_content_2_segment = com.is.android.R.string.group_segment_rejected_content_2_segment;
    public static int group_segment_userinwallet_menu_segment = com.is.android.R.string.group_segment_userinwallet_menu_segment;
    public static int hceMigrationTitle = com.is.android.R.string.hceMigrationTitle;
    public static int messageHint = com.is.android.R.string.messageHint;
    public static int messageLabel = com.is.android.R.string.messageLabel;
    public static int noContracts = com.is.android.R.string.noContracts;
    public static int otherRequestFormDescription = com.is.android.R.string.otherRequestFormDescription;
    public static int otherRequestFormTitle = com.is.android.R.string.otherRequestFormTitle;
    public static int returnToPreviousScreen = com.is.android.R.string.returnToPreviousScreen;
    public static int savDocumentsButtonLabel = com.is.android.R.string.savDocumentsButtonLabel;
    public static int savTitle = com.is.android.R.string.savTitle;
    public static int submitButton = com.is.android.R.string.submitButton;
    /**
     * These six entries share the ticketing_recovery_bottomsheet prefix of their resources.
     * Renaming one of those resources means renaming its field here too, or this file stops
     * compiling.
     */
    public static int ticketing_recovery_bottomsheet_description1_content = com.is.android.R.string.ticketing_recovery_bottomsheet_description1_content;
    public static int ticketing_recovery_bottomsheet_enable_button = com.is.android.R.string.ticketing_recovery_bottomsheet_enable_button;
    public static int ticketing_recovery_bottomsheet_header_content = com.is.android.R.string.ticketing_recovery_bottomsheet_header_content;
    public static int ticketing_recovery_bottomsheet_title1 = com.is.android.R.string.ticketing_recovery_bottomsheet_title1;
    public static int ticketing_recovery_bottomsheet_title2 = com.is.android.R.string.ticketing_recovery_bottomsheet_title2;
    public static int ticketing_recovery_bottomsheet_title_content = com.is.android.R.string.ticketing_recovery_bottomsheet_title_content;
}

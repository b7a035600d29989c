/*
 * Holds string resource ids from the R class of com.is.android as public static ints, each
 * assigned once when the class is first initialized. Because the fields are not final, any code
 * can reassign one, and callers read whatever value it holds at that moment. Fields are kept in
 * alphabetical order of field name.
 */
package strings;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringIds {
    /**
     * Reading any field first loads this class, which copies every id at once; a renamed or
     * deleted resource stops compilation here rather than at the caller.
     */
    public static int animationMessageText = com.is.android.R.string.animationMessageText;
    public static int brandDialogAction = com.is.android.R.string.brandDialogAction;
    public static int cancelLordaVo = com.is.android.R.string.cancelLordaVo;
    public static int cancelPurchase = com.is.android.R.string.cancelPurchase;
    public static int cardItemIconDescription = com.is.android.R.string.cardItemIconDescription;
    public static int codeActionLabel = com.is.android.R.string.codeActionLabel;
    public static int codeStatus = com.is.android.R.string.codeStatus;
    public static int confirmMessage = com.is.android.R.string.confirmMessage;
    public static int confirmPrimaryAction = com.is.android.R.string.confirmPrimaryAction;
    public static int confirmSecondaryAction = com.is.android.R.string.confirmSecondaryAction;
    public static int confirmTitle = com.is.android.R.string.confirmTitle;
    public static int contentDescription = com.is.android.R.string.contentDescription;
    public static int decreaseDescription = com.is.android.R.string.decreaseDescription;
    /**
     * Names mix snake_case and camelCase because each copies its resource name exactly, so a field
     * and its resource change name together.
     */
    public static int elevator_accessibility_title = com.is.android.R.string.elevator_accessibility_title;
    public static int errorDescription = com.is.android.R.string.errorDescription;
    public static int errorLabel = com.is.android.R.string.errorLabel;
    public static int errorTitle = com.is.android.R.string.errorTitle;
    public static int favoritesSuccessAction = com.is.android.R.string.favoritesSuccessAction;
    public static int genericErrorMessage = com.is.android.R.string.genericErrorMessage;
    public static int guiding = com.is.android.R.string.guiding;
    public static int incapacitated_people_ways = com.is.android.R.string.incapacitated_people_ways;
    public static int increaseDescription = com.is.android.R.string.increaseDescription;
    public static int infoAlertMessage = com.is.android.R.string.infoAlertMessage;
    public static int infoAlertTitle = com.is.android.R.string.infoAlertTitle;
    public static int linkNeededMessage = com.is.android.R.string.linkNeededMessage;
    public static int linkNeededTitle = com.is.android.R.string.linkNeededTitle;
    public static int linkSuccessDetail = com.is.android.R.string.linkSuccessDetail;
    public static int linkSuccessMessage = com.is.android.R.string.linkSuccessMessage;
    public static int linkSuccessTitle = com.is.android.R.string.linkSuccessTitle;
    public static int linkToServicesMessage = com.is.android.R.string.linkToServicesMessage;
    public static int linkToServicesTitle = com.is.android.R.string.linkToServicesTitle;
    public static int loginNeededMessage = com.is.android.R.string.loginNeededMessage;
    public static int loginNeededTitle = com.is.android.R.string.loginNeededTitle;
    public static int of = com.is.android.R.string.of;
    public static int okAction = com.is.android.R.string.okAction;
    public static int okAlertMessage = com.is.android.R.string.okAlertMessage;
    public static int operatorDescriptionMessage = com.is.android.R.string.operatorDescriptionMessage;
    public static int operatorDescriptionTitle = com.is.android.R.string.operatorDescriptionTitle;
    public static int operatorMessageBody = com.is.android.R.string.operatorMessageBody;
    public static int operatorMessageTitle = com.is.android.R.string.operatorMessageTitle;
    public static int questionAction = com.is.android.R.string.questionAction;
    public static int questionMessage = com.is.android.R.string.questionMessage;
    public static int questionTitle = com.is.android.R.string.questionTitle;
    public static int retry = com.is.android.R.string.retry;
    public static int returnCodeDescription = com.is.android.R.string.returnCodeDescription;
    public static int rideSharingStationLabel = com.is.android.R.string.rideSharingStationLabel;
    public static int share_button = com.is.android.R.string.share_button;
    public static int sliderValueDescription = com.is.android.R.string.sliderValueDescription;
    /**
     * Unlike the other fields, this name differs from its resource: it holds the
     * maas_successful_unlinked_account_body id, so a search for the field name among the resources
     * finds nothing.
     */
    public static int unlinkSuccessMessage = com.is.android.R.string.maas_successful_unlinked_account_body;
    /**
     * Same pattern: the title resource is maas_successful_unlinked_account_title.
     */
    public static int unlinkSuccessTitle = com.is.android.R.string.maas_successful_unlinked_account_title;
    public static int updateAction = com.is.android.R.string.updateAction;
    public static int updateDownloadedMessage = com.is.android.R.string.updateDownloadedMessage;
}

/*
 * Gives callers the string resource ids of R.string under the same names, copied into static
 * fields when the class first loads. Because none is final, each read happens at run time, so
 * these fields can't be used where Java needs a constant, such as an annotation value or a switch
 * case label.
 */
package res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringResources {
    /**
     * Fields run in ASCII order of name: capitals come before lower case, and underscore sorts
     * after capitals. That is why NL_MENU_VOYAGEUR_INFO_PERSO leads and personalInfoTitle sits
     * before personal_data_email; keep that order when adding a field.
     */
    public static int NL_MENU_VOYAGEUR_INFO_PERSO = com.is.android.R.string.NL_MENU_VOYAGEUR_INFO_PERSO;
    /**
     * A resource renamed or removed makes its initializer fail to compile; renaming only the field
     * leaves the resource as it was.
     */
    public static int aqtEnvironment = com.is.android.R.string.aqtEnvironment;
    /**
     * cancel and save are this app's own R.string entries, not android.R.string.cancel from the
     * platform.
     */
    public static int cancel = com.is.android.R.string.cancel;
    public static int changeInfosButton = com.is.android.R.string.changeInfosButton;
    public static int clickLabel = com.is.android.R.string.clickLabel;
    public static int communicationPrefsButton = com.is.android.R.string.communicationPrefsButton;
    public static int communicationPrefsError = com.is.android.R.string.communicationPrefsError;
    public static int communicationPrefsTitle = com.is.android.R.string.communicationPrefsTitle;
    public static int consentsActionLabel = com.is.android.R.string.consentsActionLabel;
    public static int consentsFooter = com.is.android.R.string.consentsFooter;
    public static int consentsLoadError = com.is.android.R.string.consentsLoadError;
    public static int consentsTitle = com.is.android.R.string.consentsTitle;
    public static int consents_toast_confirmation = com.is.android.R.string.consents_toast_confirmation;
    public static int consents_toast_error = com.is.android.R.string.consents_toast_error;
    public static int consents_tos_additional_info_detail = com.is.android.R.string.consents_tos_additional_info_detail;
    public static int consents_tos_additional_info_suite = com.is.android.R.string.consents_tos_additional_info_suite;
    public static int defaultCountry = com.is.android.R.string.defaultCountry;
    public static int editInfoTextButton = com.is.android.R.string.editInfoTextButton;
    public static int editPersonalInfoTitle = com.is.android.R.string.editPersonalInfoTitle;
    public static int loginInfoTitle = com.is.android.R.string.loginInfoTitle;
    public static int mail = com.is.android.R.string.mail;
    public static int mandatoryFieldsHint = com.is.android.R.string.mandatoryFieldsHint;
    public static int mobileNumberLabel = com.is.android.R.string.mobileNumberLabel;
    /**
     * Names written in three styles (upper case, snake case, camel case) are kept as the resources
     * spell them, since each field must match its resource's name.
     */
    public static int nl_conditions_title = com.is.android.R.string.nl_conditions_title;
    public static int nl_mon_compte_modification_confirmation_message = com.is.android.R.string.nl_mon_compte_modification_confirmation_message;
    public static int nl_mon_compte_modification_confirmation_title = com.is.android.R.string.nl_mon_compte_modification_confirmation_title;
    public static int nl_mon_compte_modification_erreur_message = com.is.android.R.string.nl_mon_compte_modification_erreur_message;
    public static int nl_mon_compte_modification_erreur_title = com.is.android.R.string.nl_mon_compte_modification_erreur_title;
    public static int nl_termine = com.is.android.R.string.nl_termine;
    public static int notEditableInfo = com.is.android.R.string.notEditableInfo;
    public static int notif = com.is.android.R.string.notif;
    public static int personalInfoTitle = com.is.android.R.string.personalInfoTitle;
    public static int personal_data_email = com.is.android.R.string.personal_data_email;
    public static int personal_data_infos = com.is.android.R.string.personal_data_infos;
    public static int personal_data_password = com.is.android.R.string.personal_data_password;
    public static int personal_data_personal_info_terminate = com.is.android.R.string.personal_data_personal_info_terminate;
    /**
     * personal_info_title and personalInfoTitle are two separate resources with separate ids, not
     * two spellings of one.
     */
    public static int personal_info_title = com.is.android.R.string.personal_info_title;
    public static int photoButtonDescription = com.is.android.R.string.photoButtonDescription;
    public static int photoTitle = com.is.android.R.string.photoTitle;
    /**
     * preprodVnEnvironment and recetteEnvironment, like aqtEnvironment above, are plain R.string
     * ids, and nothing here picks among them.
     */
    public static int preprodVnEnvironment = com.is.android.R.string.preprodVnEnvironment;
    public static int recetteEnvironment = com.is.android.R.string.recetteEnvironment;
    public static int save = com.is.android.R.string.save;
    public static int terminateAccount = com.is.android.R.string.terminateAccount;
    public static int user_photo_deleting_disabled_message = com.is.android.R.string.user_photo_deleting_disabled_message;
    public static int user_photo_deleting_disabled_title = com.is.android.R.string.user_photo_deleting_disabled_title;
    public static int user_profile_load_error = com.is.android.R.string.user_profile_load_error;
    /**
     * A plain string resource, unlike Plurals.correspondences, so it is read with getString;
     * passing it to getQuantityString fails at run time.
     */
    public static int user_rating_count = com.is.android.R.string.user_rating_count;
}

/*
 * Maps each field to the string resource of the same name, so field and resource can be matched by
 * eye. Values are read from the R class when this class is first initialized. Since no field is
 * final, any code may reassign one.
 */
package app.resources3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringIds {
    /**
     * Fields are in ASCII order of their names, so a new id goes where its name sorts;
     * add_payment_mean_contract_title precedes add_payment_mean_subscription_title because 'c'
     * sorts before 's'.
     */
    public static int account_holder_blank_error = com.is.android.R.string.account_holder_blank_error;
    public static int add_payment_mean_contract_title = com.is.android.R.string.add_payment_mean_contract_title;
    public static int add_payment_mean_subscription_title = com.is.android.R.string.add_payment_mean_subscription_title;
    public static int add_payment_mean_subtitle = com.is.android.R.string.add_payment_mean_subtitle;
    public static int iban_blank_error = com.is.android.R.string.iban_blank_error;
    public static int iban_invalid_error = com.is.android.R.string.iban_invalid_error;
    public static int iban_not_sepa_error = com.is.android.R.string.iban_not_sepa_error;
    public static int purchaseConfirmation = com.is.android.R.string.purchaseConfirmation;
    public static int sendingTitle = com.is.android.R.string.sendingTitle;
    public static int setup_network_sim_account_link_description = com.is.android.R.string.setup_network_sim_account_link_description;
    /**
     * The link elements are numbered 1 to 4 and the setup list items 1 to 3; a fifth element or a
     * fourth item has no field here and would need one added next to its resource.
     */
    public static int setup_network_sim_account_link_element1 = com.is.android.R.string.setup_network_sim_account_link_element1;
    public static int setup_network_sim_account_link_element2 = com.is.android.R.string.setup_network_sim_account_link_element2;
    public static int setup_network_sim_account_link_element3 = com.is.android.R.string.setup_network_sim_account_link_element3;
    public static int setup_network_sim_account_link_element4 = com.is.android.R.string.setup_network_sim_account_link_element4;
    public static int setup_screen_list_item1 = com.is.android.R.string.setup_screen_list_item1;
    public static int setup_screen_list_item2 = com.is.android.R.string.setup_screen_list_item2;
    public static int setup_screen_list_item3 = com.is.android.R.string.setup_screen_list_item3;
    public static int setup_screen_no_connectivity_text = com.is.android.R.string.setup_screen_no_connectivity_text;
    public static int setup_screen_your_title = com.is.android.R.string.setup_screen_your_title;
    /**
     * The step titles sit in ASCII order rather than step order: stepThreeTitle comes before
     * stepTwoTitle because 'h' (104) is lower than 'w' (119).
     */
    public static int stepOneTitle = com.is.android.R.string.stepOneTitle;
    public static int stepThreeTitle = com.is.android.R.string.stepThreeTitle;
    public static int stepTwoTitle = com.is.android.R.string.stepTwoTitle;
    public static int toolbar_title = com.is.android.R.string.toolbar_title;
    public static int validationGuideTitle = com.is.android.R.string.validationGuideTitle;
}

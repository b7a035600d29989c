package app.res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringResourceCatalog {
    public static int add_payment_mean_button = com.is.android.R.string.add_payment_mean_button;
    public static int add_payment_mean_title = com.is.android.R.string.add_payment_mean_title;
    public static int sepa_info_message = com.is.android.R.string.sepa_info_message;
    public static int sepa_info_title = com.is.android.R.string.sepa_info_title;
    public static int sepa_label_field_label = com.is.android.R.string.sepa_label_field_label;
}

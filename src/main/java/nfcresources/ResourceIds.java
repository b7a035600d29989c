package nfcresources;

/**
 * Resource ids named by the files that use this table, each the id of the resource of the same
 * name. Public, static and not final, as in the other id tables.
 */
public final class ResourceIds {
    public static int your_payment_ma = com.is.android.R.string.your_payment_ma;
    public static int you_subscribed_succesfully_nl = com.is.android.R.string.you_subscribed_succesfully_nl;
    public static int error_between_you_your_ma_nl = com.is.android.R.string.error_between_you_your_ma_nl;
    public static int the_ma_was_deleted_nl = com.is.android.R.string.the_ma_was_deleted_nl;
    public static int error_while_deleting_ma_nl = com.is.android.R.string.error_while_deleting_ma_nl;
    public static int payment_means_error_title = com.is.android.R.string.payment_means_error_title;
    public static int payment_means_error_message = com.is.android.R.string.payment_means_error_message;
}

package app.icons;

/**
 * Resource ids named by the files that use this table, each the id of the resource of the same
 * name. Public, static and not final, as in the other id tables.
 */
public final class IconIds {
    public static int payment_card_delete_error_cta = com.is.android.R.string.payment_card_delete_error_cta;
}

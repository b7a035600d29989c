package app.resources3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringRes {
    public static int more_products_message = com.is.android.R.string.more_products_message;
    public static int offers_not_found_description = com.is.android.R.string.offers_not_found_description;
    public static int offers_not_found_title = com.is.android.R.string.offers_not_found_title;
}

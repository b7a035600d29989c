package salesresources;

/**
 * Resource ids of the menu entries (icons, titles and bottom bar item ids), named by the files that
 * use them: each field holds the id of the drawable resource it names. Public, static and not final, as
 * in the other id tables.
 */
public final class SalesDrawables {
    public static int favorites = com.is.android.R.drawable.ic_sales_favorites;
    public static int locateSavPoint = com.is.android.R.drawable.ic_sales_locate_sav_point;
    public static int manageMyPass = com.is.android.R.drawable.ic_sales_manage_my_pass;
    public static int manageMyTickets = com.is.android.R.drawable.ic_sales_manage_my_tickets;
}

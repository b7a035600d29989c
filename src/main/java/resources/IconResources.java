package resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class IconResources {
    public static int RATING_HIGH = com.is.android.R.drawable.rating_high;
    public static int RATING_LOW = com.is.android.R.drawable.rating_low;
    public static int RATING_MEDIUM = com.is.android.R.drawable.rating_medium;
    public static int afterSalesIcon = com.is.android.R.drawable.after_sales_icon;
    public static int hoursIcon = com.is.android.R.drawable.hours_icon;
    public static int salesIcon = com.is.android.R.drawable.sales_icon;
}

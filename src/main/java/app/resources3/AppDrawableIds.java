package app.resources3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class AppDrawableIds {
    public static int osGalaxyWatchIcon = com.is.android.R.drawable.os_galaxy_watch_icon;
    public static int osIphoneIcon = com.is.android.R.drawable.os_iphone_icon;
    public static int supportSecuredElementIcon = com.is.android.R.drawable.support_secured_element_icon;
    public static int supportSimIcon = com.is.android.R.drawable.support_sim_icon;
    public static int supportTicketingAppIcon = com.is.android.R.drawable.support_ticketing_app_icon;
}

package appresources;

/**
 * Resource ids of the menu entries (icons, titles and bottom bar item ids), named by the files that
 * use them: each field holds the id of the drawable resource it names. Public, static and not final, as
 * in the other id tables.
 */
public final class MySpaceDrawables {
    public static int beta = com.is.android.R.drawable.ic_my_space_beta;
    public static int bookings = com.is.android.R.drawable.ic_my_space_bookings;
    public static int ia = com.is.android.R.drawable.ic_my_space_ia;
    public static int mySpace = com.is.android.R.drawable.ic_my_space_my_space;
    public static int mySpaceSelected = com.is.android.R.drawable.ic_my_space_my_space_selected;
    public static int ticketing = com.is.android.R.drawable.ic_my_space_ticketing;
}

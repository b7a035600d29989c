package co2resources;

/**
 * Resource ids of the menu entries (icons, titles and bottom bar item ids), named by the files that
 * use them: each field holds the id of the drawable resource it names. Public, static and not final, as
 * in the other id tables.
 */
public final class Co2Drawables {
    public static int myLorviLin = com.is.android.R.drawable.ic_co2_my_lorvi_lin;
}

package co2resources;

/**
 * Resource ids of the menu entries (icons, titles and bottom bar item ids), named by the files that
 * use them: each field holds the id of the string resource it names. Public, static and not final, as
 * in the other id tables.
 */
public final class Co2Strings {
    public static int myLorviLin = com.is.android.R.string.co2_my_lorvi_lin;
}

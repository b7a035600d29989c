package app.maas.booking;

/**
 * Plurals of the booking notifications, each the id of the plurals resource of the same name.
 */
public final class LineDirection {

    public static int invoicesDownloaded = com.is.android.R.plurals.invoicesDownloaded;
}

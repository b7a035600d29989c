package app.maas.booking;

/**
 * Drawables of the booking notifications, each the id of the drawable of the same name.
 */
public final class FeatureKey {

    public static int downloadDoneIcon = com.is.android.R.drawable.download_done_icon;
}

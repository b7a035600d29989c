package app.config3;

/**
 * Single integer id, equal to its name's number and reassignable.
 */
public final class IntegerIds2 {

    public static int integer2131755009 = 2131755009;

    /** The large icon of a push notification: the app's icon. */
    public static int largeIcon = com.is.android.R.drawable.ic_app_icon;
}

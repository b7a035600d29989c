package linkres;

/**
 * The useful links' icons that the app's drawables do not name (UsefulLinksButton): a, the traffic alerts; b, the
 * survey. Public, static and not final, as in the other id tables.
 */
public final class IconIds {
    public static int a = com.is.android.R.drawable.alert_bell;
    public static int b = com.is.android.R.drawable.icon_feedback;
}

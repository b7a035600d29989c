package operators;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class IconResources {
    public static int linkImage = com.is.android.R.drawable.link_image;
    public static int operatorAlertImage = com.is.android.R.drawable.operator_alert_image;
}

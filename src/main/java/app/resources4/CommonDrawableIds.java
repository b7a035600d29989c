package app.resources4;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class CommonDrawableIds {
    public static int ICON_CANCEL = com.is.android.R.drawable.icon_cancel;
    public static int actionIcon = com.is.android.R.drawable.action_icon;
    public static int framedIcon = com.is.android.R.drawable.framed_icon;
    public static int savingsIcon = com.is.android.R.drawable.savings_icon;
}

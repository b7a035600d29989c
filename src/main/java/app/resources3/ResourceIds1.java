package app.resources3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class ResourceIds1 {
    public static int dialogIcon = com.is.android.R.drawable.dialog_icon;
}

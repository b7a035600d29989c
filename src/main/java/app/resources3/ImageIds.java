package app.resources3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class ImageIds {
    public static int emptyStateImage = com.is.android.R.drawable.empty_state_image;
    public static int operatorImage = com.is.android.R.drawable.operator_image;
}

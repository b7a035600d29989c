package designres;

/**
 * The design system's string ids that the screens name.
 */
public final class ResourceIds {
    public static int root_error_title = com.is.android.R.string.root_error_title;
    public static int root_error_message = com.is.android.R.string.root_error_message;
    public static int root_error_button = com.is.android.R.string.root_error_button;
}

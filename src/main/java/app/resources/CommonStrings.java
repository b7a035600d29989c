package app.resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class CommonStrings {
    public static int place_favorite_home = com.is.android.R.string.place_favorite_home;
    public static int place_favorite_work = com.is.android.R.string.place_favorite_work;
    public static int error_popup_button = com.is.android.R.string.error_popup_button;
    public static int error_popup_title = com.is.android.R.string.error_popup_title;
    public static int privacy_policy = com.is.android.R.string.privacy_policy;
}

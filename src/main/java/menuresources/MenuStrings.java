package menuresources;

/**
 * Resource ids of the menu entries (icons, titles and bottom bar item ids), named by the files that
 * use them: each field holds the id of the string resource it names. Public, static and not final, as
 * in the other id tables.
 */
public final class MenuStrings {
    public static int favorites = com.is.android.R.string.menu_favorites;
    public static int feedback = com.is.android.R.string.menu_feedback;
    public static int licenses = com.is.android.R.string.menu_licenses;
    public static int mySpace = com.is.android.R.string.menu_my_space;
    public static int privacyPolicy = com.is.android.R.string.menu_privacy_policy;
    public static int termsOfUse = com.is.android.R.string.menu_terms_of_use;
}

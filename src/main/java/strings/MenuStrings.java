package strings;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class MenuStrings {
    public static int DEVELOPER_SETTINGS = com.is.android.R.string.DEVELOPER_SETTINGS;
    public static int FIREBASE_TOKEN = com.is.android.R.string.FIREBASE_TOKEN;
    public static int GENERAL = com.is.android.R.string.GENERAL;
    public static int SUBSCRIBER_ID = com.is.android.R.string.SUBSCRIBER_ID;
}

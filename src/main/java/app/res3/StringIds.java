package app.res3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringIds {
    public static int SERVICE_LOGO_DESCRIPTION = com.is.android.R.string.SERVICE_LOGO_DESCRIPTION;
    public static int altetroAnnualStateIcon = com.is.android.R.string.altetroAnnualStateIcon;
    public static int altetroAnnualTitle = com.is.android.R.string.altetroAnnualTitle;
    public static int altetroLibertyPlusStateText = com.is.android.R.string.altetroLibertyPlusStateText;
    public static int altetroLibertyPlusTitle = com.is.android.R.string.altetroLibertyPlusTitle;
    public static int myControlTitle = com.is.android.R.string.myControlTitle;
    public static int unknownStateIcon = com.is.android.R.string.unknownStateIcon;
}

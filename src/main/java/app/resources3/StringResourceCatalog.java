package app.resources3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringResourceCatalog {
    public static int askFirstChoice = com.is.android.R.string.askFirstChoice;
    public static int askMessage = com.is.android.R.string.askMessage;
    public static int askSecondChoice = com.is.android.R.string.askSecondChoice;
    public static int firstLaunchTitle = com.is.android.R.string.firstLaunchTitle;
    public static int inciteToLoginMessage = com.is.android.R.string.inciteToLoginMessage;
    public static int loginButton = com.is.android.R.string.loginButton;
}

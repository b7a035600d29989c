package app.resources.strings;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringResources {
    public static int changeDeviceTitle = com.is.android.R.string.changeDeviceTitle;
    public static int recoveryLoadingAction = com.is.android.R.string.recoveryLoadingAction;
    public static int recoveryLoadingMessage = com.is.android.R.string.recoveryLoadingMessage;
    public static int recoverySuccessAction = com.is.android.R.string.recoverySuccessAction;
    public static int recoverySuccessMessage = com.is.android.R.string.recoverySuccessMessage;
    public static int recoverySuccessTitle = com.is.android.R.string.recoverySuccessTitle;
}

package res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringResources {
    public static int aqtEnvironment = com.is.android.R.string.aqtEnvironment;
    public static int communicationPrefsTitle = com.is.android.R.string.communicationPrefsTitle;
    public static int consentsTitle = com.is.android.R.string.consentsTitle;
    public static int loginInfoTitle = com.is.android.R.string.loginInfoTitle;
    public static int personalInfoTitle = com.is.android.R.string.personalInfoTitle;
    public static int preprodVnEnvironment = com.is.android.R.string.preprodVnEnvironment;
    public static int recetteEnvironment = com.is.android.R.string.recetteEnvironment;
    public static int terminateAccount = com.is.android.R.string.terminateAccount;
    public static int user_profile_load_error = com.is.android.R.string.user_profile_load_error;
    public static int user_rating_count = com.is.android.R.string.user_rating_count;
}

package strings;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class Title {
    public static int InfoUnAssociatedServices = com.is.android.R.string.InfoUnAssociatedServices;
    public static int MyServices = com.is.android.R.string.MyServices;
    public static int MysteryPhraseTitle = com.is.android.R.string.MysteryPhraseTitle;
    public static int OtherServiceInfo = com.is.android.R.string.OtherServiceInfo;
    public static int OtherServices = com.is.android.R.string.OtherServices;
    public static int UnAssociatedProServices = com.is.android.R.string.UnAssociatedProServices;
}

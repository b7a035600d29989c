package profileresources;

/**
 * Resource ids of the menu entries (icons, titles and bottom bar item ids), named by the files that
 * use them: each field holds the id of the string resource it names. Public, static and not final, as
 * in the other id tables.
 */
public final class ProfileStrings {
    public static int discoverServices = com.is.android.R.string.profile_discover_services;
    public static int evdeNex = com.is.android.R.string.profile_evde_nex;
    public static int purchaseReceipts = com.is.android.R.string.profile_purchase_receipts;
    public static int solidarityProfile = com.is.android.R.string.profile_solidarity_profile;
}

package resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class PurchaseStrings {
    public static int purchaseDateFormat = com.is.android.R.string.purchaseDateFormat;
    public static int secureElementCard = com.is.android.R.string.secureElementCard;
    public static int secureElementOther = com.is.android.R.string.secureElementOther;
    public static int secureElementPhone = com.is.android.R.string.secureElementPhone;
    public static int secureElementSim = com.is.android.R.string.secureElementSim;
    public static int secureElementWatch = com.is.android.R.string.secureElementWatch;
}

package ticketing;

/**
 * The texts of the missing purchase information screen (PurchaseInfosMissingScreen): what is missing, per
 * flow (purchase or dematerialised pass), and the completion dialog.
 */
public final class ResourceIds {
    public static int birthDateMissingPurchase = com.is.android.R.string.birthDateMissingPurchase;
    public static int birthDateAndPhotoMissingPurchase = com.is.android.R.string.birthDateAndPhotoMissingPurchase;
    public static int birthDateMissingLordaVo = com.is.android.R.string.birthDateMissingLordaVo;
    public static int birthDateAndPhotoMissingLordaVo = com.is.android.R.string.birthDateAndPhotoMissingLordaVo;
    public static int photoMissingPurchase = com.is.android.R.string.photoMissingPurchase;
    public static int photoMissingLordaVo = com.is.android.R.string.photoMissingLordaVo;
    public static int infosCompletedTitle = com.is.android.R.string.infosCompletedTitle;
    public static int infosCompletedText = com.is.android.R.string.infosCompletedText;
    public static int continuePurchase = com.is.android.R.string.continuePurchase;
    public static int continueLordaVo = com.is.android.R.string.continueLordaVo;
}

package app.personalspace.resources;

/**
 * Resource ids named by the personal info completion screen: each field holds the id of a string.
 * Public, static and not final, as in the other id tables.
 */
public final class StringResources {
    public static int toolbarTitle = com.is.android.R.string.personal_info_title;
    public static int webViewTitle = com.is.android.R.string.complete_mm12_info_title;
    public static int backToMySpace = com.is.android.R.string.complete_info_back_to_my_space;
    public static int backToContact = com.is.android.R.string.complete_info_back_to_contact;
    public static int backToPurchase = com.is.android.R.string.complete_info_back_to_purchase;
    public static int successUpdateMySpace = com.is.android.R.string.complete_info_success_my_space;
    public static int successUpdateInfo = com.is.android.R.string.complete_info_success_info;
    public static int successUpdatePurchase = com.is.android.R.string.complete_info_success_purchase;
}

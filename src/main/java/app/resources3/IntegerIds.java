/*
 * Keeps integer resource ids: ten numbered slots fixed in rising order, and named fields copied
 * from the generated R integer table when the class initializes.
 */
package app.resources3;

public final class IntegerIds {
    public static int integerSlot1 = 2131034141;
    public static int integerSlot2 = 2131034167;
    public static int integerSlot3 = 2131034182;
    public static int integerSlot4 = 2131034196;
    public static int integerSlot5 = 2131034297;
    public static int integerSlot6 = 2131034310;
    public static int integerSlot7 = 2131034311;
    public static int integerSlot8 = 2131034314;
    public static int integerSlot9 = 2131034315;
    public static int integerSlot10 = 2131034318;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int cgvuLinkEnabled = com.is.android.R.integer.cgvuLinkEnabled;
    /**
     * Each field holds only the id; the number itself comes from Resources.getInteger with that
     * id, so it can differ by resource configuration while the id stays fixed.
     */
    public static int multiDeviceFeature = com.is.android.R.integer.multiDeviceFeature;
    public static int naContracts = com.is.android.R.integer.naContracts;
    public static int nfcSupported = com.is.android.R.integer.nfcSupported;
    public static int solteVoEnabled = com.is.android.R.integer.solteVoEnabled;
    public static int userInfoWebviewEnabled = com.is.android.R.integer.userInfoWebviewEnabled;
    public static int watch_card_enabled = com.is.android.R.integer.watch_card_enabled;
}

/*
 * Holds string resource ids in alphabetical order of name, each field's name matching its resource
 * and each value copied from the R class when this class is first initialized; as public statics
 * that are not final, any code can reassign them.
 */
package strings;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringResources {
    /**
     * A misspelled or removed resource name stops compilation here, since each value is read from
     * R.
     */
    public static int backToEnterpriseSupport = com.is.android.R.string.backToEnterpriseSupport;
    public static int backToHome = com.is.android.R.string.backToHome;
    public static int cancel = com.is.android.R.string.cancel;
    public static int capacity_unknown = com.is.android.R.string.capacity_unknown;
    public static int choicesTitleDefault = com.is.android.R.string.choicesTitleDefault;
    public static int choicesTitleLordaVo = com.is.android.R.string.choicesTitleLordaVo;
    public static int choicesTitlePurchase = com.is.android.R.string.choicesTitlePurchase;
    public static int editPersonalInfoTitle = com.is.android.R.string.editPersonalInfoTitle;
    /**
     * The six envName fields sit together only through alphabetical order; each is bound to its
     * own resource.
     */
    public static int envNameAqt = com.is.android.R.string.envNameAqt;
    public static int envNameDev = com.is.android.R.string.envNameDev;
    public static int envNamePprod = com.is.android.R.string.envNamePprod;
    public static int envNameProd = com.is.android.R.string.envNameProd;
    public static int envNameQa = com.is.android.R.string.envNameQa;
    public static int envNameRec = com.is.android.R.string.envNameRec;
    /**
     * Title and subtitle pairs, one for iaPelneDex and one for iaTrafficInfo; the two fields of
     * each pair are separate resources.
     */
    public static int iaPelneDexSubtitle = com.is.android.R.string.iaPelneDexSubtitle;
    public static int iaPelneDexTitle = com.is.android.R.string.iaPelneDexTitle;
    public static int iaTrafficInfoSubtitle = com.is.android.R.string.iaTrafficInfoSubtitle;
    public static int iaTrafficInfoTitle = com.is.android.R.string.iaTrafficInfoTitle;
    public static int infoMessage = com.is.android.R.string.infoMessage;
    public static int melbeRexFooter = com.is.android.R.string.melbeRexFooter;
    public static int melbeRexTitle = com.is.android.R.string.melbeRexTitle;
    public static int notEditableInfo = com.is.android.R.string.notEditableInfo;
    public static int purchaseHeaderTitle = com.is.android.R.string.purchaseHeaderTitle;
    public static int receiptsSuccessMessage = com.is.android.R.string.receiptsSuccessMessage;
    public static int save = com.is.android.R.string.save;
    public static int successMessage = com.is.android.R.string.successMessage;
    public static int successTitle = com.is.android.R.string.successTitle;
    public static int warningMessage = com.is.android.R.string.warningMessage;
}

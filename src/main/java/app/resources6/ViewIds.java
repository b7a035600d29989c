/*
 * Gathers integer ids in public static fields so other code can look them up by name. The lettered
 * literals come first. Two blocks then copy values from the generated R class: one for the card,
 * detail, item, footer, loading and list views, and one for app bar, toolbar and inset views.
 * Every field is non-final, so a write from anywhere changes what every later reader gets. The
 * literal values are fixed numbers, while the R-backed values are regenerated with each resource
 * build.
 */
package app.resources6;

public final class ViewIds {
    /**
     * The upper-case fields, viewIdA through viewIdZ, hold literals in ascending numeric order; a
     * new literal kept in that order makes a duplicate easy to spot.
     */
    public static int viewIdA = 2131362892;

    public static int viewIdB = 2131362927;

    public static int viewIdC = 2131362942;

    public static int viewIdD = 2131362943;

    public static int viewIdE = 2131362945;

    public static int viewIdF = 2131362946;

    public static int viewIdG = 2131363048;

    public static int viewIdH = 2131363079;

    public static int viewIdI = 2131363173;

    public static int viewIdJ = 2131363197;

    public static int viewIdK = 2131363198;

    public static int viewIdL = 2131363281;

    public static int viewIdM = 2131363380;

    public static int viewIdN = 2131363450;

    public static int viewIdO = 2131363462;

    public static int viewIdP = 2131363522;

    public static int viewIdQ = 2131363635;

    public static int viewIdR = 2131363639;

    public static int viewIdS = 2131363642;

    public static int viewIdT = 2131363643;

    public static int viewIdU = 2131363721;

    public static int viewIdV = 2131363741;

    public static int viewIdW = 2131363823;

    public static int viewIdX = 2131363848;

    public static int viewIdY = 2131363876;

    public static int viewIdZ = 2131363894;

    /**
     * The lower-case series restarts below the upper-case range: viewIdLowerA through viewIdLowerZ
     * all lie below viewIdA and ascend on their own, so field order here does not follow numeric
     * order.
     */
    public static int viewIdLowerA = 2131361898;

    /**
     * The 0-suffixed fields continue the upper-case run instead: A0, B0 and C0 each lie above
     * viewIdZ, while their unsuffixed neighbours lie below viewIdA.
     */
    public static int viewIdLowerA0 = 2131363910;

    public static int viewIdLowerB = 2131361906;

    public static int viewIdLowerB0 = 2131363986;

    public static int viewIdLowerC = 2131361909;

    public static int viewIdLowerC0 = 2131364013;

    public static int viewIdLowerD = 2131361971;

    public static int viewIdLowerE = 2131362021;

    public static int viewIdLowerF = 2131362024;

    public static int viewIdLowerG = 2131362050;

    public static int viewIdLowerH = 2131362065;

    public static int viewIdLowerI = 2131362066;

    public static int viewIdLowerJ = 2131362073;

    public static int viewIdLowerK = 2131362074;

    public static int viewIdLowerL = 2131362348;

    public static int viewIdLowerM = 2131362445;

    public static int viewIdLowerN = 2131362493;

    public static int viewIdLowerO = 2131362551;

    public static int viewIdLowerP = 2131362576;

    public static int viewIdLowerQ = 2131362636;

    public static int viewIdLowerR = 2131362656;

    public static int viewIdLowerS = 2131362658;

    public static int viewIdLowerT = 2131362662;

    public static int viewIdLowerU = 2131362729;

    public static int viewIdLowerV = 2131362730;

    public static int viewIdLowerW = 2131362784;

    public static int viewIdLowerX = 2131362785;

    public static int viewIdLowerY = 2131362799;

    public static int viewIdLowerZ = 2131362868;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int cardActionButton = com.is.android.R.id.cardActionButton;
    /**
     * Each field in this block reads R.id, so its value comes from whichever layout declares that
     * id. Renaming the id in a layout means renaming the matching R.id reference here, or the
     * build fails.
     */
    public static int cardArrow = com.is.android.R.id.cardArrow;
    public static int cardBarrier = com.is.android.R.id.cardBarrier;
    public static int cardBottomLayout = com.is.android.R.id.cardBottomLayout;
    public static int cardChips = com.is.android.R.id.cardChips;
    public static int cardContent = com.is.android.R.id.cardContent;
    public static int cardDivider = com.is.android.R.id.cardDivider;
    public static int cardEndGuideline = com.is.android.R.id.cardEndGuideline;
    public static int cardFootnote = com.is.android.R.id.cardFootnote;
    public static int cardIcon = com.is.android.R.id.cardIcon;
    public static int cardLabel = com.is.android.R.id.cardLabel;
    public static int cardModeView = com.is.android.R.id.cardModeView;
    public static int cardOverlay = com.is.android.R.id.cardOverlay;
    public static int cardProgress = com.is.android.R.id.cardProgress;
    public static int cardRecycler = com.is.android.R.id.cardRecycler;
    public static int cardScroll = com.is.android.R.id.cardScroll;
    public static int cardSeparator = com.is.android.R.id.cardSeparator;
    public static int cardStartGuideline = com.is.android.R.id.cardStartGuideline;
    public static int cardTags = com.is.android.R.id.cardTags;
    public static int cardTitle = com.is.android.R.id.cardTitle;
    public static int cardValue = com.is.android.R.id.cardValue;
    public static int detailActionButton = com.is.android.R.id.detailActionButton;
    public static int detailArrow = com.is.android.R.id.detailArrow;
    public static int detailBadge = com.is.android.R.id.detailBadge;
    public static int detailBarrier = com.is.android.R.id.detailBarrier;
    public static int detailBottomGuideline = com.is.android.R.id.detailBottomGuideline;
    public static int detailContainer = com.is.android.R.id.detailContainer;
    public static int detailContent = com.is.android.R.id.detailContent;
    public static int detailIcon = com.is.android.R.id.detailIcon;
    public static int detailLogo = com.is.android.R.id.detailLogo;
    public static int detailPrimaryButton = com.is.android.R.id.detailPrimaryButton;
    public static int detailPrimaryGroup = com.is.android.R.id.detailPrimaryGroup;
    public static int detailSecondaryButton = com.is.android.R.id.detailSecondaryButton;
    public static int detailSecondaryGroup = com.is.android.R.id.detailSecondaryGroup;
    public static int detailSubtitle = com.is.android.R.id.detailSubtitle;
    public static int detailTertiaryButton = com.is.android.R.id.detailTertiaryButton;
    public static int detailThumb = com.is.android.R.id.detailThumb;
    public static int detailTitle = com.is.android.R.id.detailTitle;
    public static int detailTopGuideline = com.is.android.R.id.detailTopGuideline;
    public static int detailsLayout = com.is.android.R.id.detailsLayout;
    /**
     * The footer, info, item, loading and list fields also read R.id, so the same rename rule
     * applies to them.
     */
    public static int footerContent = com.is.android.R.id.footerContent;
    public static int infoText = com.is.android.R.id.infoText;
    public static int itemFooterText = com.is.android.R.id.itemFooterText;
    public static int itemIcon = com.is.android.R.id.itemIcon;
    public static int itemSubtitle = com.is.android.R.id.itemSubtitle;
    public static int itemTitle = com.is.android.R.id.itemTitle;
    public static int loadingProgress = com.is.android.R.id.loadingProgress;
    public static int recyclerList = com.is.android.R.id.recyclerList;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int appBarLayout = com.is.android.R.id.appBarLayout;
    /**
     * Unlike its neighbours, this field reads R.drawable, so it holds a drawable id while sitting
     * among the R.id fields.
     */
    public static int brandLogo = com.is.android.R.drawable.brand_logo;
    public static int toolbarFallback = com.is.android.R.id.toolbarFallback;
    public static int topInsetView = com.is.android.R.id.topInsetView;
}

/*
 * Collects view ids under plain field names, each initialised from the com.is.android.R.id entry
 * of the same name when the class is first loaded. The fields are not final, so they are not
 * constant expressions: the compiler does not copy their values into callers, and they cannot
 * serve as switch case labels. An assignment to one changes what every later reader of that field
 * sees. StopPointScheduleBinding and WelriRixBinding read R.id directly, not these fields.
 */
package app.ui.binding;

/**
 * View ids that the bindings in this package look up: each field holds the id of the same name.
 * Public, static and not final, as in the other id tables.
 */
public final class ViewIds {
    public static int actionButton = com.is.android.R.id.actionButton;
    public static int barrier = com.is.android.R.id.barrier;
    public static int button = com.is.android.R.id.button;
    public static int cardIcon = com.is.android.R.id.cardIcon;
    public static int cardImage = com.is.android.R.id.cardImage;
    public static int cardSubtitle = com.is.android.R.id.cardSubtitle;
    public static int cardTitle = com.is.android.R.id.cardTitle;
    public static int cardView = com.is.android.R.id.cardView;
    public static int circularProgressBar = com.is.android.R.id.circularProgressBar;
    public static int circularProgressContainer = com.is.android.R.id.circularProgressContainer;
    public static int circularProgressText = com.is.android.R.id.circularProgressText;
    public static int closeButton = com.is.android.R.id.closeButton;
    public static int composeView = com.is.android.R.id.composeView;
    public static int contentFrame = com.is.android.R.id.contentFrame;
    public static int disruptionsProgressBar = com.is.android.R.id.disruptionsProgressBar;
    public static int disruptionsText = com.is.android.R.id.disruptionsText;
    /**
     * StopPointScheduleBinding looks up R.id.divider, which has no field in this table;
     * dividerView is a separate id.
     */
    public static int dividerView = com.is.android.R.id.dividerView;
    public static int endImage = com.is.android.R.id.endImage;
    /**
     * fabButton1 to fabButton6 are six separate ids with no array or index behind them, so code
     * that walks the buttons must name each field.
     */
    public static int fabButton1 = com.is.android.R.id.fabButton1;
    public static int fabButton2 = com.is.android.R.id.fabButton2;
    public static int fabButton3 = com.is.android.R.id.fabButton3;
    public static int fabButton4 = com.is.android.R.id.fabButton4;
    public static int fabButton5 = com.is.android.R.id.fabButton5;
    public static int fabButton6 = com.is.android.R.id.fabButton6;
    public static int fabContainer = com.is.android.R.id.fabContainer;
    public static int fabMenuContainer = com.is.android.R.id.fabMenuContainer;
    public static int fabOverlay = com.is.android.R.id.fabOverlay;
    public static int frameText = com.is.android.R.id.frameText;
    public static int guidelineEnd = com.is.android.R.id.guidelineEnd;
    public static int guidelineStart = com.is.android.R.id.guidelineStart;
    public static int heading = com.is.android.R.id.heading;
    public static int icon = com.is.android.R.id.icon;
    public static int image = com.is.android.R.id.image;
    public static int itemImage = com.is.android.R.id.itemImage;
    public static int itemText = com.is.android.R.id.itemText;
    public static int label = com.is.android.R.id.label;
    public static int labelImage = com.is.android.R.id.labelImage;
    public static int labelText = com.is.android.R.id.labelText;
    public static int lineDisruptionLayout = com.is.android.R.id.lineDisruptionLayout;
    public static int linearImage = com.is.android.R.id.linearImage;
    public static int loadingLayout = com.is.android.R.id.loadingLayout;
    public static int loadingProgressBar = com.is.android.R.id.loadingProgressBar;
    public static int logo = com.is.android.R.id.logo;
    public static int recyclerView = com.is.android.R.id.recyclerView;
    /**
     * routeIcon1 to routeIcon5 follow the same pattern: five distinct ids reachable only by name.
     */
    public static int routeIcon1 = com.is.android.R.id.routeIcon1;
    public static int routeIcon2 = com.is.android.R.id.routeIcon2;
    public static int routeIcon3 = com.is.android.R.id.routeIcon3;
    public static int routeIcon4 = com.is.android.R.id.routeIcon4;
    public static int routeIcon5 = com.is.android.R.id.routeIcon5;
    public static int routeSubtitle = com.is.android.R.id.routeSubtitle;
    public static int routeTitle = com.is.android.R.id.routeTitle;
    public static int secondaryButton = com.is.android.R.id.secondaryButton;
    public static int secondaryText = com.is.android.R.id.secondaryText;
    public static int sectionButton = com.is.android.R.id.sectionButton;
    public static int sectionLayout = com.is.android.R.id.sectionLayout;
    public static int sectionProgressBar = com.is.android.R.id.sectionProgressBar;
    public static int sectionText = com.is.android.R.id.sectionText;
    public static int startImage = com.is.android.R.id.startImage;
    public static int stateContainer = com.is.android.R.id.stateContainer;
    public static int stateImage = com.is.android.R.id.stateImage;
    public static int stateText = com.is.android.R.id.stateText;
    /**
     * Differs from layoutStopPointDirection, the id StopPointScheduleBinding looks up for its
     * direction header; the two names are two separate R.id fields.
     */
    public static int stopPointDirectionLayout = com.is.android.R.id.stopPointDirectionLayout;
    public static int subtitle = com.is.android.R.id.subtitle;
    /**
     * swipeRefresh and swipeRefreshLayout are separate ids; StopPointScheduleBinding finds its
     * refresh layout through R.id.swipeRefresh, the first of them.
     */
    public static int swipeRefresh = com.is.android.R.id.swipeRefresh;
    public static int swipeRefreshLayout = com.is.android.R.id.swipeRefreshLayout;
    /**
     * Holds the same R.id.title that StopPointScheduleBinding reads for its title field.
     */
    public static int title = com.is.android.R.id.title;

    /**
     * The private constructor keeps the class from being instantiated, so the fields are reached
     * only through the class name.
     */
    private ViewIds() {
    }
}

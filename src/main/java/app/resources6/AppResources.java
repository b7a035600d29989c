/*
 * Holds ids of boolean and string resources. Most fields hold R.bool ids, while
 * accessibilityFeature, fdrShapesRework, homeCustomizationV2, homeSettingsV2Enabled,
 * maasVehiclePastilles, mapInfoWindow, roadmapPdfShare and savedTripsTr hold R.string ids. A
 * reader must use the getter that matches the resource type: getBoolean for the first kind and
 * getString for the second. Values are read from the R class when this class is first initialized.
 */
package app.resources6;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class AppResources {
    /**
     * FAVORITE_RENAME and IS_TABLET lead the table because the fields follow ASCII order, where
     * 'Z' (90) is below 'a' (97).
     */
    public static int FAVORITE_RENAME = com.is.android.R.bool.FAVORITE_RENAME;
    public static int IS_TABLET = com.is.android.R.bool.IS_TABLET;
    /**
     * accessibilityFeature points to a string resource, so Resources.getString, not getBoolean,
     * yields its value.
     */
    public static int accessibilityFeature = com.is.android.R.string.accessibilityFeature;
    public static int appTokenEnabled = com.is.android.R.bool.appTokenEnabled;
    public static int bool_is_google_api_available = com.is.android.R.bool.bool_is_google_api_available;
    public static int defaultChannelEnabled = com.is.android.R.bool.defaultChannelEnabled;
    public static int disableLineBadgeAnimation = com.is.android.R.bool.disableLineBadgeAnimation;
    /**
     * favorite_alerts_enabled, rename_favorite_enabled and FAVORITE_RENAME are three separate
     * boolean ids; changing one resource leaves the others as they are.
     */
    public static int favorite_alerts_enabled = com.is.android.R.bool.favorite_alerts_enabled;
    public static int fdrShapesRework = com.is.android.R.string.fdrShapesRework;
    public static int feature = com.is.android.R.bool.feature;
    public static int hide_default_mode_border = com.is.android.R.bool.hide_default_mode_border;
    public static int homeCustomizationV2 = com.is.android.R.string.homeCustomizationV2;
    public static int homeSettingsV2Enabled = com.is.android.R.string.homeSettingsV2Enabled;
    public static int isActionToastEnabled = com.is.android.R.bool.isActionToastEnabled;
    public static int lightStatusBar = com.is.android.R.bool.lightStatusBar;
    public static int maasVehiclePastilles = com.is.android.R.string.maasVehiclePastilles;
    public static int mapInfoWindow = com.is.android.R.string.mapInfoWindow;
    public static int markSeenEnabled = com.is.android.R.bool.markSeenEnabled;
    /**
     * pref_school_lines_general_default, schoolLinesDefault, schoolLinesGeneral, schoolLinesRes
     * and use_school_trip_default are five distinct boolean ids, so reading one says nothing about
     * another.
     */
    public static int pref_school_lines_general_default = com.is.android.R.bool.pref_school_lines_general_default;
    public static int rename_favorite_enabled = com.is.android.R.bool.rename_favorite_enabled;
    public static int roadmapPdfShare = com.is.android.R.string.roadmapPdfShare;
    public static int savedTripsTr = com.is.android.R.string.savedTripsTr;
    public static int schoolLinesDefault = com.is.android.R.bool.schoolLinesDefault;
    public static int schoolLinesGeneral = com.is.android.R.bool.schoolLinesGeneral;
    public static int schoolLinesRes = com.is.android.R.bool.schoolLinesRes;
    public static int shareFeature = com.is.android.R.bool.shareFeature;
    public static int showDetailsSeparator = com.is.android.R.bool.showDetailsSeparator;
    public static int show_mode_shape = com.is.android.R.bool.show_mode_shape;
    public static int stationCounterEnabled = com.is.android.R.bool.stationCounterEnabled;
    public static int useLocationForSearch = com.is.android.R.bool.useLocationForSearch;
    /**
     * use_app_token and appTokenEnabled are two distinct boolean ids, and each is read on its own.
     */
    public static int use_app_token = com.is.android.R.bool.use_app_token;
    public static int use_school_trip_default = com.is.android.R.bool.use_school_trip_default;
}

/*
 * Keeps a long run of int ids, listed in ascending order, followed by named fields copied from the
 * app's R class when StringIds is initialized. The named block mixes layout entries with string
 * entries, so the class name says nothing about which kind a field holds. None of the fields is
 * final, so a reassignment by any code changes the value for every later reader.
 */
package app.config3;

public final class StringIds {

    /**
     * The numbered ids start here, and each name matches its value. The numbers are not
     * contiguous, so a missing number means no field exists for it.
     */
    public static int string2131558440 = 2131558440;
    public static int string2131558477 = 2131558477;
    public static int string2131558478 = 2131558478;
    public static int string2131558479 = 2131558479;
    public static int string2131558693 = 2131558693;
    public static int string2131558695 = 2131558695;
    public static int string2131558703 = 2131558703;
    public static int string2131558704 = 2131558704;
    public static int string2131558705 = 2131558705;
    /**
     * This is a near-consecutive run from 2131558862 to 2131558911, and missing values such as
     * 2131558867 and 2131558868 have no field.
     */
    public static int string2131558862 = 2131558862;
    public static int string2131558863 = 2131558863;
    public static int string2131558864 = 2131558864;
    public static int string2131558865 = 2131558865;
    public static int string2131558866 = 2131558866;
    public static int string2131558869 = 2131558869;
    public static int string2131558870 = 2131558870;
    public static int string2131558871 = 2131558871;
    public static int string2131558872 = 2131558872;
    public static int string2131558873 = 2131558873;
    public static int string2131558874 = 2131558874;
    public static int string2131558876 = 2131558876;
    public static int string2131558877 = 2131558877;
    public static int string2131558878 = 2131558878;
    public static int string2131558879 = 2131558879;
    public static int string2131558880 = 2131558880;
    public static int string2131558882 = 2131558882;
    public static int string2131558883 = 2131558883;
    public static int string2131558888 = 2131558888;
    public static int string2131558889 = 2131558889;
    public static int string2131558890 = 2131558890;
    public static int string2131558894 = 2131558894;
    public static int string2131558896 = 2131558896;
    public static int string2131558897 = 2131558897;
    public static int string2131558898 = 2131558898;
    public static int string2131558905 = 2131558905;
    public static int string2131558911 = 2131558911;
    /**
     * A second cluster begins at 2131559216; within it 2131559225 is skipped, and a gap follows
     * from 2131559232 to 2131559263.
     */
    public static int string2131559216 = 2131559216;
    public static int string2131559217 = 2131559217;
    public static int string2131559218 = 2131559218;
    public static int string2131559219 = 2131559219;
    public static int string2131559220 = 2131559220;
    public static int string2131559221 = 2131559221;
    public static int string2131559222 = 2131559222;
    public static int string2131559223 = 2131559223;
    public static int string2131559224 = 2131559224;
    public static int string2131559226 = 2131559226;
    public static int string2131559227 = 2131559227;
    public static int string2131559228 = 2131559228;
    public static int string2131559229 = 2131559229;
    public static int string2131559230 = 2131559230;
    public static int string2131559231 = 2131559231;
    public static int string2131559232 = 2131559232;
    public static int string2131559263 = 2131559263;
    public static int string2131559264 = 2131559264;
    public static int string2131559265 = 2131559265;
    public static int string2131559266 = 2131559266;
    public static int string2131559270 = 2131559270;
    public static int string2131559271 = 2131559271;
    public static int string2131559272 = 2131559272;
    public static int string2131559273 = 2131559273;
    public static int string2131559274 = 2131559274;
    public static int string2131559275 = 2131559275;
    public static int string2131559283 = 2131559283;
    public static int string2131559284 = 2131559284;
    public static int string2131559285 = 2131559285;
    public static int string2131559286 = 2131559286;
    public static int string2131559287 = 2131559287;
    public static int string2131559289 = 2131559289;
    public static int string2131559290 = 2131559290;
    public static int string2131559291 = 2131559291;
    public static int string2131559292 = 2131559292;
    public static int string2131559296 = 2131559296;
    public static int string2131559302 = 2131559302;
    public static int string2131559318 = 2131559318;
    /**
     * From here the values spread out: 2131559356, 2131559420 and 2131559445 stand alone before
     * the group starting at 2131559544.
     */
    public static int string2131559356 = 2131559356;
    public static int string2131559420 = 2131559420;
    public static int string2131559445 = 2131559445;
    public static int string2131559544 = 2131559544;
    public static int string2131559547 = 2131559547;
    public static int string2131559548 = 2131559548;
    public static int string2131559550 = 2131559550;
    public static int string2131559556 = 2131559556;
    public static int string2131559558 = 2131559558;
    public static int string2131559560 = 2131559560;
    public static int string2131559566 = 2131559566;
    /**
     * This is the last cluster, from 2131560094 to 2131560163, and 2131560138 through 2131560144
     * form its longest consecutive run.
     */
    public static int string2131560094 = 2131560094;
    public static int string2131560138 = 2131560138;
    public static int string2131560139 = 2131560139;
    public static int string2131560140 = 2131560140;
    public static int string2131560141 = 2131560141;
    public static int string2131560142 = 2131560142;
    public static int string2131560143 = 2131560143;
    public static int string2131560144 = 2131560144;
    public static int string2131560153 = 2131560153;
    public static int string2131560162 = 2131560162;
    public static int string2131560163 = 2131560163;

    // Named by its user, not by number: the layout UiHelper.createLoadingDialog shows.
    public static int loadingDialog = com.is.android.R.layout.loading_dialog;
    // The layout LineIconView inflates into itself.
    public static int layoutLineIconView = com.is.android.R.layout.line_icon_view;
    // The layout LineInfoLayout inflates into itself.
    public static int layout_line_info = com.is.android.R.layout.layout_line_info;
    // A favourite line's row on the favourites tab's lines page (MonitoringAdapter).
    public static int monitoringItem = com.is.android.R.layout.monitoring_item;

    // BaseContentWebViewActivity: why a page asks for the location (first, then after a refusal), a refusal, a failed download.
    public static int permissionMessagePrimary = com.is.android.R.string.web_location_permission_message;
    /**
     * This is the follow-up text after a refusal. Like its three neighbours it is a string entry,
     * while the four named fields above it are layout entries.
     */
    public static int permissionMessageSecondary = com.is.android.R.string.web_location_permission_message_again;
    /**
     * Despite its generic name, this holds the refusal text of the location request, not a cancel
     * action's label.
     */
    public static int cancelMessage = com.is.android.R.string.web_location_permission_refused;
    /**
     * This is the text for a failed download in the same web view, and it is the only one of these
     * four that is not tied to the location request.
     */
    public static int downloadError = com.is.android.R.string.web_download_error;
    // GenericDialogFragment's layout for the ticketing's minimum version (MinVersionChecker).
    public static int dialogLayout = com.is.android.R.layout.ticketing_min_version_dialog;
}

/*
 * Holds color ids in two groups: numbered slots set to fixed int values, and named fields each
 * copied from the generated R color table when this class initializes. Every field is public,
 * static and not final, so any code can reassign it and later readers see the change. Because none
 * is a compile-time constant, each use reads the current field value rather than having the number
 * inlined.
 */
package app.resources3;

public final class ColorIds {
    /**
     * Slot values rise with the slot number but skip values, e.g. colorSlot4 and colorSlot5 are
     * far apart, so a slot number cannot be turned into a value by adding an offset.
     */
    public static int colorSlot1 = 2131099850;
    public static int colorSlot2 = 2131099851;
    public static int colorSlot3 = 2131099852;
    public static int colorSlot4 = 2131099853;
    public static int colorSlot5 = 2131100849;
    public static int colorSlot6 = 2131100850;
    public static int colorSlot7 = 2131100851;
    public static int colorSlot8 = 2131100852;
    public static int colorSlot9 = 2131100853;
    public static int colorSlot10 = 2131100956;
    public static int colorSlot11 = 2131100957;
    public static int colorSlot12 = 2131101007;
    public static int colorSlot13 = 2131101115;
    public static int colorSlot14 = 2131101120;
    public static int colorSlot15 = 2131101122;
    public static int colorSlot16 = 2131101125;
    public static int colorSlot17 = 2131101126;
    public static int colorSlot18 = 2131101129;
    public static int colorSlot19 = 2131101138;
    public static int colorSlot20 = 2131101145;
    public static int colorSlot21 = 2131101147;
    public static int colorSlot22 = 2131101148;
    public static int colorSlot23 = 2131101150;
    public static int colorSlot24 = 2131101151;
    public static int colorSlot25 = 2131101153;
    public static int colorSlot26 = 2131101155;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int active_status = com.is.android.R.color.active_status;
    /**
     * Each named value is copied once at class initialization; reassigning a field here leaves the
     * R class unchanged.
     */
    public static int badgeBackground = com.is.android.R.color.badgeBackground;
    public static int badgeBorder = com.is.android.R.color.badgeBorder;
    public static int badgeText = com.is.android.R.color.badgeText;
    /**
     * color_slot_24 reads its own R entry and is a separate field from colorSlot24; the two need
     * not hold the same value.
     */
    public static int color_slot_24 = com.is.android.R.color.color_slot_24;
    public static int current_infos_background = com.is.android.R.color.current_infos_background;
    public static int defaultText = com.is.android.R.color.defaultText;
    public static int dividerError = com.is.android.R.color.dividerError;
    public static int dividerNormal = com.is.android.R.color.dividerNormal;
    public static int editedText = com.is.android.R.color.editedText;
    public static int end_icon_tint = com.is.android.R.color.end_icon_tint;
    public static int errorText = com.is.android.R.color.errorText;
    public static int guideButtonText = com.is.android.R.color.guideButtonText;
    public static int inactive_status = com.is.android.R.color.inactive_status;
    public static int osSubtitleText = com.is.android.R.color.osSubtitleText;
    public static int screenBackground = com.is.android.R.color.screenBackground;
    public static int stepError = com.is.android.R.color.stepError;
    public static int stepSuccess = com.is.android.R.color.stepSuccess;
    public static int successIconTint = com.is.android.R.color.successIconTint;
    public static int supportNumberText = com.is.android.R.color.supportNumberText;
    public static int toolbarBackground = com.is.android.R.color.toolbarBackground;
    /**
     * toolbarBackground and toolbar_background come from two separate R entries, so a caller must
     * pick by exact name.
     */
    public static int toolbar_background = com.is.android.R.color.toolbar_background;
}

package resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class DrawableIds {
    public static int drawableSlot52 = com.is.android.R.drawable.drawable_slot52;
    public static int drawableSlot94 = com.is.android.R.drawable.drawable_slot94;
    public static int errorIcon = com.is.android.R.drawable.error_icon;
    public static int ic_double_chevron = com.is.android.R.drawable.ic_double_chevron;
    public static int ic_share = com.is.android.R.drawable.ic_share;
    public static int noOldDeviceIcon = com.is.android.R.drawable.no_old_device_icon;
    public static int removePhoneCase = com.is.android.R.drawable.remove_phone_case;
}

package designsystem;

/**
 * Colour ids of a mobility service provider's details screen: its header band and its background.
 * Public, static and not final, as in the other id tables.
 */
public final class MspColors {
    public static int headerBackground = com.is.android.R.color.msp_details_header_color;
    public static int screenBackground = com.is.android.R.color.screenBackground;
}

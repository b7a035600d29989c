/*
 * Holds integer ids as public static fields that other code reads by name. The nineteen numbered
 * fields carry fixed literals. The last field copies its value from the app's generated R.string
 * class when this class is initialized. Because none of them is final, any caller can reassign
 * them and every later reader sees the change.
 */
package app.resources8;

public final class ResourceIdsMany {

    public static int stringResource01 = 2131953190;

    public static int stringResource02 = 2131955050;

    public static int stringResource03 = 2131957248;

    public static int stringResource04 = 2131957249;

    public static int stringResource05 = 2131957250;

    public static int stringResource06 = 2131957251;

    public static int stringResource07 = 2131957252;

    public static int stringResource08 = 2131957253;

    public static int stringResource09 = 2131957254;

    public static int stringResource10 = 2131957255;

    public static int stringResource11 = 2131957256;

    public static int stringResource12 = 2131957257;

    public static int stringResource13 = 2131957258;

    public static int stringResource14 = 2131958229;

    public static int stringResource15 = 2131958285;

    public static int stringResource16 = 2131958295;

    public static int stringResource17 = 2131958296;

    public static int stringResource18 = 2131958374;

    public static int stringResource19 = 2131958375;

    /** The hint of a toolbar search (the arrival stop choice, ToStopAreaSelectionFragment). */
    public static int all_search_for_x = com.is.android.R.string.all_search_for_x;
}

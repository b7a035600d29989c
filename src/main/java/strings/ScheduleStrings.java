package strings;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class ScheduleStrings {
    public static int centeredMessage = com.is.android.R.string.centeredMessage;
    public static int firstHeader = com.is.android.R.string.firstHeader;
    public static int fourthHeader = com.is.android.R.string.fourthHeader;
    public static int secondHeader = com.is.android.R.string.secondHeader;
    public static int thirdHeader = com.is.android.R.string.thirdHeader;
}

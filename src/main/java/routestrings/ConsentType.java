package routestrings;

/**
 * String ids of the route results' tags, notices and price line: each field holds the id of the string of the
 * same name. Public, static and not final, as in the other id tables.
 */
public final class ConsentType {
    public static int workNoticeMessage = com.is.android.R.string.workNoticeMessage;
    public static int tagAsap = com.is.android.R.string.tagAsap;
    public static int tagLessTransfers = com.is.android.R.string.tagLessTransfers;
    public static int tagLessFallbacks = com.is.android.R.string.tagLessFallbacks;
    public static int tagProposal = com.is.android.R.string.tagProposal;
    public static int tagIdfm = com.is.android.R.string.tagIdfm;
    public static int tagNoWalk = com.is.android.R.string.tagNoWalk;
    public static int tagWalkDuration = com.is.android.R.string.tagWalkDuration;
    public static int tagNoTransfer = com.is.android.R.string.tagNoTransfer;
    public static int tagBike = com.is.android.R.string.tagBike;
    public static int priceUnavailable = com.is.android.R.string.priceUnavailable;
}

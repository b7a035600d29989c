/*
 * Holds the ids of com.is.android string resources as static int fields. Each field is set from
 * com.is.android.R.string when the class is first used. Field names match the resource names
 * exactly, upper-case ones included, and the fields are listed in alphabetical order ignoring
 * case. Each field names its R constant directly, so renaming or removing one of those string
 * resources stops this class from compiling.
 */
package app.maas.booking;

/**
 * Strings of the booking and mobility screens, each the id of the string resource of the same name.
 */
public final class StringResources {

    /**
     * The class holds ids only and formats nothing. To show a booking time, a caller passes one of
     * these ids, with any arguments its string expects, to the resource lookup.
     */
    public static int bookingEndsInDays = com.is.android.R.string.bookingEndsInDays;
    public static int bookingEndsInHours = com.is.android.R.string.bookingEndsInHours;
    public static int bookingEndsInMinutes = com.is.android.R.string.bookingEndsInMinutes;
    public static int bookingOngoing = com.is.android.R.string.bookingOngoing;
    public static int bookingStartsAt = com.is.android.R.string.bookingStartsAt;
    public static int bookingToday = com.is.android.R.string.bookingToday;
    public static int bookingTomorrow = com.is.android.R.string.bookingTomorrow;
    /**
     * CANCEL, CONFIRM, OK and NO_VEHICLE are string ids like the others, not constant values;
     * their upper-case names copy the resource names.
     */
    public static int CANCEL = com.is.android.R.string.CANCEL;
    public static int category = com.is.android.R.string.category;
    public static int CONFIRM = com.is.android.R.string.CONFIRM;
    public static int currentBookingsTitle = com.is.android.R.string.currentBookingsTitle;
    /**
     * DATE_END_LABEL and DATE_START_LABEL are resources distinct from startDate, dateLabel,
     * fromLabel and toLabel; each field resolves to its own id.
     */
    public static int DATE_END_LABEL = com.is.android.R.string.DATE_END_LABEL;
    public static int DATE_START_LABEL = com.is.android.R.string.DATE_START_LABEL;
    public static int dateLabel = com.is.android.R.string.dateLabel;
    public static int DATES_ERROR_MESSAGE = com.is.android.R.string.DATES_ERROR_MESSAGE;
    public static int DATES_ERROR_TITLE = com.is.android.R.string.DATES_ERROR_TITLE;
    public static int downloadFailed = com.is.android.R.string.downloadFailed;
    public static int downloadInProgress = com.is.android.R.string.downloadInProgress;
    public static int duration = com.is.android.R.string.duration;
    public static int energy = com.is.android.R.string.energy;
    public static int fare = com.is.android.R.string.fare;
    public static int fromLabel = com.is.android.R.string.fromLabel;
    public static int invoiceChannelDescription = com.is.android.R.string.invoiceChannelDescription;
    public static int invoiceChannelName = com.is.android.R.string.invoiceChannelName;
    public static int loadingLabel = com.is.android.R.string.loadingLabel;
    public static int location = com.is.android.R.string.location;
    public static int locationLabel = com.is.android.R.string.locationLabel;
    public static int maasBookingChannelDescription = com.is.android.R.string.maasBookingChannelDescription;
    public static int maasBookingChannelName = com.is.android.R.string.maasBookingChannelName;
    public static int nameFormat = com.is.android.R.string.nameFormat;
    public static int nameOfPartner = com.is.android.R.string.nameOfPartner;
    public static int NO_VEHICLE = com.is.android.R.string.NO_VEHICLE;
    public static int OK = com.is.android.R.string.OK;
    public static int pastBookingsTitle = com.is.android.R.string.pastBookingsTitle;
    public static int signingTitle = com.is.android.R.string.signingTitle;
    public static int startDate = com.is.android.R.string.startDate;
    public static int toLabel = com.is.android.R.string.toLabel;
    public static int toolbarTitle = com.is.android.R.string.toolbarTitle;
    public static int vehicleModel = com.is.android.R.string.vehicleModel;
}

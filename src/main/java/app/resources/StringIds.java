/*
 * Maps field names to string resource ids from com.is.android.R.string, each field set once when
 * the class initializes. The numbered stringRes fields and the named ones alike resolve to the
 * resource named on their right-hand side. Every field is public, static and non-final, so
 * reassigning one changes the id that all later readers see. None is a compile-time constant, so
 * none can serve as a switch case label or an annotation value.
 */
package app.resources;

/**
 * String resource ids, kept as non-final static values.
 */
public final class StringIds {

    /**
     * stringRes1 and stringRes2 point at the origin and destination cd_ride_engine resources, a
     * pair whose resource names differ only in their last word.
     */
    public static int stringRes1 = com.is.android.R.string.cd_ride_engine_origin;

    public static int stringRes2 = com.is.android.R.string.cd_ride_engine_destination;

    public static int stringRes3 = com.is.android.R.string.deck_roadmap_journey;

    public static int stringRes4 = com.is.android.R.string.location_yourself;

    /**
     * stringRes5 holds the reverse_departure_stops resource id; like every field here it is an int
     * handle, and the text itself has to be fetched through a Context or Resources lookup.
     */
    public static int stringRes5 = com.is.android.R.string.reverse_departure_stops;

    public static int stringRes6 = com.is.android.R.string.cd_ticketing_roadmap_profile;

    /**
     * stringRes6 and stringRes7 come from ticketing resources, set between the ride-engine ids
     * around them.
     */
    public static int stringRes7 = com.is.android.R.string.ticketing_public_speaker_onboarding_second_title;

    /**
     * stringRes8 to stringRes10 take the start, mid and end suggestions resources in that order,
     * so the number rises with the position named in the resource.
     */
    public static int stringRes8 = com.is.android.R.string.cd_ride_engine_suggestions_start;

    public static int stringRes9 = com.is.android.R.string.cd_ride_engine_suggestions_mid;

    public static int stringRes10 = com.is.android.R.string.cd_ride_engine_suggestions_end;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int RIDE_HAILING = com.is.android.R.string.RIDE_HAILING;
    /**
     * Each initializer references R directly, so removing or renaming one of these resources makes
     * this class fail to compile until its field is changed to match.
     */
    public static int availableBikesLabel = com.is.android.R.string.availableBikesLabel;
    public static int bikeSharingStationLabel = com.is.android.R.string.bikeSharingStationLabel;
    public static int bikesAvailabilityChance = com.is.android.R.string.bikesAvailabilityChance;
    public static int busSearchHeader = com.is.android.R.string.busSearchHeader;
    public static int busTabTitle = com.is.android.R.string.busTabTitle;
    public static int cgvuUrl = com.is.android.R.string.cgvuUrl;
    /**
     * dateFormat and dateTimePattern are string resource ids, not patterns; the pattern text only
     * exists after the id is resolved.
     */
    public static int dateFormat = com.is.android.R.string.dateFormat;
    public static int dateTimePattern = com.is.android.R.string.dateTimePattern;
    public static int departureIn = com.is.android.R.string.departureIn;
    public static int discardChangesAction = com.is.android.R.string.discardChangesAction;
    public static int discardChangesMessage = com.is.android.R.string.discardChangesMessage;
    public static int discardChangesTitle = com.is.android.R.string.discardChangesTitle;
    public static int displayTicketingContractsTitle = com.is.android.R.string.displayTicketingContractsTitle;
    /**
     * The four duration fields cover day, hour, minute and under-a-minute resources, each a
     * separate id.
     */
    public static int durationDay = com.is.android.R.string.durationDay;
    public static int durationHour = com.is.android.R.string.durationHour;
    public static int durationMinute = com.is.android.R.string.durationMinute;
    public static int durationUnderMinute = com.is.android.R.string.durationUnderMinute;
    public static int emptyListMessage = com.is.android.R.string.emptyListMessage;
    public static int encoursTitle = com.is.android.R.string.encoursTitle;
    public static int errorDialogMessage = com.is.android.R.string.errorDialogMessage;
    public static int errorDialogTitle = com.is.android.R.string.errorDialogTitle;
    public static int errorScreenButtonLabel = com.is.android.R.string.errorScreenButtonLabel;
    public static int favouriteBikeSharingStationTitle = com.is.android.R.string.favouriteBikeSharingStationTitle;
    public static int favouriteStopsTitle = com.is.android.R.string.favouriteStopsTitle;
    public static int flightTabTitle = com.is.android.R.string.flightTabTitle;
    public static int formChecked = com.is.android.R.string.formChecked;
    public static int formDate = com.is.android.R.string.formDate;
    public static int formEndDate = com.is.android.R.string.formEndDate;
    public static int free = com.is.android.R.string.free;
    public static int lastMenuItemLabel = com.is.android.R.string.lastMenuItemLabel;
    public static int lineNamesLabel = com.is.android.R.string.lineNamesLabel;
    public static int linesTabTitle = com.is.android.R.string.linesTabTitle;
    public static int loadingMessage = com.is.android.R.string.loadingMessage;
    public static int metroTabTitle = com.is.android.R.string.metroTabTitle;
    public static int moveDownDescription = com.is.android.R.string.moveDownDescription;
    public static int moveUpDescription = com.is.android.R.string.moveUpDescription;
    public static int multisearchTabTitle = com.is.android.R.string.multisearchTabTitle;
    public static int networkDialogMessage = com.is.android.R.string.networkDialogMessage;
    public static int networkDialogTitle = com.is.android.R.string.networkDialogTitle;
    public static int nlpConsumptionTitle = com.is.android.R.string.nlpConsumptionTitle;
    public static int parkAndRideSubtitle = com.is.android.R.string.parkAndRideSubtitle;
    public static int rerTabTitle = com.is.android.R.string.rerTabTitle;
    public static int searchText = com.is.android.R.string.searchText;
    public static int seldeRenTitle = com.is.android.R.string.seldeRenTitle;
    public static int standsAvailabilityChance = com.is.android.R.string.standsAvailabilityChance;
    public static int stationLabel = com.is.android.R.string.stationLabel;
    public static int stopAreaLabel = com.is.android.R.string.stopAreaLabel;
    public static int stopsTabTitle = com.is.android.R.string.stopsTabTitle;
    public static int textButtonLabel = com.is.android.R.string.textButtonLabel;
    public static int trainTabTitle = com.is.android.R.string.trainTabTitle;
    public static int tramTabTitle = com.is.android.R.string.tramTabTitle;
    public static int waitingLabel = com.is.android.R.string.waitingLabel;
}

package app.resources;

/**
 * String resource ids, kept as non-final static values.
 */
public final class StringIds {

    /**
     * Each field starts as its R.string id, but being non-final it can be reassigned at runtime by
     * any code in the process.
     */
    public static int stringRes1 = R.string.cd_ride_engine_origin;

    public static int stringRes2 = R.string.cd_ride_engine_destination;

    public static int stringRes3 = R.string.deck_roadmap_journey;

    public static int stringRes4 = R.string.location_yourself;

    public static int stringRes5 = R.string.reverse_departure_stops;

    public static int stringRes6 = R.string.cd_ticketing_roadmap_profile;

    public static int stringRes7 = R.string.ticketing_public_speaker_onboarding_second_title;

    public static int stringRes8 = R.string.cd_ride_engine_suggestions_start;

    public static int stringRes9 = R.string.cd_ride_engine_suggestions_mid;

    public static int stringRes10 = R.string.cd_ride_engine_suggestions_end;
}

package itinerary;

/**
 * A step of an itinerary as a list shows it: where and when it starts.
 */
public interface ItineraryStep {

    /** The hour the step starts at, as the server gives it. */
    String getStartTime();

    /** The name of the place the step starts from, or null when it has none. */
    String getStartName();

    /** The address the step starts from, or null when it does not start at an address. */
    String getStartAddress();
}

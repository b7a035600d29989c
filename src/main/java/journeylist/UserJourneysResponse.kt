package journeylist

/**
 * The user's journeys (InstantService getUserJourneys, GET userjourneys).
 * Nothing in the app reads its content.
 */
class UserJourneysResponse

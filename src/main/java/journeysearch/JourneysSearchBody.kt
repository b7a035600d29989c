package journeysearch

/**
 * A whole journey search sent as the body of InstantService getJourneys (POST journeys).
 * Nothing in the app reads its content.
 */
class JourneysSearchBody

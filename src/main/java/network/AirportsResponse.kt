package network

/**
 * The airports of the network (InstantService getAirports).
 * Nothing in the app reads its content.
 */
class AirportsResponse

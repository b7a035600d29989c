package network

/**
 * The localities of the network (InstantService getLocalities).
 * Nothing in the app reads its content.
 */
class LocalitiesResponse

package network

/**
 * The points near a position (InstantService getProximities).
 * Nothing in the app reads its content.
 */
class ProximitiesResponse

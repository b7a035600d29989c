package ridesharing

/**
 * A request to join a ride-sharing ad (InstantService sendRideSharingRequest, POST ads/A/requests).
 * Nothing in the app reads its content.
 */
class RideSharingRequestBody

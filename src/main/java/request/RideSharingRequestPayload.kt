package request

/**
 * A ride-sharing request (InstantService sendRideSharingRequest, POST ridesharingrequests).
 * Nothing in the app reads its content.
 */
class RideSharingRequestPayload

package ridesharingrequest

/**
 * A ride-sharing request typed by the user (InstantService sendRideSharingManualRequest).
 * Nothing in the app reads its content.
 */
class RideSharingManualRequestBody

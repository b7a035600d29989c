package network

/**
 * The user's rating of a ride-sharing request (InstantService rateRideSharing).
 * Nothing in the app reads its content.
 */
class RideSharingRatingBody

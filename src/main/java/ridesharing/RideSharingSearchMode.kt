package ridesharing

/**
 * The ride-sharing search mode sent as rssearchmode (InstantService getJourneysRideSharing).
 * Nothing in the app reads its content.
 */
class RideSharingSearchMode

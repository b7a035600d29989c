package userjourney

/**
 * A journey kept by the user (InstantService userjourneys calls).
 * Nothing in the app reads its content.
 */
class UserJourney

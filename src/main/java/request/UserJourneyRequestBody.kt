package request

/**
 * A journey the user keeps from a search (InstantService createUserJourneyFromSearch).
 * Nothing in the app reads its content.
 */
class UserJourneyRequestBody

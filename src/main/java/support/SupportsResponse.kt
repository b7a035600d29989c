package support

/** The user's cards (supports), as the mobility account's me/cards answers. */
class SupportsResponse

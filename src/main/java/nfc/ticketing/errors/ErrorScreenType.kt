package nfc.ticketing.errors

/** How the error screen lets the user go on: retry, no retry, no way out, or the card-reading help. */
enum class ErrorScreenType {
    RETRY,
    NO_RETRY,
    NO_EXIT,
    INCOMPATIBLE_CARD,
}

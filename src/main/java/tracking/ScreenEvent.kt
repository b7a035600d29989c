package tracking

import app.tracking2.ValueSource

/**
 * The ticketing home's screens as the analytics report them: the home itself, and the home when
 * purchases are unavailable. Each value is the constant's name in lower case.
 */
enum class ScreenEvent(override val value: String) : ValueSource {
    ACHAT("achat"),
    ACHAT_KO("achat_ko"),
}

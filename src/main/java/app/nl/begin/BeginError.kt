package app.nl.begin

/** The error the NL begin screen shows in place of its form. */
enum class BeginError {
    COHABITATION_ERROR,
    PHONE_ALREADY_ACTIVE,
    LOST_OR_STOLEN_PHONE,
    DEFAULT,
    NL_ALREADY_ACTIVE,
}

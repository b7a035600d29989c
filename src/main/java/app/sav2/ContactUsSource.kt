package app.sav2

/**
 * The page a "contact us" link opens on: the after-sales request forms, the help pages on passes,
 * or the account pages.
 */
enum class ContactUsSource {
    UNKNOWN,
    USER_REQUEST,
    DYSFUNCTION_VALIDATION,
    ALTETRO_WITH_TEL,
    AFTERBUYING,
    NL,
    WHICH_PASS_CAN_TOPPED_ON_PHONE,
    HOW_TO_READ_PASS,
    ACCOUNT_PERSONAL_DATA
}

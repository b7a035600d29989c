package auth.config

/**
 * Encapsulates account-related URLs.
 *
 * @property accountUrl URL of the account page.
 * @property passwordUrl URL of the password page; null if not available.
 */
data class AccountSettings(
    val accountUrl: String,
    val passwordUrl: String?
)

package app.token

/**
 * An access token granted to the app (no user): what the identity server's token answer becomes
 * once mapped. expiresAt is in epoch seconds.
 */
data class AuthToken(
    val accessToken: String,
    val expiresAt: Long,
    val scope: String,
    val tokenType: String,
)

// The token stores and interceptors read the app token under this name.
typealias TokenResponse = AuthToken

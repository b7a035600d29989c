package app.token

/**
 * The signed-in user's tokens as kept on the device: the access token, the refresh token that
 * renews it, and its expiry in epoch seconds.
 */
data class CachedUser(
    val accessToken: String,
    val refreshToken: String,
    val expiresAt: Long,
    val scope: String,
    val tokenType: String,
)

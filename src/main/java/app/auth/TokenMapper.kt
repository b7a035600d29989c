package app.auth

import app.token.AuthToken
import app.token.CachedUser

/**
 * expiresAt is in epoch seconds: at a clock of 1,000,000 s with expires_in 3600 it becomes
 * 1,003,600. Throws if access_token or token_type is null.
 */
internal fun TokenResponse.toAuthToken(): AuthToken =
    AuthToken(
        accessToken = access_token!!,
        expiresAt = System.currentTimeMillis() / 1000 + (expires_in),
        scope = scope ?: "",
        tokenType = token_type!!,
    )

/**
 * Maps this response to a [CachedUser], including the refresh token.
 *
 * @throws NullPointerException if access_token, refresh_token or token_type is null
 */
internal fun TokenResponse.toAuthTokenWithRefresh(): CachedUser =
    CachedUser(
        accessToken = access_token!!,
        refreshToken = refresh_token!!,
        expiresAt = System.currentTimeMillis() / 1000 + (expires_in),
        scope = scope ?: "",
        tokenType = token_type!!,
    )

package app.tokenmap

import auth.CachedUser
import auth.TokenResponse
import com.calberio.repository.core.data.token.model.TokenEntity

/**
 * The entity's key and refresh token are not carried over.
 */
fun TokenEntity.entityToKeycloakKey(): TokenResponse =
    TokenResponse(
        accessToken = accessToken,
        expiresAt = expiresAt,
        scope = scope,
        tokenType = tokenType,
    )

/**
 * Keycloak app tokens are stored under a fixed key with no refresh token.
 */
fun TokenResponse.keycloakKeyToEntity(): TokenEntity =
    TokenEntity(
        key = "AppKeycloakKeyType",
        accessToken = accessToken,
        refreshToken = null,
        expiresAt = expiresAt,
        scope = scope,
        tokenType = tokenType,
    )

fun CachedUser.userKeyToEntity(): TokenEntity =
    TokenEntity(
        key = "UserKeyType",
        accessToken = accessToken,
        refreshToken = refreshToken,
        expiresAt = expiresAt,
        scope = scope,
        tokenType = tokenType,
    )

/**
 * The same shape as the Keycloak mapping, but under a different stored key.
 */
fun TokenResponse.appKeyToEntity(): TokenEntity =
    TokenEntity(
        key = "AppKeyType",
        accessToken = accessToken,
        refreshToken = null,
        expiresAt = expiresAt,
        scope = scope,
        tokenType = tokenType,
    )

/**
 * This throws NullPointerException for entities with no refresh token, like those built from
 * TokenResponse.
 */
fun TokenEntity.entityToUserKey(): CachedUser =
    CachedUser(
        accessToken = accessToken,
        refreshToken = refreshToken!!,
        expiresAt = expiresAt,
        scope = scope,
        tokenType = tokenType,
    )

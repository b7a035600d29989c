/*
 * Converts tokens between the stored TokenEntity and the in-memory TokenResponse and CachedUser
 * types, copying each field one to one. Each conversion to an entity sets a fixed databaseId that
 * marks which kind of key the row holds. The two app-level conversions always store a null refresh
 * token.
 */
package app.tokenmap

import app.token.CachedUser
import app.token.TokenResponse
import com.calberio.repository.core.data.token.model.TokenEntity

fun TokenEntity.entityToKeycloakKey(): TokenResponse =
    TokenResponse(
        accessToken = access_token,
        expiresAt = expires_at,
        scope = scope,
        tokenType = token_type,
    )

fun TokenResponse.keycloakKeyToEntity(): TokenEntity =
    TokenEntity(
        databaseId = "AppKeycloakKeyType",
        access_token = accessToken,
        refresh_token = null,
        expires_at = expiresAt,
        scope = scope,
        token_type = tokenType,
    )

fun CachedUser.userKeyToEntity(): TokenEntity =
    TokenEntity(
        databaseId = "UserKeyType",
        access_token = accessToken,
        refresh_token = refreshToken,
        expires_at = expiresAt,
        scope = scope,
        token_type = tokenType,
    )

fun TokenResponse.appKeyToEntity(): TokenEntity =
    TokenEntity(
        databaseId = "AppKeyType",
        access_token = accessToken,
        refresh_token = null,
        expires_at = expiresAt,
        scope = scope,
        token_type = tokenType,
    )

/**
 * Throws NullPointerException when the entity has no refresh token, which is the case for rows
 * built by keycloakKeyToEntity or appKeyToEntity.
 */
fun TokenEntity.entityToUserKey(): CachedUser =
    CachedUser(
        accessToken = access_token,
        refreshToken = refresh_token!!,
        expiresAt = expires_at,
        scope = scope,
        tokenType = token_type,
    )

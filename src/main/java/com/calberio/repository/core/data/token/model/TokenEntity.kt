/*
 * Holds an OAuth-style token record: access token, optional refresh token, expiry time, scope and
 * token type, stored under a database id.
 */
package com.calberio.repository.core.data.token.model

public data class TokenEntity(
  public val databaseId: String,
  public val access_token: String,
  public val refresh_token: String?,
  public val expires_at: Long,
  public val scope: String,
  public val token_type: String,
) {
  public companion object
}

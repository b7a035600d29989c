package com.`is`.android.stif.authentication.dal.network.request

/**
 * Login response
 *
 * @param access_token
 * @param token_type
 * @param expires_in
 * @param refresh_token
 * @param error
 * @param error_description
 *
 */
data class StifLoginResponse(
    val access_token: String?,
    val refresh_token: String?,
    val expires_in: Int,
    val error: String?,
    val error_description: String?,
    val scope: String? = null,
    val token_type: String?
)

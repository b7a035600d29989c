package com.`is`.android.stif.authentication.dal.network.request

/**
 * Reset password data
 *
 * @param token
 * @param clientId
 * @param execution
 * @param password
 *
 */
data class StifResetPasswordRequest(
    val token: String,
    var clientId: String,
    var execution: String,
    var password: String
)

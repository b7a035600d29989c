/*
 * Holds a token to validate, along with client id and execution values that can be reassigned.
 */
package com.`is`.android.stif.authentication.dal.network.request

data class StifValidateTokenRequest(
    val token: String,
    var clientId: String,
    var execution: String
)

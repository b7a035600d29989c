/*
 * Authentication settings that build full service URLs by appending paths to the endpoint's base.
 */
package com.`is`.android.stif.authentication.koin

class StifAuthenticationConfig(
    val endpoint: EndPoint,
    val userAgent: String,
    val basicAuthToken: String,
    val network: Int
) {
    fun getUserEndpoint() = "${endpoint.base}${endpoint.user}"
    fun getInstantCore() = "${endpoint.base}InstantCore/v3/"
}

/*
 * Holds the user, OAuth and base URL parts of the authentication endpoint.
 */
package com.`is`.android.stif.authentication.koin

data class EndPoint(val user: String, val oauth: String, val base: String)

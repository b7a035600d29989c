package com.`is`.android.stif.authentication.dal.network.request

/**
 * Data used to register a user
 *
 * @param firstname
 * @param lastname
 * @param email
 * @param password
 * @param birthdate
 *
 */
data class StifRegisterUserRequest(
  val firstname: String,
  var lastname: String,
  var email: String,
  var password: String,
  var birthdate: String? = null
)

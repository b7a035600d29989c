/*
 * Plain value holder for a user's profile, in which only birthDate can be reassigned or be null.
 */
package com.`is`.android.stif.authentication.dal.local

data class UserEntity(val firstName: String,
                      val lastName: String,
                      val email: String,
                      var birthDate: String?,
                      val infoTrafficEmail: Boolean,
                      val elevatorEmail: Boolean)

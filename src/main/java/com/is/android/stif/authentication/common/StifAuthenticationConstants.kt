/*
 * Error code strings for authentication; each value matches its name except EMAIL_INVALID, whose
 * value is MAIL_INVALID.
 */
package com.`is`.android.stif.authentication.common

const val UNKNOWN = "UNKNOWN"
const val EMAIL_INVALID = "MAIL_INVALID"
const val EMAIL_ALREADY_USED = "EMAIL_ALREADY_USED"
const val USER_NOT_VALID = "USER_NOT_VALID"
const val FIRSTNAME_INVALID = "FIRSTNAME_INVALID"
const val LASTNAME_INVALID = "LASTNAME_INVALID"
const val PASSWORD_INVALID = "PASSWORD_INVALID"

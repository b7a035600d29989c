/*
 * Holds a user's ride-sharing notification choices by email, letter and SMS.
 */
package com.`is`.android.stif.authentication.models

data class RideSharing(
    val emailNotification: Boolean,
    val letterNotification: Boolean,
    val smsNotification: Boolean
)

/*
 * Holds a profile code with its optional validity start date and expiration date.
 */
package com.`is`.android.billetique.nfc.models.passes

import java.util.Date

data class PasseProfile(
    val code: Int?,
    val startValidityDate: Date?,
    val expirationDate: Date?,
)

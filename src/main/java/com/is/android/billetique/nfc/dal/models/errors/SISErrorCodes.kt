/*
 * Holds two error constants of different types: a String code and an Int.
 */
package com.`is`.android.billetique.nfc.dal.models.errors

object SISErrorCodes {
    const val ACCOUNT_NOT_EXIST = "SIS-06103"
    const val SERVICE_SATURATED = 429
}

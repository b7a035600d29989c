/*
 * Holds category, subject, email and message strings together as one immutable data value.
 */
package com.`is`.android.billetique.nfc.sav.network

data class InstallRequest(val category: String,
                          val subject: String,
                          val email: String,
                          val message: String)

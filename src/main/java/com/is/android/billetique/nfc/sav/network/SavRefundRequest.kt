/*
 * Pairs a hasDocument flag with a contract typed as Any.
 */
package com.`is`.android.billetique.nfc.sav.network

data class SavRefundRequest(val hasDocument: Boolean,
                            val contract: Any)

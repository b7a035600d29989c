/*
 * Bundles a document flag, a category, an optional message and an offers count into one immutable
 * value.
 */
package com.`is`.android.billetique.nfc.sav.network

import com.`is`.android.billetique.nfc.models.sav.SavItemCategory

data class SavValidationRequest(val hasDocument : Boolean,
                                val savCategory : SavItemCategory ,
                                val message : String? , val offers : Int)

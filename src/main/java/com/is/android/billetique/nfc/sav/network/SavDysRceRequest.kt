/*
 * Wraps a single SupportContent in a data class with value-based equality.
 */
package com.`is`.android.billetique.nfc.sav.network

import com.`is`.android.billetique.nfc.models.contracts.SupportContent

data class SavDysRceRequest(val content: SupportContent)

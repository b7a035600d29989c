/*
 * Exception carrying failure and cause codes, without a message.
 */
package com.`is`.android.billetique.nfc.ugapdomain.models.errors

import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode

/**
 * Being open, it can be subclassed.
 */
open class UgapException(val failure: FailureCode, val reason: CauseCode) : Exception()

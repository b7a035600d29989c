package com.`is`.android.billetique.nfc.ugapdomain.models.errors

import failure.CauseCode
import failure.FailureCode

/**
 * Has no message; callers must read the failure and reason codes.
 */
class UgapException(val failure: FailureCode, val reason: CauseCode) : Exception()

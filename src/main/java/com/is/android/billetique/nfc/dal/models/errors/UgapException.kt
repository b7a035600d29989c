/*
 * Wraps an SDK entry-point failure and its callback cause in the domain UgapException, converting
 * both to app codes. The constructor is private, so instances are created only through the nested
 * builder.
 */
package com.`is`.android.billetique.nfc.dal.models.errors

import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.models.status.toAppCode

class UgapException private constructor(
    failure: FailureCode,
    reason: CauseCode,
): com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException(failure, reason) {

    class Builder(private val failure: EntryPoint) {
        /**
         * Defaults to NO_CAUSE, so build works even if cause is never called.
         */
        private var cause: EntryPointCallback = EntryPointCallback.NO_CAUSE

        fun cause(cause: EntryPointCallback) = apply { this.cause = cause }

        fun build() = UgapException(failure.toAppCode(), cause.toAppCode())
    }
}

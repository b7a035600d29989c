package com.`is`.android.billetique.nfc.dal.models.errors

import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import ugap.UgapFailure
import ugap.UgapReason
import ugap.toUgapFailure
import ugap.toUgapReason

/**
 * Private constructor, so instances are built only through Builder.
 */
class UgapException private constructor(
    val failure: UgapFailure,
    val reason: UgapReason,
): Exception() {

    class Builder(private val failure: EntryPoint) {
        /**
         * Has a default so build() still works when setCause is never called.
         */
        private var cause: EntryPointCallback = EntryPointCallback.NO_CAUSE

        fun cause(cause: EntryPointCallback) = apply { this.cause = cause }

        fun build() = UgapException(toUgapFailure(failure), toUgapReason(cause))
    }
}

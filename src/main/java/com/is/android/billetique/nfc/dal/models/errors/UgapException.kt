package com.`is`.android.billetique.nfc.dal.models.errors

import com.cysafen.sdk.ugap.common.entrypoint.b_2
import com.cysafen.sdk.ugap.common.entrypoint.g_2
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

    class Builder(private val failure: g_2) {
        /**
         * Has a default so build() still works when setCause is never called.
         */
        private var cause: b_2 = b_2.NO_CAUSE

        fun setCause(cause: b_2) = apply { this.cause = cause }

        fun build() = UgapException(toUgapFailure(failure), toUgapReason(cause))
    }
}

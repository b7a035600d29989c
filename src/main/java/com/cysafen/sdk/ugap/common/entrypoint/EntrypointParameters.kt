/*
 * Holds a timeout read from EntrypointsTimeouts at construction and offers protected Boolean
 * checks that subclasses combine in verifyEntryPoints, so bad input yields false rather than an
 * exception.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import android.nfc.Tag

/**
 *
 * <p> Base class for entry point parameters, with shared verification helpers </p>
 *
 */
abstract class EntrypointParameters constructor(entrypointsTimeouts: EntrypointsTimeouts)  {

    var timeOut : Int = entrypointsTimeouts.timeOut()

    abstract fun verifyEntryPoints() : Boolean

    protected fun verifyTimeOut() : Boolean {
        return timeOut >= 0
    }

    protected fun verifySourceType(sourceType: SourceType) : Boolean {
        return SourceType.values().contains(sourceType)
    }

    protected fun verifyOperationType(operationType: OperationType) : Boolean {
        return OperationType.values().contains(operationType)
    }

    protected fun verifyOperationId(operationId: String?): Boolean {
        // Null or empty ids pass; otherwise at most 32 characters are allowed.
        return if (operationId.isNullOrEmpty()) true
        else (operationId.length <= 32)
    }

    protected fun verifySAVCode(savCode: String?): Boolean {
        // Null or empty codes pass; otherwise the code must be at most two characters that parse
        // as an Int, so "07" passes and "123" or "7a" fail.
        savCode?.let {
            if (savCode.isEmpty()) return true
            if (savCode.length > 2) return false
            return try {
                savCode.toInt()
                true
            } catch (exception : NumberFormatException) {
                false
            }
        }
        return true
    }

    protected fun verifyNFCTag(tag : Tag?) : Boolean {
        return true
    }
 }

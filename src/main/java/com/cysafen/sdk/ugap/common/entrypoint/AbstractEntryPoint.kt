package com.cysafen.sdk.ugap.common.entrypoint

import android.nfc.Tag

abstract class AbstractEntryPoint constructor(
        timeOut: EntryPointType
) {


    /**
     * Copied once at construction from the entry point's default time out.
     */
    var timeOut: Int = timeOut.timeOut

    abstract fun verifyEntryPoints(): Boolean

    /**
     * Verify if time out is positive or equal to zero
     *
     * @return True if it is valid, false otherwise
     */
    fun verifyTimeOut(): Boolean {
        // Zero passes; only negative values fail.
        return timeOut >= 0
    }

    /**
     * Verify the NFC tag; every tag is currently accepted
     *
     * @param tag the [Tag] to verify
     * @return Always true
     */
    fun verifyNFCTag(tag: Tag?): Boolean {
        return true
    }

    /**
     * Verify that the operationId, if set, does not exceed the max size
     *
     * @param operationId the operation id to verify
     * @return True if it is valid, false otherwise
     */
    fun verifyOperationId(operationId: String?): Boolean {
        // Null and empty pass; a 32-character id passes and a 33-character one fails.
        return operationId == null || operationId.length == 0 || operationId.length <= OPERATION_ID_MAX_SIZE
    }

    /**
     * Verify if the [OperationType] is valid
     *
     * @param operationType the [OperationType] to verify
     * @return True if it is valid, false otherwise
     */
    fun verifyOperationType(operationType: OperationType): Boolean {
        return OperationType.values().contains(operationType)

    }

    /**
     * Verify if [SourceType] is valid
     *
     * @param sourceType the [SourceType] to verify
     * @return True if it is valid, false otherwise
     */
    fun verifySourceType(sourceType: SourceType): Boolean {
        return SourceType.values().contains(sourceType)

    }

    /**
     * Verify if the savCode (String) is correct
     *
     * @param savCode the support code to verify
     * @return True if it is valid, false otherwise
     */
    fun verifySAVCode(savCode: String?): Boolean {
        // Null or empty means no support code was given and is accepted.
        return if (savCode == null || savCode.length == 0) {
            true
        } else if (savCode.length > SAV_CODE_MAX_LENGTH) {
            false
        } else {
            // Only a string that toInt accepts passes: "07" and "42" pass, "4a" fails.
            try {
                savCode.toInt()
            } catch (e: NumberFormatException) {
                return false
            }

            true
        }
    }

    companion object {

        /**
         * Upper bound on operationId length.
         */
        private val OPERATION_ID_MAX_SIZE = 32

        /**
         * Upper bound on savCode length.
         */
        private val SAV_CODE_MAX_LENGTH = 2
    }

}

package com.cysafen.sdk.ugap.states.model

class Error : Exception() {
    @JvmField
    var errorCode = 0

    /**
     * Describes this error with its error code.
     */
    override fun toString(): String {
        // trimIndent drops the blank first and last lines, giving one line such as Error{
        // errorCode=0}.
        return """
            Error{ errorCode=$errorCode}
            """.trimIndent()
    }
}

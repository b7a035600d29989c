/*
 * Declares reporting calls for warnings, crashes and errors, each with a required description and
 * an optional context map.
 */
package monitoring

/**
 * Custom exception collector and reporter
 */
interface ErrorReporter {
    fun warn(
        description: String,
        additionalContext: Map<String, Any>? = null
    )

    fun crash(
        description: String,
        stacktrace: String = "",
        additionalContext: Map<String, Any>? = null
    )

    /**
     * Error type, message and stacktrace default to empty strings.
     */
    fun error(
        description: String,
        errorType: String = "",
        errorMessage: String = "",
        stacktrace: String = "",
        additionalContext: Map<String, Any>? = null
    )
}

/*
 * Unwraps a result to its data, throwing MonadicComprehensionError with the error otherwise.
 */
package com.calberio.core.utilities.result

class ResultUnwrapper {

    @Throws(MonadicComprehensionError::class)
    fun <T> Result<T>.unwrap(): T {
        return when (this) {
            is Result.Success -> data
            is Result.Error -> throw MonadicComprehensionError(this)
        }
    }
}

/*
 * Models an outcome as either a success holding non-null data or an error holding a throwable plus
 * optional HTTP details such as code and body. The companion builds both cases, and flatMap chains
 * steps so that the first error passes through unchanged and later steps are skipped.
 */
package com.calberio.core.utilities.result

import retrofit2.Response
import java.io.IOException

sealed class Result<out T> {
    override fun toString(): String = when (this) {
        is Success<T> -> "Success[data=$data]"
        is Error -> "Error[error=$exception]"
    }

    /**
     * Passes an error on unchanged; the data of a success goes to [transform], whose result is returned.
     */
    inline fun <R> flatMap(transform: (T) -> Result<R>): Result<R> = when (this) {
        is Success<T> -> transform(data)
        is Error -> this
    }

    companion object factory {
        fun <T> createFailure(exception: Throwable, code: Int? = null, body: String? = null, type: String? = null): Result<T> =
            Error(exception, code, body = body, type = type)

        /**
         * A null argument becomes an error wrapping a generic exception, so a success never
         * carries null.
         */
        fun <T : Any> fromNullable(data: T?): Result<T> {
            return if (data == null) createFailure(Exception("no data passed")) else success(data)
        }

        fun <T : Any> success(data: T): Result<T> = Success(data)

        fun <T> error(exception: Throwable): Result<T> = createFailure(exception)
    }

    data class Success<out T>(val data: T & Any) : Result<T>()

    data class Error constructor(
        val exception: Throwable,
        val code: Int? = null,
        val status: String? = null,
        val body: String? = null,
        val type: String? = null,
        val full: String? = null,
        val data: Any? = null,
        val details: Any? = null
    ) : Result<Nothing>() {
        /**
         * Builds an error from a Retrofit response; the response code and message appear only in
         * the IOException text, and the code field stays null.
         */
        constructor(response: Response<*>) : this(IOException("Error getting ${response::class.java.simpleName} ${response.code()} ${response.message()}"))

        /**
         * Example: code 404 with body "missing" gives "404 : missing"; without a code the body
         * alone is used, and without a body the exception's messages are used.
         */
        val displayMessage: String
            get() = if (code != null && body != null) "$code : $body" else body ?: exception.localizedMessage ?: exception.message ?: exception.toString()
    }
}

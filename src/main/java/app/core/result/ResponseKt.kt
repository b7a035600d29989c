/*
 * Converts a Retrofit Response into a Result, turning failures into Result.Error by parsing the
 * JSON error body into ErrorBody and falling back to generic errors when that parse fails.
 */
package app.core.result

import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import java.io.IOException
import logging.Logger2
import retrofit2.Response

fun <T> Response<T>.toResult(): Result<T> =
    if (isSuccessful)
        Result.Success(body()!!)
    else
        toErrorResult()

/**
 * The default exception is used when the payload's message does not name a loadable Throwable
 * class.
 */
fun <T> Response<T>.toErrorResult(exception: Exception = IOException()): Result.Error {
    // Declared outside try so the catch branch can still report any text that was read before the
    // failure.
    var rawContent: String? = null
    return try {
        val body = errorBody()
        val failure = body?.let { errorBody ->
            val content = errorBody.string().also { rawContent = it }
            // Empty content makes Gson return null, which leads to the NO_CONTENT branch.
            val rootError = Gson().fromJson(content, ErrorBody::class.java)
            if (rootError == null) {
                Result.Error(
                    exception = IOException(message()),
                    code = code(),
                    status = message(),
                    type = "NO_CONTENT"
                )
            } else {
                // A missing message, an unknown class, a class that is not a Throwable, or one
                // without a public no-argument constructor all fall back to the default exception.
                val exactClassException = kotlin.runCatching {
                    // Only Throwable classes are loaded and instantiated from the error message
                    val clazz = Class.forName(rootError.message!!, false, ErrorBody::class.java.classLoader)
                    clazz.asSubclass(Throwable::class.java).newInstance()
                }.getOrDefault(exception)

                // A numeric code such as "404" replaces the HTTP status, while a code such as
                // "NOT_FOUND", or none at all, keeps code().
                val exactCodeHttp = kotlin.runCatching {
                    rootError.code?.toInt()!!
                }.getOrDefault(code())

                Result.Error(
                    exception = exactClassException,
                    code = exactCodeHttp,
                    status = rootError.status,
                    body = rootError.message ?: content,
                    type = rootError.error ?: rootError.code,
                    full = rootError.toString(),
                    data = rootError.data,
                    details = rootError.details
                )
            }
        } ?: Result.Error(
            exception = IOException(message()),
            code = code(),
            status = message(),
            type = "EMPTY_BODY"
        )
        Logger2.log("Response", body, Exception("code=${failure.code}, type=${failure.type}", failure.exception))
        failure
    } catch (throwable: Throwable) {
        // Any failure while reading, parsing or logging produces a generic error tagged
        // EMPTY_BODY.
        Result.Error(
            exception = IOException(message(), throwable),
            code = code(),
            status = message(),
            body = rawContent,
            type = "EMPTY_BODY"
        )
    }
}

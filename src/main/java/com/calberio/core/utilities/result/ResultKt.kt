package com.calberio.core.utilities.result

import com.calberio.core.utilities.result.Result.Error
import com.calberio.core.utilities.result.Result.Success
import core.option.Option

fun <T> Result<T>.getOrNull(): T? {
    return when (this) {
        is Success<T> -> data
        is Error -> null
    }
}

/**
 * Rethrows the stored exception itself, not a wrapper.
 */
fun <T> Result<T>.getOrThrow(): T {
    return when (this) {
        is Success<T> -> data
        is Error -> throw exception
    }
}

fun <T> Result<T>.isFailure() = this is Error

/**
 * An Error maps to none, so its exception is lost.
 */
fun <T> Result<T>.toOptional(): Option<T> {
    return when (this) {
        is Result.Success<T> -> Option.Some(data)
        is Result.Error -> Option.None
    }
}

/**
 * Runs onSuccess with the data of a success, or onFailure with the error, and returns what the
 * branch that ran returns.
 */
inline fun <T, R> Result<T>.branch(onSuccess: (T) -> R, onFailure: (Result.Error) -> R): R {
    return when (this) {
        is Success<T> -> onSuccess(data)
        is Error -> onFailure(this)
    }
}

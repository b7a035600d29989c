/*
 * Runs execute on the pair's second element and wraps its non-null result in Result.Success,
 * letting any exception propagate.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.calberio.core.utilities.result.Result

internal suspend fun <T, R : Any> executeSdkCommandResult(binder: Pair<*, T>, execute: suspend (T) -> R) =
    Result.Success(execute(binder.second))

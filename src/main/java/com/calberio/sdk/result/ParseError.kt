package com.calberio.sdk.result

import app.core.result.toErrorResult
import app.core.result.toResult
import com.calberio.core.utilities.result.Result
import retrofit2.Response

/** The failed response read as a Result.Error, under the name the remote data sources call it by. */
fun <T> Response<T>.parseError(): Result.Error = toErrorResult()

/** The response read as a Result (its body, or the error), under the name the remote data sources call it by. */
fun <T> Response<T>.parse(): Result<T> = toResult()
